package app

/**
 * What the composing line takes from the theme: the colour of its normal text.
 */
interface ThemeChangeListener {

    fun getNormalColor(): Int
}
