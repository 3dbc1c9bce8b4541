/*
 * Holds integer codes for ad kinds and ad providers, plus the String keys used for ad extras.
 */
package com.iflytek.inputmethod.depend.minigame;

/**
 * Ad-kind codes run from 1 to 14 with no repeats. The provider codes reuse the values 1 to 3, so
 * the two sets form separate code spaces and must not be compared with each other.
 */
public class MiniGameAdConstants {

    @Deprecated
    public static final int SPLASH_TYPE_OPEN_AD_SDK = 1; //穿山甲
    @Deprecated
    public static final int SPLASH_TYPE_GDT_SDK = 2; //广点通

    /**
     * 信息流广告
     */
    public static final int NATIVE_EXPRESS_TYPE_AD_SDK = 3;

    /**
     * 应用推荐广告
     */
    public static final int APP_DOWNLOAD_TYPE_AD_SDK = 4;

    /**
     * 广告推荐
     */
    public static final int MORE_APP_DOWNLOAD_TYPE_AD_SDK = 5;

    /**
     * 信息流广告
     */
    public static final int NATIVE_EXPRESS_TYPE_AD_SDK_IN_CM_GAME_LIST = 6;
    /**
     * Game-list native express code with the same meaning as code 6, kept as its own value so the
     * two codes can be told apart.
     */
    public static final int NATIVE_EXPRESS_TYPE_GDT_SDK_IN_CM_GAME_LIST = 7;


    /**
     * 加载换肤激励视频
     */
    public static final int SKIN_REWARD_VIDEO = 8;

    /**
     * 快手激励视频
     */
    public static final int BIZ_KS_REWARD_VIDEO = 9;

    /**
     * 字体激励视频
     */
    public static final int FONT_REWARD_VIDEO = 10;

    /**
     * h5游戏激励视频
     */
    public static final int H5_OPEN_REWARD_VIDEO = 11;

    /**
     * banner广告
     */
    public static final int BANNER_REWARD_AD = 12;

    /**
     * 插屏广告,动画版本
     */
    public static final int INSERT_SCREEN_REWARD_AD_NEW = 13;

    /**
     * 插屏广告,老版本
     */
    public static final int INSERT_SCREEN_REWARD_AD_OLD = 14;


    /**
     * Extra keys. INT and STR in the names mark the value type the key is read with, and the ADP_
     * codes below are the int values for the provider key.
     */
    public static final String EXTRA_INT_AD_PROVIDER = "ad_provider";
    public static final String EXTRA_STR_AD_SLOT_ID = "ad_slot_id";
    public static final String EXTRA_IS_NOTIFY_ERROR = "isNotifyError";
    public static final int ADP_CSJ = 1;
    public static final int ADP_GDT = 2;
    public static final int ADP_KS = 3;

}
