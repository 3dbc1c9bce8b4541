/*
 * Holds the integer codes for animation kinds, numbered without gaps from 0 to 13, and a range
 * check that tells whether an int is one of them.
 */
package com.iflytek.inputmethod.service.data.entity;

public final class AnimationType
{
    public static final int TYPE_FRAME                  = 0;
    public static final int TYPE_TRANSLATE              = 1;
    public static final int TYPE_ROTATE                 = 2;
    public static final int TYPE_SCALE                  = 3;
    public static final int TYPE_ALPHA                  = 4;
    public static final int TYPE_COMPOSITE              = 5;
    public static final int TYPE_RANDOM                 = 6;
    public static final int TYPE_TYPER                  = 7;
    public static final int TYPE_RAINBOW                = 8;
    public static final int TYPE_LIGHT_BG_CYCLE_CHANGE  = 9;
    public static final int TYPE_LIGHT_CLICK_PATH       = 10;
    public static final int TYPE_CUSTOM_SKIN_ANIM_1     = 11;
    public static final int TYPE_CUSTOM_SKIN_ANIM_2     = 12;
    public static final int TYPE_CUSTOM_SKIN_ANIM_3     = 13;

    /**
     * Accepts any value from TYPE_FRAME (0) through TYPE_CUSTOM_SKIN_ANIM_3 (13) inclusive, so 13
     * passes while 14 and -1 fail. The check depends on the codes having no gaps, so a new type
     * must be numbered 14 and become the new upper bound.
     */
    public static boolean validAnimationType(int animationType)
    {
        return animationType >= TYPE_FRAME && animationType <= TYPE_CUSTOM_SKIN_ANIM_3;
    }
}
