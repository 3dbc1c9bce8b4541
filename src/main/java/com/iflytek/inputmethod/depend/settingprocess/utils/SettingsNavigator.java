/*
 * Maps integer request codes to settings screens named by fully qualified class-name strings, and
 * builds explicit intents for them with Intent.setClassName so no compile-time reference to those
 * classes is needed. The public getIntent(Context, int, Bundle) only builds the intent, while
 * launch(Object, Bundle, int) also starts the screen and picks a launch style per code: a plain
 * start, a start without animation, a start for result, or a hand-off to SettingLauncher,
 * LoginHelper or CommonSettingUtils. Both paths put an optional fragment class name under
 * KEY_FRAGMENT_NAME and an optional tab type under KEY_TAB_TYPE, then merge the caller's bundle
 * last. The two switches are separate tables, so a code listed in only one of them falls to the
 * home page's recommend tab in the other: for example, 10319 opens the gift box through launch,
 * but getIntent maps it to the default. The launchWithTransitions pair handles only code 10323.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.common.util.LoginHelper;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * 设置打开各种界面页面跳转导航类
 */
public class SettingsNavigator {
    //MainActivity 设置主界面
    public static final String MAIN_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.main.MainActivity";
    public static final String DICT_MY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.dict.view.MyDictActivity";
    /**
     * Extra keys under which the intent builders store the fragment class name and the tab type
     * string; the value is added only when it is non-empty.
     */
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    public static final String KEY_TAB_TYPE = "tab_type";
    /**
     * Private, so other code reaches this screen only through request code 10303 in getIntent or
     * launch.
     */
    private static final String SKIN_DIY_SELECT_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.diyselect.DIYSkinSelectActivity";
    public static final String PERSON_CENTER_FRAGMENT_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.main.personcenter.PersonCenterFragment";

    //云同步界面
    public static final String CLOUD_SYNC_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.cloudsync.view.CloudSyncActivity";

    //字体商店界面
    public static final String SHOP_FONT_SHOP_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.shop.FontShopActivity";

    /**
     * GIFT_BOX and GIFT_RECORD are reached only through launch (codes 10319 and 10320); getIntent
     * has no case for either code, so it sends them to the default home tab.
     */
    public static final String GIFT_BOX = "com.iflytek.inputmethod.settingsnew.gift.ui.GiftBoxActivity";

    public static final String GIFT_RECORD = "com.iflytek.inputmethod.settingsnew.gift.ui.GiftRecordActivity";

    public static final String SEND_GIFTS_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.gift.SendGiftsActivity";

    public static final String THEME_SKIN_DETAIL_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.activities.ThemeSkinActivity";

    public static final String LOGIN_ENTER_ACTIVITY_CLASS_NAME = "com.iflytek.viafly.login.LoginEnterActivity";

    public static final String ACCOUNT_INFO_ACTIVITY_CLASS_NAME = "com.iflytek.viafly.login.account.view.AccountInfoActivity";

    public static final String USER_HOME_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.personal.ui.PersonalCenterActivity";
    public static final String HOME_FRAGMENT_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.main.home.HomeFragment";
    public static final String PLANET_FRAGMENT_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.PlanetFragment";

    //话题相关界面
    public static final String POSTING_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.PostingActivity";
    public static final String TOPIC_SQUARE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.TopicSquareActivity";
    public static final String TOPIC_USER_HOME_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.UserHomeActivity";
    public static final String TOPIC_USER_FANS_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.UserFansActivity";
    public static final String TOPIC_USER_FOLLOWED_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.UserFollowedActivity";
    public static final String TOPIC_INFO_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.TopicInfoActivity";
    public static final String TOPIC_WEEK_RANK_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topicRank.TopicRankActivity";
    public static final String POSTING_INFO_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.PostingInfoActivity";
    public static final String VIDEO_POSTING_INFO_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.VideoPostingInfoActivity";
    public static final String VIDEO_POSTING_INFO_SINGLE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.VideoPostingInfoSingleActivity";
    public static final String FULL_SCREEN_PICTURE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.FullScreenPictureActivity";
    public static final String MASTER_RECOMMEND_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.topic.ui.MasterRecommendActivity";

    //字体相关界面
    public static final String FONTS_DETAIL_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.details.FontsDetailActivity";
    public static final String PERSON_FONTS_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.PersonFontsActivity";
    public static final String FONT_RANK_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.FontRankV1Activity";
    public static final String FONT_FREE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.FontFreeActivity";
    public static final String FONT_CLASSIFY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.FontClassifyActivity";
    public static final String FONT_RCM_CLASSIFY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.FontRcmClassifyActivity";
    public static final String FONT_DETAIL_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.fonts.activities.FontDetailActivity";

