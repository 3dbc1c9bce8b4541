/*
 * Gathers the names, file extensions and intent or bundle keys used around skin themes, and builds
 * storage paths by joining them onto base directories from Environment and the app cache. The
 * sdcard path helpers layer on getSdcardSkinDir, each appending a subfolder and, where given, a
 * resource id with the .it extension. The reward helpers parse comma- and semicolon-separated
 * index lists from recommendation data to decide whether a skin item earns a reward, and a
 * converter maps a server skin type string to an int, consulting a cloud config value for one
 * case.
 */
package com.iflytek.inputmethod.depend.input.skin.constants;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.io.File;

/**
 * 主题资源存放路径以及全局通用键值对定义
 */
public class ThemeConstants {
    /**
     * 预览图片名称数组
     */
    public static final String[] PREVIEW_IMAGE_NAMES = {"preview.jpg", "preview.png", "preview.jpeg", "preview.bmp", "preview.gif"};

    /**
     * 默认主题的父目录名称
     */
    public static final String DEFAULT_THEME_PARENT_DIR = "skin";
    /**
     * 竖屏资源目录
     */
    public static final String DIR_RES_P = "res";
    /**
     * 横屏资源目录
     */
    public static final String DIR_RES_L = "res-land";
    /**
     * 资源预览图名称
     */
    public static final String PREVIEW_NAME = "preview";
    /**
     * 主题目录
     */
    public static final String THEME_DIR = "theme";
    /**
     * 自定义主题目录
     */
    public static final String USER_DEF_DIR = "user_define";
    /**
     * 套装主题文件扩展名
     */
    public static final String THEME_FORMAT = ".is";
    /**
     * 皮肤主题文件扩展名
     */
    public static final String SKINTHEME_FORMAT = ".it";
    /**
     * 布局主题文件扩展名
     */
    public static final String SKINLAYOUT_FORMAT = ".il";
    /**
     * 隐藏默认菜单的配置文件名
     */
    public static final String FILE_DEFAULT_CAIDAN_HIDE = ".default_caidan.ini";
    /**************************************************Intent使用的标签******************************************************************************/
    public static final String INTENT_THEME_ID_TAG = "ThemeId";
    public static final String INTENT_THEME_AUTHOR_ID = "AuthorId";
    public static final String INTENT_THEME_AUTHOR_NAME = "AuthorName";
    public static final String INTENT_THEME_TITLE_TAG = "themetitle";
    public static final String INTENT_THEME_LAUNCH_FROM = "launch_from";
    public static final String INTENT_THEME_CATEGORY_TAG = "themecategory";
    public static final String INTENT_THEME_IS_VIDEO_REWARD = "themeIsVideoReward";
    public static final String KEY_SKIN_KEY_WORD = "key_skin_key_word";
    public static final String INTENT_THEME_PERSONAL_ABILITY_TAG = "personalAbility";
    /**************************************************皮肤分类使用的标签******************************************************************************/
    public static final String INTENT_THEME_CLASSTHEME_NAME_TAG = "ClassiflyThemeName";
    public static final String INTENT_THEME_CLASSTHEME_LOGURL_TAG = "ClassiflyThemeLogUrl";
    public static final String INTENT_THEME_CLASSTHEME_ID_TAG = "ClassiflyThemeId";
    public static final String INTENT_THEME_SELECTED_TAG = "SelectedThemeIndex";
    public static final String INTENT_THEME_SWITCH_TO_DETAIL_ACTION = "com.iflytek.inputmethod.theme.switchto.detail";
    public static final String INTENT_THEME_SWITCH_TO_MORE_ACTION = "com.iflytek.inputmethod.theme.switchto.more";
    public static final String INTENT_THEME_DETAILS_INFO_TAG = "DetailsThemeInfo";
    public static final String INTENT_THEME_RES_FROM_TAG = "resfrom";
    public static final String INTENT_THEME_SKIN_ITEM_NAME_TAG = "skinItmeName";
    public static final String INTENT_IS_RECOVER_SKIN = "RecoverSkin";
    /****************************************奖励相关的标签**************************************************************************/
    public static final String INTENT_REWARD_PRICE = "rewardPrice";
    public static final String INTENT_REWARD_DEFAULT_PRICE = "rewardDefaultPrice";
    public static final String INTENT_REWARD_AUTO_PAY = "rewardAutoPay";
    public static final String INTENT_GIFT_ID_TAG = "GiftId";
    public static final String INTENT_HAS_GO_TO_SIGN = "hasGoToSign";
    public static final String INTENT_THEME_SKIN_FROM_RECOMMEND = "skinFromRecommend";
    /**************************************************主题文件下载进度的键值******************************************************************************/
    public static final String KEY_DOWNLOAD_PROGRESS = "key_download_progress";
    /**************************************************主题分享传递的信息******************************************************************************/
    public static final String FROM_SHARE_THEME_PATH = "from_share_theme_path";
    /******************************************皮肤变更通知******************************************************************************/
    public static final String NEED_UPDATE_SKIN = "need_update_skin";
    /*******************************************皮肤条目列表的键值*********************************************************************************/
    public static final String KEY_THEME_SKIN_PREVIEW_ITEMS = "key_theme_skin_preview_items";
    public static final String KEY_THEME_SKIN_NET_ITEMS = "key_theme_skin_net_items";
    /********************************************请求头*******************************************************************************/
    public static final String HEADER_REFERER = "Referer";
    /**
     * getIsRcmRewardSkinPair returns (false, null) for an item whose mLockControl equals this
     * value, ahead of every check except the null check.
     */
    private static final String VEDIO_REWARD_BLACK = "1";
    /**
     * Dimension keys matched against the part before the colon in each "skinrcmrewardindexs"
     * entry; "1" entries are checked against the item's user list, while "2" entries only supply
     * the second value of the pair.
     */
    public static final String RCM_REWARD_DIMENSION_USER = "1";//皮肤推荐奖励单元维度为用户
    public static final String RCM_REWARD_DIMENSION_SKIN = "2";//皮肤推荐奖励单元维度为皮肤
    /**
     * 兼容处理使用的自定义皮肤id
     */
    public static final String USER_DEFINED_ID_COMPATABLE = "user-define_";
    public static final String USER_DEFINED_ID = "user-defined";
    /**
     * 用户自定义图片目录
     */
    public static final String USER_DEF_IMAGE_DIR = "userdefimage";
    /**
     * Begins with USER_DEF_IMAGE_DIR, so the temporary font folder sits inside the user-defined
     * image folder.
     */
    public static final String USER_DEF_IMAGE_DIR_TEMP = "userdefimage/font_temp";
    public static final String LAYOUT_DIR = "layout";

