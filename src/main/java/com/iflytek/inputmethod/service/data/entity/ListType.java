/*
 * Lists the integer codes for keyboard layout area types, such as candidate bars, symbol panels,
 * speech areas and style-specific variants. The constants are declared out of numeric order and
 * cover 0 to 30 with no entry for 9. No method here validates a code, so any int can be passed
 * where these are expected.
 */
package com.iflytek.inputmethod.service.data.entity;

public class ListType
{
	/**
	 * 按键布局列表类型
	 */
	//普通键
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_CUSTOM = 1;
	public static final int TYPE_FIXED_KEY = 2;//固定功能键
	public static final int TYPE_CANDIDATE = 3;//候选区
	public static final int TYPE_CANDIDATE_KEYBOARD = 4;//下候选
	public static final int TYPE_COMBINATION = 5;//组合
	public static final int TYPE_EMOTICON_CAND = 6;//符号候选区
	public static final int TYPE_EMOTICON_KEYBOARD = 7;//符号键盘区
	public static final int TYPE_SPEECH_AREA = 8;//语音区
	/**
	 * From here on, values are not in declaration order (17, 14, 15, 16, 19, 18, 12, 13, ...).
	 * Before adding a code, check the whole list so that a value is not reused.
	 */
	public static final int TYPE_VIP_SPEECH_AREA = 17;//VIP语音
	public static final int TYPE_AB_NUMBER_AREA = 14;//AB区数字区
	public static final int TYPE_MENU_PANEL_AREA = 15;//菜单面板/(切换面板,控键面板)
	public static final int TYPE_SWITCH_PANEL_AREA = 16;//切换面板
	public static final int TYPE_SPEECH_COMMAND_AREA = 19;//语音指令区
	public static final int TYPE_SPEECH_DOUTU_CLOSE_AREA = 18;//综合条结束区
	public static final int TYPE_HKB_SYMBOL_AREA = 12;//HKB键盘符号区
	public static final int TYPE_HKB_CANDIDATE_AREA = 13;//HKB键盘候选区
    public static final int TYPE_CIRCLE_NAVIGATION_AREA = 20;//圆盘导航区
    public static final int TYPE_EXTEND_CUSTOM_CAND_AREA = 21;//扩展自定义候选区
	public static final int TYPE_SYMBOL_TITLE = 10;
	public static final int TYPE_SYMBOL_CONTENT = 11;
    //XIAOMI_STYLE 的符号标题和符号内容区
    public static final int TYPE_SYMBOL_TITLE_XIAOMI_STYLE = 27;
    public static final int TYPE_SYMBOL_CONTENT_XIAOMI_STYLE = 28;
    public static final int TYPE_WEIGHT_LAYOUT = 29;
	//MI_STYLE 的顶部面板
	public static final int TYPE_SWITCH_PANEL_AREA_MI_STYLE= 22;
	//MI_STYLE 的符号标题和符号内容区
	public static final int TYPE_SYMBOL_TITLE_MI_STYLE = 23;
	public static final int TYPE_SYMBOL_CONTENT_MI_STYLE = 24;

	public static final int TYPE_CANDIDATE_KEYBOARD_MI_STYLE = 25;//下候选

	public static final int TYPE_SPEECH_GUIDE_AREA = 26;//语音引导区
    //订制候选区和下候选分离
	public static final int TYPE_SEPARATE_CUSTOM_CAND = 30;

};