    //表情相关的一系列的界面
    private static final String EXPRESSION_DETAIL_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.detail.ExpressionDetailActivity";
    private static final String EXPRESSION_DOUTU_GALLERY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.doutu.activity.DoutuDetailActivity";
    private static final String EXPRESSION_DOUTU_COLLECTIONS_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.doutu.activity.DoutuCollectionActivity";
    private static final String EXPRESSION_DOUTU_CLASSIFY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.doutu.activity.DoutuClassifyActivity";
    private static final String EXPRESSION_EMOJI_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.emoji.activity.EmojiActivity";
    private static final String EXPRESSION_STICKER_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.sticker.StickerActivity";
    public static final String EXPRESSION_PACKAGE_DETAIL_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.expressionpackage.activity.ExpressionPackageDetailActivity";
    public static final String EXPRESSION_PACKAGE_CLASSIFY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.expressionpackage.activity.ExpressionPackageClassifyActivity";
    public static final String EMOTICON_DETAIL_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.emoticon.activity.EmoticonDetailActivity";
    public static final String EMOTICON_CLASSIFY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.emoticon.activity.EmoticonClassifyActivity";
    public static final String EMOJI_CLASSIFY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.emoji.activity.EmojiClassifyActivity";
    public static final String DOUTU_COLLECTION_DETAIL_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.DoutuCollectionDetailActivity";
    public static final String DOUTU_COLLECT_EDITOR_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.DoutuCollectEditorActivity";
    public static final String LOCAL_DOUTU_COLLECTION_EDITOR_IMAGE_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.LocalDoutuCollectionImageEditorActivity";
    public static final String EMOTICON_COLLECT_EDITOR_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.EmoticonCollectEditorActivity";
    public static final String MY_EXPRESSION_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.MyExpressionActivity";
    public static final String LOCAL_EXPRESSION_IMPORT_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.expressions.me.activity.LocalExpressionImportActivity";

    //上榜排行
    public static final String UPVOTE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.upvote.UpvoteActivity";


    public static final String MY_QUOTATION_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.MyQuotationActivity";
    public static final String QUOTATION_INFO_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.QuotationInfoActivity";
    public static final String MY_QUOTATION_GROUP_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.QuotationGroupActivity";
    public static final String QUOTATION_INFO_EDIT_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.EditQuotationInfoActivity";
    public static final String QUOTATION_ADD_ITEM_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.QuotationItemActivity";
    public static final String QUOTATION_CREATE_ITEM_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.quotation.ui.CreateNewQuotationActivity";

    //短信息中心
    public static final String MESSAGE_CENTER_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.messagecenter.MessageCenterActivity";
    public static final String IMAGE_VIEWER_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.independent.ImageViewerActivity";
    public static final String SKIN_CLASSIFY_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.activities.SkinClassifyActivity";
    public static final String SKIN_RANK_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.activities.SkinRankV1Activity";
    public static final String SKIN_BOUGHT_SOURCE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.activities.BoughtSourceActivity";
    public static final String SKIN_SPECIAL_EFFECT_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.skin.activities.SkinSpecialEffectActivity";
    public static final String MIDDLE_PAGE_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.card2.activity.PreviewSkinActivity";
    public static final String DICT_DOWNLOAD_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.dict.view.DownLoadDictMainActivity";
    public static final String DICT_MANAGE_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.dict.view.MyDictManageActivity";
    public static final String Combine_Search_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.combinesearch.activity.CombineSearchActivity";

    public static final String SKIN_SEARCH_ACTIVITY = "com.iflytek.inputmethod.setting.view.tab.skin.view.search.SkinSearchActivity";
    public static final String RECOMMEND_WORDS_SETTINGS_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.smartrecommend.RecommendWordsSettingsActivity";

    public static final String SERVICE_CENTER_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.servicecenter.ui.ServiceCenterActivity";

    public static final String SPEECH_NOTE_HOME_PAGE = "com.iflytek.inputmethod.speechnote.homepage.AIHomePageActivity";
    public static final String SPEECH_NOTE_QUICK_NOTE = "com.iflytek.inputmethod.speechnote.voiceshorthand.view.VoiceShorthandActivity";
    public static final String SPEECH_NOTE_RECORDING_NOTE = "com.iflytek.inputmethod.speechnote.recording.view.RecordingNoteActivity";

    public static final String MATERIAL_MAIN_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.material.activity.MaterialMainActivity";
    public static final String MATERIAL_PREVIEW = "com.iflytek.inputmethod.settingsnew.material.activity.MaterialPreviewActivity";

    public static final String FIRST_PAGE_CSJ_AD = "com.iflytek.inputmethod.settingsnew.main.insertscreenview.csjad.CsjAdActivity";

    public static final String LOVER_ACCOUNT_ACTIVITY_CLASS_NAME = "com.iflytek.inputmethod.settingsnew.lovers.ui.activity.LoverAccountActivity";

    public static final String DEEPLINK_CLASS_NAME = "com.iflytek.inputmethod.setting.container.DeeplinkActivity";

    public static final String KEY_CLASSIFY_TAB_ID = "classify_tab_id";

    /**
     * Passed to SettingLauncher by the 10324 branch of launch; it differs from the codes 1 to 8
     * below, so an onActivityResult handler can match the effects result by code alone.
     */
    public static final int REQUEST_CODE_ENABLE_EFFECTS_BUNDLE = 9;