    // 猜你喜欢分类id
    public static final long SKIN_REC_GUESS_YOU_LIKE_CLASS_ID = 7836L;


    // 皮肤存储目录
    public static String getSdcardSkinDir() {
        // Appends "skin" and the platform separator straight onto
        // Environment.getSdcardFlyImePath() with nothing in between, so every sdcard path helper
        // below inherits the form of that base path.
        return Environment.getSdcardFlyImePath() + DEFAULT_THEME_PARENT_DIR + File.separator;
    }

    // 存储自定义图片的目录
    public static String getSdcardUserDefImagePath() {
        return Environment.getSdcardFlyImePath() + USER_DEF_IMAGE_DIR + File.separator;
    }

    // 存储diy编辑过程中字体的临时目录
    public static String getSdcardUserDefTempFontPath() {
        return Environment.getSdcardFlyImePath() + USER_DEF_IMAGE_DIR_TEMP + File.separator;
    }

    // 用户自定义皮肤的文件路径
    public static String getSdcardUserdefSkinPath(String rid) {
        // Example: rid "abc" gives <skin dir>user_define/abc.it; the literal ".it" matches
        // SKINTHEME_FORMAT.
        return getSdcardSkinDir() + USER_DEF_DIR + File.separator + rid + ".it";
    }

    // 商城皮肤恢复备份文件名
    public static final String RECOVER_SHOP_SKIN_FILE = "recover_shop_skin.bak";


    public static String getShopSkinRecoverFile() {
        // The backup file sits directly in the skin directory, beside the theme and user_define
        // folders rather than inside them.
        return getSdcardSkinDir() + RECOVER_SHOP_SKIN_FILE;
    }

    // 商城下载的皮肤的文件路径
    public static String getSdcardShopSkinPath(String rid) {
        // Same layout as the user-defined path but under the theme folder, <skin
        // dir>theme/<rid>.it, so it lies inside getSdcardShopSkinParentPath().
        return getSdcardSkinDir() + THEME_DIR + File.separator + rid + ".it";
    }

    // 存储商城下载的皮肤的目录
    public static String getSdcardShopSkinParentPath() {
        return getSdcardSkinDir() + THEME_DIR + File.separator;
    }

    // 获取用户自定义样式的存储目录
    public static String getSdcardUserdefSkinParentPath() {
        return getSdcardSkinDir() + USER_DEF_DIR + File.separator;
    }

    /**
     * 获取编辑的图片缓存目录
     */
    public static String getSKinDiyTempCacheDir(Context context) {
        // Context.getCacheDir() is the app's private cache folder, which Android may clear when
        // storage runs low.
        String dir = context.getCacheDir().getAbsolutePath();

        // The result ends with a slash so file names can be appended directly.
        dir = dir + "/skin_diy/";
        return dir;
    }

