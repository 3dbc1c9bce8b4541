/*
 * Defines integer codes for input-view events in two bands, a low band from 1 to 8 and a high band
 * just below Integer.MAX_VALUE, and maps any int onto a known event or INVALID.
 */
package com.iflytek.inputmethod.service.data.entity;

public final class EventType
{

    // Input view of data------------
    public static final int INPUT_VIEW_SHOWN     = 1; // 输入界面显示
    public static final int COMMIT_TEXT          = 2; // 文本输入
    public static final int KEY_CLICKED          = 3; // 按键单击
    public static final int LAYOUT_CHANGE        = 4; // 布局切换
    public static final int LOGO_AD_SHOW         = 5; // LOGO广告悬浮条显示
    // 系统间隔时间
    public static final int INTERVAL_COUNT_OPEN  = 6;
    public static final int SHOW_INTERVAL        = 7;
	
	public static final int SKIN_ENABLE  = 8;

    /**
     * Lower edge of the high band that checkEventType accepts.
     */
    public static final int INPUT_VIEW_BELOW     = Integer.MAX_VALUE - 100;
    public static final int INPUT_VIEW_HIDE      = Integer.MAX_VALUE - 1;       //输入界面隐藏
    
    public static final int INVALID              = -1;


    /**
     * Returns the input unchanged if it lies in 1..8 or in INPUT_VIEW_BELOW..INPUT_VIEW_HIDE, and
     * INVALID otherwise. For example, 8 gives 8, 9 gives -1 and Integer.MAX_VALUE gives -1. Values
     * between the two named high codes, such as Integer.MAX_VALUE - 50, also pass even though no
     * constant names them.
     */
    public static int checkEventType(int event)
    {
        if ((event >= INPUT_VIEW_SHOWN && event <= SKIN_ENABLE)
                || (event >= INPUT_VIEW_BELOW && event <= INPUT_VIEW_HIDE))
        {
            return event;
        }

        return INVALID;
    }

}