    /**
     * Request codes given to startActivityForResult by launchForResult; they are distinct so a
     * caller's onActivityResult can tell which screen returned (1 for posting, 2 for topic square,
     * 3 for topic info, 4 for DIY select, 5 for font detail).
     */
    public static final int REQUEST_TOPIC_POSTING = 1;
    public static final int REQUEST_TOPIC_SQUARE = 2;
    public static final int REQUEST_TOPIC_INFO = 3;
    public static final int REQUEST_DIY_SELECT = 4;
    public static final int REQUEST_FONT_INFO = 5;
    public static final int REQUEST_THEME_DETAIL_INFO = 6;
    public static final int REQUEST_DIY_SKIN = 7;
    public static final int REQUEST_SELECT_LABEL = 8;
    public static final String EFFECTS_BUNDLE_ENABLE_RESULT = "effect_bundle_enable_result";

    // Builds the intent for a request code; unknown codes open the recommend tab of the home page
    public static Intent getIntent(Context context, int request, Bundle bundle) {
        // The intent is created before the switch because the 10307 case adds an extra while the
        // target is still being chosen.
        Intent intent = new Intent();
        // Every case, including the default, assigns targetActivity, so setClassName below never
        // receives this null; the empty strings for the fragment and tab type mean "add no extra"
        // because of the TextUtils.isEmpty checks after the switch.
        String targetActivity = null;
        String targetFragment = "";
        String fragmentTabType = "";
        // For example, request 102 yields MAIN_ACTIVITY_CLASS_NAME with fragment_name set to
        // HomeFragment and tab_type set to "home_tab_emoji"; codes without a fragment or tab only
        // set the class name.
        switch (request) {
            case 101:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = HOME_FRAGMENT_CLASS_NAME;
                fragmentTabType = "home_tab_skin";
                break;
            case 102:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = HOME_FRAGMENT_CLASS_NAME;
                fragmentTabType = "home_tab_emoji";
                break;
            case 103:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = HOME_FRAGMENT_CLASS_NAME;
                fragmentTabType = "home_tab_font";
                break;
            case 104:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = HOME_FRAGMENT_CLASS_NAME;
                fragmentTabType = "home_tab_quotation";
                break;

            // Code 200 sets a fragment but leaves fragmentTabType empty, so the intent carries
            // fragment_name and no tab_type; 202 and 201 add a tab type to the same fragment.
            case 200:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = PLANET_FRAGMENT_CLASS_NAME;
                break;
            case 202:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = PLANET_FRAGMENT_CLASS_NAME;
                fragmentTabType = "topic_tab_game";
                break;
            case 201:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = PLANET_FRAGMENT_CLASS_NAME;
                fragmentTabType = "topic_tab_video";
                break;

            case 300:
                targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                targetFragment = PERSON_CENTER_FRAGMENT_CLASS_NAME;
                break;

            // The message-center codes set only a tab type; targetFragment stays empty, so no
            // fragment_name extra is added.
            case 600:
                targetActivity = MESSAGE_CENTER_ACTIVITY_CLASS_NAME;
                fragmentTabType = "messages_center_tab_comment";
                break;
            case 601:
                targetActivity = MESSAGE_CENTER_ACTIVITY_CLASS_NAME;
                fragmentTabType = "messages_center_tab_thumbup";
                break;
            case 602:
                targetActivity = MESSAGE_CENTER_ACTIVITY_CLASS_NAME;
                fragmentTabType = "messages_center_tab_system";
                break;
            case 603:
                targetActivity = MESSAGE_CENTER_ACTIVITY_CLASS_NAME;
                fragmentTabType = "messages_center_tab_fans";
                break;


            // The font codes set only the target activity; no fragment or tab extras are added.
            case 700:
                targetActivity = PERSON_FONTS_ACTIVITY_CLASS_NAME;
                break;

            case 701:
                targetActivity = SHOP_FONT_SHOP_ACTIVITY_CLASS_NAME;
                break;
            case 702:
                targetActivity = FONT_RANK_ACTIVITY_CLASS_NAME;
                break;
            case 703:
                targetActivity = FONT_CLASSIFY_ACTIVITY_CLASS_NAME;
                break;
            case 704:
                targetActivity = FONT_RCM_CLASSIFY_ACTIVITY_CLASS_NAME;
                break;
            case 705:
                targetActivity = FONT_FREE_ACTIVITY_CLASS_NAME;
                break;
            // Only the plain intent is built here, while launch starts the same screen for result
            // with REQUEST_FONT_INFO; a caller using this intent chooses how to start it.
            case 10304:
                targetActivity = FONT_DETAIL_ACTIVITY_CLASS_NAME;
                break;

            case 10202:
                targetActivity = EXPRESSION_STICKER_ACTIVITY_CLASS_NAME;
                break;
            case 10203:
                targetActivity = EXPRESSION_EMOJI_ACTIVITY_CLASS_NAME;
                break;
            case 10205:
                targetActivity = EXPRESSION_DETAIL_ACTIVITY_CLASS_NAME;
                break;
            case 10206:
                targetActivity = EXPRESSION_DOUTU_GALLERY_ACTIVITY_CLASS_NAME;
                break;
            case 10207:
                targetActivity = EXPRESSION_DOUTU_COLLECTIONS_ACTIVITY_CLASS_NAME;
                break;
            case 10208:
                targetActivity = EXPRESSION_DOUTU_CLASSIFY_ACTIVITY_CLASS_NAME;
                break;
            case 10209:
                targetActivity = SKIN_RANK_ACTIVITY_CLASS_NAME;
                break;
            case 10210:
                targetActivity = CLOUD_SYNC_ACTIVITY_CLASS_NAME;
                break;
            case 10211:
                targetActivity = DICT_MY_ACTIVITY_CLASS_NAME;
                break;
            case 10212:
                targetActivity = DICT_DOWNLOAD_ACTIVITY_CLASS_NAME;
                break;
            case 10213:
                targetActivity = DICT_MANAGE_ACTIVITY_CLASS_NAME;
                break;
            // Code 500 sits among the 102xx codes here, but it selects the combined search screen
            // like the 500 case in launch.
            case 500:
                targetActivity = Combine_Search_ACTIVITY_CLASS_NAME;
                break;

            case 10216:
                targetActivity = EXPRESSION_PACKAGE_CLASSIFY_CLASS_NAME;
                break;

            //ExpressionPackageDetailActivity
            case 10217:
                targetActivity = EXPRESSION_PACKAGE_DETAIL_CLASS_NAME;
                break;

            //DoutuCollectEditorActivity
            case 10221:
                targetActivity = DOUTU_COLLECT_EDITOR_CLASS_NAME;
                break;
            // EmoticonCollectEditorActivity
            case 10222:
                targetActivity = EMOTICON_COLLECT_EDITOR_CLASS_NAME;
                break;

            //EXPRESSION_MY_EXPRESSION
            case 10223:
                targetActivity = MY_EXPRESSION_CLASS_NAME;
                break;

            //EMOTICON_CLASSIFY
            case 10218:
                targetActivity = EMOTICON_CLASSIFY_CLASS_NAME;
                break;
            // EMOJI_CLASSIFY
            case 10220:
                targetActivity = EMOJI_CLASSIFY_CLASS_NAME;
                break;

            //EMOTICON_DETAIL
            case 10219:
                targetActivity = EMOTICON_DETAIL_CLASS_NAME;
                break;

            //LocalExpressionImportActivity
            case 10224:
                targetActivity = LOCAL_EXPRESSION_IMPORT_CLASS_NAME;
                break;

            //LocalDoutuCollectionImageEditorActivity
            case 10225:
                targetActivity = LOCAL_DOUTU_COLLECTION_EDITOR_IMAGE_CLASS_NAME;
                break;

            case 10226:
                targetActivity = DOUTU_COLLECTION_DETAIL_CLASS_NAME;
                break;

            case 10303:
                targetActivity = SKIN_DIY_SELECT_ACTIVITY_CLASS_NAME;
                break;

            // 主题和主题详情
            case 10306:
                targetActivity = THEME_SKIN_DETAIL_ACTIVITY_CLASS_NAME;
                break;

            //图片浏览界面
            case 801:
                targetActivity = IMAGE_VIEWER_ACTIVITY_CLASS_NAME;
                break;

            //主题详情页diy
            case 10310:
                // Codes 10310 and 10308 use inline class names and exist only in getIntent; launch
                // has no case for them, so launch with either code opens the home page's recommend
                // tab instead.
                targetActivity = "com.iflytek.inputmethod.settingsnew.skin.activities.SkinDiyDetailsActivity";
                break;

            //主题详情页试用
            case 10308:
                targetActivity = "com.iflytek.inputmethod.skindiy.activity.SkinTryUseActivity";
                break;

            //主题DIY页面
            case 10307:
                targetActivity = "com.iflytek.inputmethod.skindiy.activity.SkinDIYActivity";
                // The entrance value is stored as a String through String.valueOf, so a reader
                // must use getStringExtra; the launch path for 10307 does not add this extra, and
                // a d_entrance key in the caller's bundle replaces it because putExtras runs
                // later.
                intent.putExtra("d_entrance", String.valueOf(6));
                break;

            //QuotationInfoActivity
            case 10314:
                targetActivity = QUOTATION_INFO_CLASS_NAME;
                break;

            // Code 10316 sets a tab type without a fragment, so only tab_type is added alongside
            // the class name.
            case 10316:
                targetActivity = MY_EXPRESSION_CLASS_NAME;
                fragmentTabType = "type_of_expression_doutu";
                break;

            case 10309:
                targetActivity = SERVICE_CENTER_ACTIVITY_CLASS_NAME;
                break;

            case 10321:
                targetActivity = SEND_GIFTS_ACTIVITY_CLASS_NAME;
                break;

            case 10323:
                targetActivity = MIDDLE_PAGE_CLASS_NAME;
                break;
            case 10326:
                targetActivity = SKIN_BOUGHT_SOURCE_ACTIVITY_CLASS_NAME;
                break;

            case 10329:
                targetActivity = LOVER_ACCOUNT_ACTIVITY_CLASS_NAME;
                break;

            // Any code not listed above, including codes that only launch handles such as 203 or
            // 10319, lands here and opens the home fragment's recommend tab.
            default:
                {
                    targetActivity = MAIN_ACTIVITY_CLASS_NAME;
                    targetFragment = HOME_FRAGMENT_CLASS_NAME;
                    fragmentTabType = "home_tab_recommend";
                }
                break;
        }

        // setClassName with a Context takes the package from that context, so the target is looked
        // up inside the caller's own application package.
        intent.setClassName(context, targetActivity);

        // Empty or null values are skipped instead of being stored as empty strings, so a receiver
        // sees the key as absent.
        if (!TextUtils.isEmpty(targetFragment)) {
            intent.putExtra(KEY_FRAGMENT_NAME, targetFragment);
        }

        if (!TextUtils.isEmpty(fragmentTabType)) {
            intent.putExtra(KEY_TAB_TYPE, fragmentTabType);
        }
        // The bundle is merged last, so its keys override the ones set above: request 101 with a
        // bundle holding tab_type "home_tab_font" ends with tab_type "home_tab_font".
        if (bundle != null ) {
            intent.putExtras(bundle);
        }

        return intent;
    }

