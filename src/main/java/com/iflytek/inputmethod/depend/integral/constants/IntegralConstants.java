/*
 * Holds only string constants for the credits feature: request parameter names, stored keys,
 * numeric source codes and JSON field names. Because they are interface fields, they are
 * implicitly public static final, and any implementing class can use them unqualified.
 */
package com.iflytek.inputmethod.depend.integral.constants;

/**
 * 有关积分信息的常量
 */

public interface IntegralConstants {

    String PARAM_KEY_UID = "uid";
    String PARAM_KEY_VER = "ver";
    String PARAM_KEY_DF = "df";
    String PARAM_KEY_SID = "sid";
    String PARAM_KEY_ISLOGIN = "isLogin";
    String PARAM_KEY_NICKNAME = "nickName";
    String PARAM_KEY_HEADIMG = "headImg";
    String PARAM_KEY_DEVICEID = "deviceid";
    String PARAM_KEY_OSID = "osid";

    String KEY_USER_INTEGRAL = "integral";
    String KEY_HISTORY_CREDITS = "history_credits";
    /**
     * KEY_USER_UID and FIELD_TASK_USER share the value user_id, and KEY_LEVEL and FIELD_LEVEL
     * share level, so the two constants in each pair are interchangeable as keys.
     */
    String KEY_USER_UID = "user_id";
    String KEY_USER_SIGN_STR = "signStr";

    String KEY_NEXT_INTEGRAL = "next_integral";

    String KEY_LEVEL = "level";

    String KEY_NEXT_DATE = "next_date";

    /**
     * These source codes are the strings "1" to "6", so they must be compared as strings, not as
     * integers.
     */
    String NAV_FROM_NEW_LINE = "1";
    String NAV_FROM_MENU_PANEL = "2";
    String NAV_FROM_APP_TOAST = "3";
    String NAV_FROM_APP_MINE_CARD = "4";
    String NAV_FROM_APP_MINE_ICON = "5";
    String NAV_FROM_BX_SKIP = "6";

    String KEY_HIDE_INTEGRAL_BANNER = "hide_integral_banner";

    String PARAM_KEY_BIZID = "bizid";
    String PARAM_VALUE_BIZID = "100IME";

    String PARAM_KEY_TIMESTAMP = "t";

    String PARAM_KEY_SIGN = "sign";

    String FIELD_CREDITS = "credits";
    String FIELD_LEVEL = "level";
    String FIELD_TASKS = "tasks";

    String FIELD_TASK_ID = "task_content_id";
    String FIELD_TASK_TYPE = "task_type";
    String FIELD_TASK_STATUS = "task_status";
    String FIELD_TASK_TIMES = "task_times";
    String FIELD_TASK_RECENT = "task_recent_time";
    String FIELD_TASK_BEGIN = "task_begin_time";

    String FIELD_TASKS_SAVE_TYPE = "type";
    String FIELD_TASK_USER = "user_id";

}
