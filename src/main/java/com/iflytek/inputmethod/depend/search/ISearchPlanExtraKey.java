/*
 * String keys for extras in the search and card flow. Interface fields are implicitly public,
 * static and final. The string value, not the constant name, is the key that is matched, and no
 * two constants here share a value.
 */
package com.iflytek.inputmethod.depend.search;

/**
 * Description Extra帮助类
 */

public interface ISearchPlanExtraKey {
    // 请求是否上云
    String EXTRA_REQUEST_CLOUD = "request_cloud";

    /**
     * Keys mix casing styles, for example cardlocation, InputType, SkinId and MTimesPerNdays.
     * String equality is case-sensitive, so each key must be sent exactly as written.
     */
    String EXTRA_CARD_LOCATION = "cardlocation";

    // 网络请求参数
    String EXTRA_ENGINE_TYPE = "engine_type";

    //业务来源，渠道
    String EXTRA_BIZ_CODE = "biz_code";
    //打开卡片的方式
    String EXTRA_SHOW_STYLE = "showstyle";
    //当前输入框所在的app的package name
    String EXTRA_API_NAME = "api_name";
    //Sdk版本
    String EXTRA_SDK_LEVEL = "sdklevel";
    //输入框所对应的类型
    String EXTRA_INPUT_TYPE = "InputType";
    //皮肤id - skinid
    String EXTRA_STR_SKINID = "SkinId";
    //卡片页状态
    String EXTRA_CARD_PAGE = "cardpage";
    //键盘是否是候选满展开状态 - 0是非满展开，1是满展开
    String EXTRA_IS_FULL_SCREEN = "isfullscreen";
    //键盘候选生成方式 - 0是联想触发, 1是即输即看触发
    String EXTRA_CANDSHOWPOS = "candshowpos";

    String EXTRA_EVENT_TYPE = "event_type";
    //分享表达类型
    String EXTRA_EXPRESS_TYPE = "expresstype";

    //是否需要增加“贡献表情包”按钮
    String EXTRA_MENU_GUIDE_TYPE = "menuguidetype";

    //如果需要增加“贡献表情包”按钮，那么引导描述文字
    String EXTRA_MENU_GUIDE_DESCRIBE = "menuguidedescribe";

    //贡献文件的gridviewid(表情包或字体对应格式)
    String EXTRA_MENU_GRID_ID = "menuitemid";


    //聚合触屏结果时的pid
    String EXTRA_JUA_PID = "juapid";

    String EXTRA_AD_FLAG = "ad_flag_content";

    //加载卡片时是否需要全能壳APP向该方发送广告
    String EXTRA_ADVERTISING = "Advertising";

    String EXTRA_TAO_KEY = "taokey";
    String EXTRA_TAO_TAO_KEY = "taotaokey";

    String EXTRA_AD_REWARD_CODE = "adrewardcode";
    /**
     * Constants without the EXTRA_ prefix, like this one, belong to the same set of keys. The
     * value reads differently from the name, so search by value when tracing where a key is used.
     */
    String AD_SHOW_PRIORITY = "insert_screen_property";

    String EXTRA_GDT_REWARD_CODE = "gdtrewardcode";
    String EXTRA_CSJ_AD_POSITION = "csj_ad_position";
    String EXTRA_KS_REWARD_CODE = "ksrewardcode";
    String EXTRA_PARTNER_REWARD_CODE = "partner_reward_code";

    String EXTRA_AD_REWARD_PROVIDER = "adrewardprovider";

    //动效ID
    String EXTRA_LOTTIE_RES = "lottie_res";

    String CUSTOMIZE_PUSH_FRAME = "customize_push_frame";

    // 竖屏左右间距
    String EXTRA_VIEW_WIDTH_PERCENT = "view_width_percent";

    String EXTRA_PUT_LIMIT = "putlimit";
    String BAICHUAN_SOURCE = "source";
    //黑白名单
    String EXTRA_APP_BLACK_LIST = "appblacklist";
    String EXTRA_ROM_BLACK_LIST = "romblacklist";

    String EXTRA_APP_WHITE_LIST = "appwhitelist";
    String EXTRA_ROM_WHITE_LIST = "romwhitelist";

    //输入控件是否可用
    String EXTRA_AVAILABLE_EDITOR = "editor";

    String EXTRA_DESTROY_TIME = "destroyitme";
    String EXTRA_WAKEUPNAME = "wakeuppkgname";

    //输入法关闭后再关闭面板的延时时间
    String EXTRA_AFTER_INPUT_DISMISS_TIME = "after_input_dismiss_time";

    String EXTRA_GAME_PERSONAL_NUMS = "gamepersonalnums";
    String EXTRA_VISTA_SS_ID = "vistassid";

    //客户端轮播切换时间
    String EXTRA_CAROUSEL_SHOW_INTERVAL = "carousel_show_interval";
    String EXTRA_ACTIVE_RMD_REQUEST_INTERVAL = "active_rmd_request_interval";

    String EXTRA_MTIMESPERNDAYS = "MTimesPerNdays";
    String EXTRA_BACKUPURL = "BackUpUrl";

    String EXTRA_IS_NEED_SECURITY_CHECK = "isNeedSecurityCheck";

    String EXTRA_IGNORE_TOTAL_CONTROL = "ignore_total_control";
    String EXTRA_CANDICONMODE = "CandIconMode";

    String EXTRA_VIEW_HEIGHT_PERCENT = "view_heigh_percent";
    String EXTRA_KEYADDOWNURL = "keyaddownurl";

    /**
     * showCount, expire_times and show_time are three separate keys. Only the last two carry a
     * description here: maximum show count and show duration.
     */
    String EXTRA_SHOWCOUNT = "showCount";

    //最大展示次数
    String EXPIRE_TIMES = "expire_times";

    //展示时长
    String EXTRA_SHOW_TIME = "show_time";

    String WINDOW_CLOSE_BUTTON_STYLE = "window_close_button_style";

    //皮肤提醒卡片，可奖励的皮肤 index 列表
    String EXTRA_SKIN_RCM_REWARD_INDEX_LIST = "skinrcmrewardindexs";

    //隐私政策弹窗版本号
    String EXTRA_PRIVACY_UPDATE_VERSION = "privacy_update_version";

    //是否需要定位
    String EXTRA_NEED_LOCATION = "need_location";

    String NEED_DEVICEID = "need_deviceid";
    /**
     * NEED_DEVICEID and this key are snake_case like need_location above, but NEED_DEVICEID has no
     * EXTRA_ prefix. Search by both name and value when tracing it.
     */
    String EXTRA_SUPPORT_ACTIVE_RMD_TYPE = "support_active_rmd_type";

}