    /**
     * Builds an intent for a target that is already chosen, with the same fragment, tab and bundle
     * rules as the public getIntent; every private launch helper builds its intent through this
     * overload.
     */
    private static Intent getIntent(Context context,
            String targetActivity, String targetFragment, String fragmentTabType, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, targetActivity);
        if (!TextUtils.isEmpty(targetFragment)) {
            intent.putExtra(KEY_FRAGMENT_NAME, targetFragment);
        }
        if (!TextUtils.isEmpty(fragmentTabType)) {
            intent.putExtra(KEY_TAB_TYPE, fragmentTabType);
        }
        if (bundle != null ) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Starts the target with a fragment name and an optional bundle but no tab type.
     */
    private static void launch(Context context, String targetActivity, String targetFragment, Bundle bundle) {
        context.startActivity(getIntent(context, targetActivity, targetFragment, null, bundle));
    }

    /**
     * Most general plain start: each launch overload that takes a Context and a class name ends up
     * here with nulls for the parts it lacks.
     */
    private static void launch(Context context, String targetActivity, String targetFragment, String fragmentTabType, Bundle bundle) {
        context.startActivity(getIntent(context, targetActivity, targetFragment, fragmentTabType, bundle));
    }

    /**
     * The cast requires from to be an Activity, and a plain Context throws ClassCastException;
     * overridePendingTransition(0, 0) must follow startActivity directly so that it applies to
     * this start and the switch shows no animation.
     */
    private static void launchNoAnim(Context from, String targetActivity, String targetFragment, String fragmentTabType, Bundle bundle) {
        from.startActivity(getIntent(from, targetActivity, targetFragment, fragmentTabType, bundle));
        ((Activity) from).overridePendingTransition(0, 0);
    }

