/*
 * Integer style IDs declared as compile-time constants in the companion. By name they fall into
 * fore, back, filter color, animation and other kinds, and every name has a distinct value.
 */
package app

open class KeyboardStyles {
    companion object {
        /**
         * Declaration order does not follow value order, so check the whole list for a free value
         * before adding a style.
         */
        const val FULL_IMAGE_FORE_STYLE: Int = 4

        const val FULL_TEXT_FORE_STYLE: Int = 3
        const val FULL_NOTEXT_FORE_STYLE: Int = 5

        const val FULL_IMAGE_BACK_STYLE: Int = 20
        const val FULL_COLOR_BACK_STYLE: Int = 21

        const val SINGLE_TEXT_FORE_STYLE: Int = 7

        const val COMPOSING_FORE_STYLE: Int = 6

        const val SINGLE_IMAGE_FORE_STYLE: Int = 8

        const val SINGLE_IMAGE_BACK_STYLE: Int = 16
        const val SINGLE_COLOR_BACK_STYLE: Int = 17
        const val NORMAL_IMAGE_BACK_STYLE: Int = 18
        const val NORMAL_COLOR_BACK_STYLE: Int = 19

        const val DYNAMIC_FRAME_STYLE: Int = 22

        /**
         * The animation, filter color and theme global styles take the values 9 to 13.
         */
        const val ROTATE_ANIM_STYLE: Int = 9

        const val NORMAL_TEXT_FORE_STYLE: Int = 0

        const val NORMAL_IMAGE_FORE_STYLE: Int = 1

        const val NORMAL_NOTEXT_FORE_STYLE: Int = 2

        const val FULL_FILTERCOLOR_STYLE: Int = 12

        const val SINGLE_FILTERCOLOR_STYLE: Int = 11

        const val SWITCH_ANIM_STYLE: Int = 10

        const val THEME_GLOBAL_STYLE: Int = 13

        const val VOLUME_STYLE: Int = 23

        const val SPEECH_WAIT_STYLE: Int = 24

        const val NO_MERGE_TEXT_SIZE_FORE_STYLE: Int = 25

        const val NO_MERGE_TEXT_SIZE_SINGLE_COLOR_FORE_STYLE: Int = 26

        const val THEME_MAIN_COLOR_STYLE: Int = 27

        const val MEDIA_BACK_STYLE: Int = 28

        const val DEFAULT_EMPTY_STYLE: Int = 29
    }
}