    /**
     * 单个维度下该皮肤id是否需要奖励，indexs为从1开始的序号
     */
    public static boolean isRewardSkinInOneDimension(String resid, String clientIds, String indexs) {
        // An empty or null list on either side means no reward.
        if (TextUtils.isEmpty(clientIds) || TextUtils.isEmpty(indexs)) {
            return false;
        }
        String[] clientIdarray = clientIds.split(",");
        String[] indexarray = indexs.split(",");
        for (String index : indexarray) {
            // Entries that are empty or hold any non-digit, such as "-1" or " 2", are skipped
            // instead of failing the parse.
            if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
                // Indexes are 1-based: with clientIds "a,b,c" and indexs "2,5", index 2 maps to
                // slot 1 and matches resid "b", while 5 maps to slot 4 and is out of range.
                int indexint = Integer.parseInt(index) - 1;
                // Only slots 0 to length-1 are read; index "0" becomes -1 and is ignored.
                if (indexint >= 0 && indexint <= clientIdarray.length - 1) {
                    String clientId = clientIdarray[indexint];
                    if (TextUtils.equals(resid, clientId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static boolean isToadyShareTaskComplete() {
        // Zero, the default when nothing was stored, means the task was never completed.
        long time = RunConfig.getLong("share_task_complete_time", 0L);
        // A rolling 24-hour window (86,400,000 ms) from the stored timestamp, not a calendar day;
        // a stored time later than now also gives a negative difference and counts as complete.
        if (time != 0 && System.currentTimeMillis() - time < 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 判断推荐皮肤是否需要奖励，second为皮肤维度的序号
     */
    @NonNull
    public static Pair<Boolean, String> getIsRcmRewardSkinPair(NetworkSkinItem item, boolean isTodayRewardSkin, SearchPlanPublicData rcmData) {
        // Checks run in order: null item, lock-control value, then the today flag; each early exit
        // returns a null second value.
        if (item == null) {
            return new Pair<>(false, null);
        }
        if (TextUtils.equals(item.mLockControl, VEDIO_REWARD_BLACK)) {
            return new Pair<>(false, null);
        }
        if (isTodayRewardSkin) {
            return new Pair<>(true, null);
        }
        boolean isUserRewardCriterion = false;
        String needClick = null;
        // Comma-separated client ids that the user-dimension indexes point into.
        String skinIds = item.mThemeClientIDRecommendListUser;
        if (rcmData != null && rcmData.mExtra != null && rcmData.mExtra.containsKey("skinrcmrewardindexs")) {
            String indexstring = rcmData.mExtra.getString("skinrcmrewardindexs");
            if (!TextUtils.isEmpty(indexstring)) {
                // 格式为 维度:序号;维度:序号
                String[] dimensionAndIndex = indexstring.split(";");
                // Example: with "2:4;1:1,3", skinIds "x,y,z" and resId "z", the first entry sets
                // needClick to "4" and the second matches slot 2, giving (true, "4"); reversed as
                // "1:1,3;2:4" the break fires first and the result is (true, null).
                for (String item1 : dimensionAndIndex) {
                    String[] indexInfos = item1.split(":");
                    // Entries without exactly one colon are ignored.
                    if (indexInfos.length == 2) {
                        if (TextUtils.equals(RCM_REWARD_DIMENSION_USER, indexInfos[0])) {
                            isUserRewardCriterion = isRewardSkinInOneDimension(item.mResId, skinIds, indexInfos[1]);
                            if (isUserRewardCriterion) {
                                // Stopping here means skin-dimension entries after the match are
                                // never read.
                                break;
                            }
                        } else if (TextUtils.equals(RCM_REWARD_DIMENSION_SKIN, indexInfos[0])) {
                            // If several skin-dimension entries are read, the last one wins.
                            needClick = indexInfos[1];
                        }
                    }
                }
            }
        }
        // The first value is false whenever no user-dimension entry matched, even if needClick was
        // set.
        return new Pair<>(isUserRewardCriterion, needClick);
    }


    /*
     * type为"1"且云控开关打开时返回1，type为"3"时返回3，其余返回0
     */
    public static int convertNetworkSkinItemSkinType(String type) {
        // String.valueOf(1) is "1", so null or any other string falls through; for "1" the result
        // depends on the cloud config value read next, with any nonzero value giving 1.
        if (String.valueOf(1).equals(type)) {
            int configValue = BlcConfig.getConfigValue("010201");
            if (configValue != 0) {
                return 0x1;
            } else {
                return 0;
            }
        } else if (String.valueOf(3).equals(type)) {
            // Type "3" is returned as 3 with no config check.
            return 3;
        }
        return 0;
    }

}