    /**
     * Used for code 10206, the doutu gallery, which opens without a transition animation.
     */
    private static void launchNoAnim(Context from, String targetActivity, Bundle bundle) {
        launchNoAnim(from, targetActivity, null, null, bundle);
    }

    /**
     * Tries Activity first, then the support Fragment (which is not a Context), and only then a
     * plain Context; a Fragment's result returns to that Fragment's onActivityResult. A
     * non-activity Context cannot wait for a result, so it gets a plain start and requestCode is
     * ignored. Any other object, including null, matches no branch and nothing starts.
     */
    private static void launchForResult(Object from, String targetActivity, Bundle bundle, int requestCode) {
        if (from instanceof Activity) {
            ((Activity)from).startActivityForResult(getIntent((Context) from, targetActivity, null, null, bundle), requestCode);
        } else if (from instanceof Fragment) {
            ((Fragment)from).startActivityForResult(getIntent(((Fragment)from).getContext(), targetActivity, null, null, bundle), requestCode);
        } else if (from instanceof Context) {
            launch((Context) from, targetActivity, bundle);
        }
    }

    /**
     * Starts a target with only a bundle: no fragment and no tab extras.
     */
    private static void launch(Context from, String targetActivity, Bundle bundle) {
        launch(from, targetActivity, null, null, bundle);
    }

    /**
     * Starts a target with a fragment extra but no tab type or bundle.
     */
    private static void launch(Context from, String targetActivity, String targetFragment) {
        launch(from, targetActivity, targetFragment, null, null);
    }

    /**
     * Starts a target with fragment and tab extras but no bundle.
     */
    private static void launch(Context from, String targetActivity, String targetFragment, String tabType) {
        launch(from, targetActivity, targetFragment, tabType, null);
    }

    /**
     * Starts a bare target with no extras at all.
     */
    private static void launch(Context from, String targetActivity) {
        launch(from, targetActivity, null, null, null);
    }

    /**
     * Starts with a shared-element scene transition built from one view and its transition name;
     * from must be an Activity, because it is cast for both the start and the options.
     */
    private static void launchWithTransition(Context from, String targetActivity, Bundle bundle, View sharedElement, String transitionName) {
        Intent intent =  getIntent(from, targetActivity, null, null, bundle);
        ActivityCompat.startActivity((Activity) from, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) from, sharedElement, transitionName).toBundle());
    }

    /**
     * Variant for callers that built their own ActivityOptions bundle; from must still be an
     * Activity because of the cast.
     */
    private static void launchWithTransition(Context from, String targetActivity, Bundle bundle, Bundle activityOptions) {
        Intent intent =  getIntent(from, targetActivity, null, null, bundle);
        ActivityCompat.startActivity((Activity) from, intent, activityOptions);
    }

    /**
     * Takes Object so that a support Fragment can be passed as from. context is set only when from
     * is a Context, so for a Fragment it stays null; only the branches that pass from itself to
     * launchForResult (400, 401 and 10303) use the Fragment directly.
     */
    public static void launch(@NonNull Object from, Bundle bundle, int request) {
        Context context = null;
        if (from instanceof Context) {
            context = (Context)from;
        }

        // Mostly repeats the targets of getIntent, but also handles codes getIntent lacks (203,
        // 204, the 4xx topic codes, 10214, 10215, 10227, 10228, 10300, 10301, 10305, 10311 to
        // 10313, 10315, 10317 to 10320, 10322, 10324, 10325, 10327, 10328, 900, 10229) and lacks
        // 10308 and 10310.
        switch (request) {
            case 101:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, HOME_FRAGMENT_CLASS_NAME, "home_tab_skin", bundle);
                break;
            case 102:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, HOME_FRAGMENT_CLASS_NAME, "home_tab_emoji", bundle);
                break;
            case 103:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, HOME_FRAGMENT_CLASS_NAME, "home_tab_font", bundle);
                break;
            case 104:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, HOME_FRAGMENT_CLASS_NAME, "home_tab_quotation", bundle);
                break;

            // Code 200 gives the planet fragment without a tab type; 201 to 204 choose a tab
            // inside the same fragment.
            case 200:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PLANET_FRAGMENT_CLASS_NAME, bundle);
                break;
            // Codes 203 and 204 exist only in this switch; getIntent sends them to the home
            // recommend tab.
            case 203:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PLANET_FRAGMENT_CLASS_NAME, "type_biu_recommend", bundle);
                break;
            case 202:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PLANET_FRAGMENT_CLASS_NAME, "topic_tab_game", bundle);
                break;
            case 201:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PLANET_FRAGMENT_CLASS_NAME, "topic_tab_video", bundle);
                break;
            case 204:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PLANET_FRAGMENT_CLASS_NAME, "type_biu_attention", bundle);
                break;
            case 300:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, PERSON_CENTER_FRAGMENT_CLASS_NAME, bundle);
                break;

            // The fragment argument is null, so these intents carry only a tab_type extra for the
            // message center.
            case 600:
                launch(context, MESSAGE_CENTER_ACTIVITY_CLASS_NAME, null, "messages_center_tab_comment", bundle);
                break;
            case 601:
                launch(context, MESSAGE_CENTER_ACTIVITY_CLASS_NAME, null, "messages_center_tab_thumbup", bundle);
                break;
            case 602:
                launch(context, MESSAGE_CENTER_ACTIVITY_CLASS_NAME, null, "messages_center_tab_system", bundle);
                break;
            case 603:
                launch(context, MESSAGE_CENTER_ACTIVITY_CLASS_NAME, null, "messages_center_tab_fans", bundle);
                break;

            case 700:
                launch(context, PERSON_FONTS_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 701:
                launch(context, SHOP_FONT_SHOP_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 702:
                launch(context, FONT_RANK_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 703:
                launch(context, FONT_CLASSIFY_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 704:
                launch(context, FONT_RCM_CLASSIFY_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 705:
                launch(context, FONT_FREE_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10202:
                launch(context, EXPRESSION_STICKER_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10203:
                launch(context, EXPRESSION_EMOJI_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10205:
                launch(context, EXPRESSION_DETAIL_ACTIVITY_CLASS_NAME, bundle);
                break;
            // Only this code uses the no-animation path, which casts context to Activity, so it
            // fails when from is not an Activity.
            case 10206:
                launchNoAnim(context, EXPRESSION_DOUTU_GALLERY_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10207:
                launch(context, EXPRESSION_DOUTU_COLLECTIONS_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10208:
                launch(context, EXPRESSION_DOUTU_CLASSIFY_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10209:
                launch(context, SKIN_RANK_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10210:
                launch(context, CLOUD_SYNC_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10211:
                launch(context, DICT_MY_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10212:
                launch(context, DICT_DOWNLOAD_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10213:
                launch(context, DICT_MANAGE_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 10216:
                launch(context, EXPRESSION_PACKAGE_CLASSIFY_CLASS_NAME, bundle);
                break;
            case 10217:
                launch(context, EXPRESSION_PACKAGE_DETAIL_CLASS_NAME, bundle);
                break;

            case 10219:
                launch(context, EMOTICON_DETAIL_CLASS_NAME, bundle);
                break;
            case 10218:
                launch(context, EMOTICON_CLASSIFY_CLASS_NAME, bundle);
                break;
            case 10220:
                launch(context, EMOJI_CLASSIFY_CLASS_NAME, bundle);
                break;
            case 10221:
                launch(context, DOUTU_COLLECT_EDITOR_CLASS_NAME, bundle);
                break;
            case 10222:
                launch(context, EMOTICON_COLLECT_EDITOR_CLASS_NAME, bundle);
                break;
            case 10223:
                launch(context, MY_EXPRESSION_CLASS_NAME, bundle);
                break;
            case 10224:
                launch(context, LOCAL_EXPRESSION_IMPORT_CLASS_NAME, bundle);
                break;
            case 10225:
                launch(context, LOCAL_DOUTU_COLLECTION_EDITOR_IMAGE_CLASS_NAME, bundle);
                break;
            case 10226:
                launch(context, DOUTU_COLLECTION_DETAIL_CLASS_NAME, bundle);
                break;

            case 801:
                launch(context, IMAGE_VIEWER_ACTIVITY_CLASS_NAME, bundle);
                break;

            // The topic screens: fans and followed lists, posting, square, user home, topic info,
            // post details, video posts, full-screen pictures, recommendations and the weekly
            // rank.
            case 405:
                launch(context, TOPIC_USER_FANS_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 406:
                launch(context, TOPIC_USER_FOLLOWED_ACTIVITY_CLASS_NAME, bundle);
                break;

            // Posting and topic square are started for result with from itself, so an Activity or
            // a Fragment receives REQUEST_TOPIC_POSTING or REQUEST_TOPIC_SQUARE.
            case 400:
                launchForResult(from, POSTING_ACTIVITY_CLASS_NAME, bundle, REQUEST_TOPIC_POSTING);
                break;
            case 401:
                launchForResult(from, TOPIC_SQUARE_ACTIVITY_CLASS_NAME, bundle, REQUEST_TOPIC_SQUARE);
                break;
            case 402:
                launch(context, USER_HOME_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 403:
                // This branch passes context instead of from, so launchForResult sees only an
                // Activity or another Context here.
                launchForResult(context, TOPIC_INFO_ACTIVITY_CLASS_NAME, bundle, REQUEST_TOPIC_INFO);
                break;

            case 404:
                launch(context, POSTING_INFO_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 408:
                launch(context, VIDEO_POSTING_INFO_ACTIVITY_CLASS_NAME, bundle);
                break;
            case 409:
                launch(context, VIDEO_POSTING_INFO_SINGLE_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 410:
                launch(context, FULL_SCREEN_PICTURE_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 411:
                launch(context, MASTER_RECOMMEND_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 412:
                launch(context, TOPIC_WEEK_RANK_ACTIVITY_CLASS_NAME, bundle);
                break;

            // Started for result with from, so a Fragment caller receives REQUEST_DIY_SELECT in
            // its own onActivityResult.
            case 10303:
                launchForResult(from, SKIN_DIY_SELECT_ACTIVITY_CLASS_NAME, bundle, REQUEST_DIY_SELECT);
                break;

            // Uses context like 403; an Activity caller gets REQUEST_FONT_INFO back.
            case 10304:
                launchForResult(context, FONT_DETAIL_ACTIVITY_CLASS_NAME, bundle, REQUEST_FONT_INFO);
                break;

            case 10306:
                launch(context, THEME_SKIN_DETAIL_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10214:
                launch(context, SKIN_CLASSIFY_ACTIVITY_CLASS_NAME, bundle);
                break;

            // The three speech-note codes share one branch. A missing bundle is created first so
            // the puts cannot fail, and the caller's bundle object itself gains these keys. The
            // request code goes under "speech_note_func" so the opened screen can tell the three
            // apart, and the work is handed to SettingLauncher with code 23808.
            case 10317:
            case 10318:
            case 10322:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("bundleLoadingCallback", "com.iflytek.inputmethod.setting.widget.SpeechNoteBundleLoadingImpl");
                bundle.putInt("speech_note_func", request);
                SettingLauncher.launch(context, bundle, 23808);
                break;

            // Same hand-off shape as the speech-note branch, but it adds "should_clear_flag" and
            // asks SettingLauncher for a result with REQUEST_CODE_ENABLE_EFFECTS_BUNDLE (9), so
            // the caller can match the effects result in onActivityResult.
            case 10324:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("bundleLoadingCallback", "com.iflytek.inputmethod.setting.widget.SkinEffectsBundleLoadingImpl");
                bundle.putInt("skin_effects_func", request);
                bundle.putBoolean("should_clear_flag", true);

                SettingLauncher.launch(context, bundle, 23808, REQUEST_CODE_ENABLE_EFFECTS_BUNDLE);
                break;

            case 10300:
                launch(context, ACCOUNT_INFO_ACTIVITY_CLASS_NAME, bundle);
                break;

            // Code 10301 names no activity here; LoginHelper.loginOrBind decides what to open from
            // the context and bundle.
            case 10301:
                LoginHelper.loginOrBind(context, bundle);
                break;

            // Unlike the 10307 case in getIntent, this path adds no "d_entrance" extra, so the DIY
            // screen gets only what the caller's bundle holds.
            case 10307:
                launch(context, "com.iflytek.inputmethod.skindiy.activity.SkinDIYActivity", bundle);
                break;

            case 10326:
                launch(context, SKIN_BOUGHT_SOURCE_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10215:
                launch(context, RECOMMEND_WORDS_SETTINGS_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10309:
                launch(context, SERVICE_CENTER_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10227:
                launch(context, MY_QUOTATION_CLASS_NAME, bundle);
                break;

            case 10314:
                launch(context, QUOTATION_INFO_CLASS_NAME, bundle);
                break;

            case 10228:
                launch(context, MY_QUOTATION_GROUP_CLASS_NAME, bundle);
                break;

            case 10311:
                launch(context, QUOTATION_INFO_EDIT_CLASS_NAME, bundle);
                break;

            case 10312:
                launch(context, QUOTATION_ADD_ITEM_CLASS_NAME, bundle);
                break;

            case 10313:
                launch(context, QUOTATION_CREATE_ITEM_CLASS_NAME, bundle);
                break;

            case 10319:
                launch(context, GIFT_BOX, bundle);
                break;

            case 10320:
                launch(context, GIFT_RECORD, bundle);
                break;

            case 10321:
                launch(context, SEND_GIFTS_ACTIVITY_CLASS_NAME, bundle);
                break;

            // Codes 10305, 10315 and 10229 open pages through
            // CommonSettingUtils.launchMmpActivity, with the URL looked up by key through
            // UrlAddresses.getUrlNonblocking; 10305 uses the short overload and does not forward
            // the caller's bundle.
            case 10305:
                CommonSettingUtils.launchMmpActivity(context, UrlAddresses.getUrlNonblocking("accountstath5"), false, -1);
                break;

            case 10315:
                CommonSettingUtils.launchMmpActivity(context, UrlAddresses.getUrlNonblocking("integralcenter"), false, true, 0, false, null, bundle);
                break;

            case 10229:
                CommonSettingUtils.launchMmpActivity(context, UrlAddresses.getUrlNonblocking("speechnotebanner"), false, true, 0, false, null, bundle);
                break;

            // The empty fragment string is treated like null by TextUtils.isEmpty, so the intent
            // carries only tab_type "type_of_expression_doutu", the same result getIntent gives
            // for 10316.
            case 10316:
                launch(context, MY_EXPRESSION_CLASS_NAME, "", "type_of_expression_doutu", bundle);
                break;

            case 900:
                launch(context, UPVOTE_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 500:
                launch(context, Combine_Search_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10325:
                launch(context, MATERIAL_MAIN_ACTIVITY_CLASS_NAME, bundle);
                break;

            case 10327:
                launch(context, MATERIAL_PREVIEW, bundle);
                break;
            case 10323:
                launch(context, MIDDLE_PAGE_CLASS_NAME, bundle);
                break;

            case 10328:
                launch(context, FIRST_PAGE_CSJ_AD, bundle);
                break;
            case 10329:
                launch(context, LOVER_ACCOUNT_ACTIVITY_CLASS_NAME, bundle);
                break;

            // Unknown codes open the home fragment's recommend tab, the same fallback getIntent
            // uses.
            default:
                launch(context, MAIN_ACTIVITY_CLASS_NAME, HOME_FRAGMENT_CLASS_NAME, "home_tab_recommend", bundle);
                break;
        }
    }

    /**
     * Only code 10323 is handled; any other code starts nothing, since this switch has no default
     * fallback, unlike launch.
     */
    public static void launchWithTransitions(Context from, Bundle bundle, int request, View sharedElement, String transitionName) {
        switch (request) {
            case 10323:
                launchWithTransition(from,
                        SettingsNavigator.MIDDLE_PAGE_CLASS_NAME,
                        bundle,
                        sharedElement,
                        transitionName
                );
                break;
        }
    }

    /**
     * Same single-code dispatch as the shared-element overload, but it passes the caller's
     * prepared options bundle through unchanged; other codes do nothing.
     */
    public static void launchWithTransitions(Context from, Bundle bundle, int request, Bundle activityOptions) {
        switch (request) {
            case 10323:
                launchWithTransition(from,
                        SettingsNavigator.MIDDLE_PAGE_CLASS_NAME,
                        bundle,
                        activityOptions
                );
                break;

        }
    }

}
