/*
 * Collects string constants in one holder class: two scheme prefixes and a long run of short text
 * identifiers. No value is a full URL, since none contains a colon, host or slash. Because there
 * are no methods and no mutable state, callers have no call order to respect. Callers use each
 * field only as an exact piece of text, so its spelling and letter case are what matter.
 */
package com.iflytek.inputmethod.depend.assist.url;

/**
 * Serves only as a namespace of static final fields; an instance would add nothing. Each field is
 * set from a string literal, so Java treats it as a constant expression and copies its text into
 * any class that uses it. After changing a value, recompile the classes that use it, or they keep
 * the old text.
 */
public class UrlAddressesConstants
{
	public static final String HTTP_PREFIX = "http";
	public static final String HTTPS_PREFIX = "https";
	public static final String ACCOUNT_STAT_H5 = "accountstath5";
	public static final String CUSTOM_SYMBOL_ADDR = "customsymboladdr";
	public static final String READ_ASSIST = "readassist";
	/**
	 * Uses underscores where most neighbours run their words together, so an equals check must
	 * keep them; "silentdownloadcon" would not match.
	 */
	public static final String SILENT_DOWNLOAD_CON = "silent_download_con";
	public static final String USER_PROFILE = "userprofile";
	public static final String MODULE_STATUS = "modulestatus";
	public static final String START_PAGE = "startpage";
	public static final String URL_PC_ONLINE = "pconline";
	public static final String QUOTATIONS_MARKET = "quotationsmarket";

	/**
	 * The four suggestion values share the trailing sug and differ in their first letters. Three
	 * of them also end in default, so a prefix or suffix match would catch several at once;
	 * compare whole values instead.
	 */
	public static final String BD_SUG = "bdsug";
	public static final String SM_SUG_DEFAULT = "smsugdefault";
	public static final String TT_SUG_DEFAULT = "ttsugdefault";
	public static final String QH_SUG_DEFAULT = "qhsugdefault";

	public static final String TOPIC_ZAN = "topiczan";
	public static final String GENERAL_UPLOAD = "generalupload";
	public static final String TOPIC_LIST = "topiclist";  // 话题/圈子相关
	public static final String IM_SERVICE = "imservice";
	public static final String IM_USER_SERVICE = "imuserservice";
	public static final String IM_MSG_SERVICE = "immsgservice";
	public static final String IFLY_CMD = "iflycmd";
	public static final String URL_MATERIAL = "material";
	public static final String SUBJECT_IDENTIFICATION = "subjectidentification";
	public static final String TOPIC_CREDIT_SERVICE ="topiccreditservice";
	public static final String WEIXIN_PURCHASE_EXTRA_URL = "weixinpurchaseextraurl";

	public static final String UPLOAD_SKIN_INFO = "uploadskininfo";

	public static final String RECOMMEND_WORD_GIF_URL = "recommendwordgif";
	/**
	 * Unlike most values here, this one is mixed case. String.equals is case sensitive, so
	 * "japaneseocrurl" would not match it.
	 */
	public static final String JAPANESE_OCR_URL = "japaneseOcrUrl";
	/**
	 * Also mixed case; the capital L and A must be kept for an exact match.
	 */
	public static final String FLYTEK_AUTH_LOGIN_ACCOUNT_URL = "authLoginAccount";

	public final static String URL_APPMARKET = "appmarket";
	public final static String URL_LOGIN = "login";
	public final static String URL_MOBILE_LOGIN = "mobilelog";
	/**
	 * Mixed case like the two above, so only "uniqueAccount" with a capital A compares equal.
	 */
	public final static String URL_UNIQUE_ACCOUNT = "uniqueAccount";
	public final static String URL_THIRD_LOGIN = "thirdlogin";
	public final static String URL_USERIMPROVEMENT = "userimprovement";
	public final static String URL_BIND_PHONE = "bindphone";
	public final static String URL_BIND_PHONE_HTML = "bindphonehtml";
	public final static String URL_UPDATE_USER_INFO = "updateuserinfo";
	public final static String URL_UPLOAD_ACCOUNT_STAT_INFO = "uploadaccountstat";

	// H5 网页
	public final static String URL_BASE = "base";

	public final static String URL_WEBSITE = "websiteaddr";
	public final static String URL_WEBSITE_MICRO = "microwebsiteaddr";
	public final static String URL_WEIBO = "weiboaddr";
	public final static String URL_WEIXIN = "weixinaddr";
	public final static String URL_WEIXINPUBLIC = "weixinpublicaddr";
	public final static String URL_LOGIN_WEIBO_H5 = "loginweiboaddr";
	/**
	 * The value's spelling is kept exactly as written, so any lookup must use these exact
	 * characters.
	 */
	public final static String URL_PERSIONAL_SPEECH = "persionalizespeechaddr";
	public final static String URL_FEEDBACK_INDEX = "feedbackindexaddr";
	public final static String URL_SPGESTURE = "spgestureaddr"; // 语音识别实验室
	public final static String URL_SPEECHTUTOR = "speechtutorialaddr"; // 语音识别使用教程
	public final static String URL_SPEECH_INDEPENDENT = "speechindependentaddr"; // 语音识别独立使用教程
	public final static String URL_SPEECH_TRANSLATION = "translationshareaddr";
	public final static String URL_MUSIC_SKIN_SETTING = "musicsettingaddr";
	public final static String URL_PRIVACY = "privacy";
	public static final String URL_REGIST = "register";

	public final static String URL_AI_PROOFREAD = "aiproofread";
	public final static String URL_E_BUSINESS_SEARCH = "imeshopping";

	public final static String URL_EXPTEMPLATE = "exptemplate";
	public final static String URL_TOKEN = "token";
	//滚动热词
	public final static String URL_HOT_WORD = "hotword";
	//热词卡片的
	public final static String URL_HOT_WORD_CARD = "wordcard";
	//热词卡片列表
	public final static String URL_HOT_WORD_CARD_LIST = "wordcardlist";

	public final static String URL_FIND_IP = "findip";
	public final static String URL_VISTA_API = "vistaapi";
	public final static String URL_OCR_HELP = "ocrhelp";
	public final static String URL_GET_READ_SEARCH_SUG = "readsearchsug";
	public final static String URL_SMART_SEARCH_SUG = "smartsearchsug";
	/**
	 * Differs from URL_SMART_SEARCH_SUG only by the trailing 2. The two can sit side by side as
	 * separate values, but a startsWith("smartsearchsug") test would match both.
	 */
	public final static String URL_SMART_SEARCH_SUG2 = "smartsearchsug2";
	public final static String URL_SRARCH_SHENMA = "shenmasearch";

	public final static String URL_REWARD_AMOUNT = "rewardamount";

	public final static String URL_AUDITCHECK = "auditcheck";

	public final static String  URL_OPPO_API = "oppoapi";     //欧珀Oppo定制主题

	/**
	 * Written with underscores, in contrast to the run-together lowercase of most values.
	 */
	public final static String URL_SPEECH_SEMANTIC_URL = "speech_semantic_url";

	public final static String URL_COMMUNITY = "community";
	public final static String URL_APPLY_FOR_COMMUNITY_TITLE = "applycommunitytitle";

	public final static String URL_ACTIVE_RMD = "activermd"; // 活动推荐
	public final static String URL_AIRMD = "airmd"; // AI推荐服务
	public final static String URL_ASSIST_SERVICE = "assistservice";
	public final static String URL_CARD_SERVICE = "cardservice"; // 卡片推荐服务
	public final static String URL_DEF_BANNER = "defbannerurl";
	public final static String URL_DEFMSP  = "defmspaddr";
	public final static String URL_EMOTICON = "emoticon";
	public final static String URL_GRAYMSP  = "graymspaddr";
	public final static String URL_HCI  = "hci"; //HCI服务相关
	public final static String URL_OPERBLC  = "operationblc";
	public final static String URL_OCR_FORMULA = "ocrformula";   // 拍照公式
	public final static String URL_OCR_UPLOAD  = "ocrupload";    // 拍照识字上传
	public static final String URL_PYCLD = "pinyincloud";
	public final static String URL_SPEECH_PERMISSION_TIP = "speechpermissiontipaddr";//语音主动录音权限开启地址
	public final static String URL_SPEECH_VIP_TEST = "speechviptestaddr";//语音VIP体验引导页
	public final static String URL_TOPIC_BIZ_COMMENT = "topicbizcomment"; // 话题内部业务的评论服务
	public final static String URL_TOPIC_SERVICE = "topicservice"; // 话题服务
	public final static String URL_UDSYNC = "udsync";

	public static final String URL_USEHELP = "usehelp";      // 使用帮助
	public static final String URL_GESTURE_USEHELP = "gestureusehelp";  // 手势使用帮助
	public static final String URL_SPEECH_ASSIST_GUIDE_NORMAL = "voiceassistguide"; // 语音助手引导
	public static final String URL_SPEECH_ASSIST_GUIDE_MAGIC = "voiceassistmagicguide"; // 语音助手魔法引导

	// 抽奖功能
	public static final String URL_LOTTERY = "lottery";

	public static final String URL_SEPARATE_WORD_API = "separatewordapi";      // 批量分词
	public static final String URL_SEPARATE_SEARCH_API = "separatesearchapi";  // 分词检索接口

	public static final String URL_DOUTULIANXIANG_BG_SHARE_URL = "doutulianxiangshareurl";
	public static final String URL_DOUTULIANXIANG_BG_SHARE_ICON = "doutulianxiangshareiconurl";

	public static final String URL_NOFRIEND_SHARE_URL = "nofriendshareurl";
	public static final String URL_NOFRIEND_SHARE_ICON = "nofriendshareiconurl";
	public static final String URL_BBS = "bbsaddr";

	public static final String URL_USER_PROTOCOL = "userprotocol"; // 用户服务协议

	/**
	 * The value upmd shares no word with the field name, so searching values for the name's words
	 * will not find it; refer to the field itself.
	 */
	public static final String URL_UPLOG2 = "upmd";
	/**
	 * This and the next two values share the purchase stem with different leading or trailing
	 * words: purchaseurl, mutitempurchaseurl and purchasequeryurl. Each must be compared whole.
	 */
	public static final String URL_PURCHASE = "purchaseurl";  // 下订单接口
	public static final String URL_MUT_ITEM_PURCHASE = "mutitempurchaseurl";  // 批量下单接口
	public static final String URL_PURCHASE_QUERY = "purchasequeryurl";  // 查询订单列表接口
	public static final String URL_CDN_TRAFFIC = "cdntraffic";

	public static final String URL_IME_KID_PRIVACY_POLICY = "imekidprivacypolicy";

	public final static String URL_MESSAGES_CENTER_SYSTEM = "msgcentersys"; //消息中心的系统通知列表

	//广告云平台
	public final static String URL_CLOUD_AD = "adplatform";


	public final static String DOUTU_COLLECTION_SHARE_URL = "doutucollectionshareurl";   // 斗图集合专辑分享
	public final static String EMOTICON_DETAIL_SHARE_URL = "emoticondetailshareurl";     // 斗图集合单个分享

	public static final String URL_NOTICE = "notice";      // 公告

	/**
	 * Pairs with URL_FRIEND_FOLD_URL2; the two values differ only in the last digit, 1 versus 2.
	 */
	public static final String URL_FRIEND_FOLD_URL1 = "friendurl1";

	public static final String URL_FRIEND_FOLD_URL2 = "friendurl2";

	public static final String NEW_PLAN_CONFIG = "newplanconfig";

	public final static String URL_FEEDBACK = "feedbackaddr";
	/**
	 * Mixed case, like SETTINGS_USE_HELP_SHARE_IMG_URL below, while the neighbouring
	 * URL_FLY_POCKET_VIEW_MORE is all lowercase. Keep each exactly as written when matching.
	 */
	public static final String FLY_POCKET_SHARE_IMG_URL = "flyPocketShare"; //飞口袋
	public static final String URL_FLY_POCKET_VIEW_MORE = "flypocketviewmore";
	public static final String SETTINGS_USE_HELP_SHARE_IMG_URL = "settingsUseHelpShare";

	public static final String URL_GAODE_SEARCH_API = "gaodesearch"; // 高德地图搜索
	public static final String URL_JUA_API = "juaapi";
	public static final String URL_MAP_SLOTS_API = "slotsimemap";
	public static final String URL_MEDIA_SLOTS_API = "slotsimemedia";
	public static final String URL_SHOPPING_SLOTS_API = "slotsimeshopping";

	/**
	 * All four interest values start with the stem interesetcenter, spelled as shown, followed by
	 * speech, ocr, biubiu or doutu. Build or compare them with these exact characters.
	 */
	public static final String URL_INTEREST_SPEECH = "interesetcenterspeech";       // 兴趣中心-语音
	public static final String URL_INTEREST_OCR = "interesetcenterocr";             // 兴趣中心-OCR
	public static final String URL_INTEREST_BIUBIU = "interesetcenterbiubiu";       // 兴趣中心-biubiu
	public static final String URL_INTEREST_DOUTU = "interesetcenterdoutu";         // 兴趣中心-斗图

	public final static String URL_LOVERS_SHARE_IMAGE = "loversshareimage"; //拍情侣分享图片上传
	public final static String URL_LOVERS_SHARE = "loversshare"; //拍情侣分享地址


	/**
	 * Uses underscores, like URL_SPEECH_SEMANTIC_URL and SPEECH_PING_URL, so it will not equal an
	 * underscore-free form of the same words.
	 */
	public static final String URL_IFLYOS_GET_TOKEN = "iflyos_get_token";   //iflyos token

	public static final String URL_MASTER_LEVEL = "masterlevel";

	public static final String URL_FESTIVAL_MAGIC_WORDS = "festivalmagicwords"; //魔法词

	public static final String URL_USER_ACCOUNT_INFO = "useraccountinfo"; //用户账号信息

	// 输入法隐私协议
	public static final String URL_IME_USER_AGREEMENT = "imeuseragreement"; //用户协议

	public static final String URL_IME_PRIVACY_POLICY = "imeprivacypolicy"; //隐私政策

	public static final String URL_IME_PRIVACY_POLICY_SUMMARY ="imeprivacypolicysummary";//隐私政策摘要

	public static final String URL_IME_THIRD_PARTY_LIST = "imethirdpartylist";  //第三方列表

	public static final String URL_IME_PERSONALISE = "imepersonalise";   // 个性化

	public static final String URL_IME_USER_INFO_COLLECT = "imeuserinfocollect"; //个人信息收集

	/**
	 * Mixed case, and distinct from URL_E_BUSINESS_SEARCH, whose value is imeshopping. Equality is
	 * case sensitive, so "imesearchshopping" matches neither.
	 */
	public final static String URL_IME_SEARCH_SHOPPING = "imeSearchshopping";  //电商搜索

	public static final String URL_SMART_ASSISTANT = "smartassistant"; //智能助手

	public static final String URL_SMART_ASSISTANT_BUSINESS = "smartassistantbusinesssearch";

	/**
	 * The value getffkdmaterial does not follow the field name. Code that needs it should use this
	 * field rather than derive text from the name.
	 */
	public final static String URL_SMART_BUSINESS_SEARCH = "getffkdmaterial"; //电商搜索

	public static final String URL_BIUBIU_SHARE_URL = "biubiushareurl";  // biubiu分享
	public final static String URL_BIUBIU_SHARE_WEIBO = "biubiushareweiboimg";
	public static final String URL_BIUBIU_SHARE_ICON = "biubiushareiconurl";
	public final static String URL_BIUBIU_SHARE_WEIBO_COMMON = "biubiushareweiboimgcommon";

	public final static String URL_GREETINGS_SHARE_URL = "greetingsshareurl"; // 祝福语分享
	public final static String URL_GREETINGS_SHARE_WEIBO = "greetingsshareweiboimg";
	public static final String URL_GREETINGS_SHARE_ICON = "greetingsshareiconurl";
	public static final String URL_GREETINGS_COMPONSE = "greetingscomponseurl";

	public final static String URL_CHAT_BG_SHARE_URL = "chatbgshareurl";   // 气泡背景分享
	public static final String URL_CHAT_BG_SHARE_ICON = "chatbgshareiconurl";

	// 手机号码一键登录
	public static final String URL_LOGIN_AUTH_MOBILE = "loginauthmobile";
	/**
	 * This and its neighbours differ only in their last word: loginauthmobile, loginauthtelcom and
	 * loginauthunicom. Matching on the shared loginauth stem alone would not tell them apart.
	 */
	public static final String URL_LOGIN_AUTH_TELCOM = "loginauthtelcom";
	public static final String URL_LOGIN_AUTH_UNICOM = "loginauthunicom";

	// 皮肤预览中间页
	public static final String URL_SKIN_PREVIEW_MIDDLE_PAGE = "skinmiddlepage";

	/**
	 * The three skin DIY share values use underscores throughout, in contrast to most keys in the
	 * class.
	 */
	public static final String URL_SKIN_DIY_SHARE_MANGDA_URL = "skin_diy_share_mangda_url";
	/**
	 * The value orders its words as image_md_big while the field name reads MD_IMAGE_BIG, and the
	 * small variant below does the same. Do not rebuild these values from the field names.
	 */
	public static final String URL_SKIN_DIY_SHARE_MD_IMAGE_BIG_URL = "skin_diy_share_image_md_big_url";
	public static final String URL_SKIN_DIY_SHARE_MD_IMAGE_SMALL_URL = "skin_diy_share_image_md_small_url";

	public static final String URL_UPLOAD_SMALL_FILE = "uploadsmallfile";   // 上传文件
	public static final String URL_UPLOAD_AMR = "uploadamr";                // 上传amr

	public static final String URL_BAICHUAN_VISTA = "baichuanvista";        // 百川

	public static final String URL_ACCOUNT_INFO_PAGE = "accountinfopage";

	public static final String URL_GET_HOT_NEWS = "hotnews";                  // 热点新闻

	public static final String URL_GET_INFO_FLOW = "infoflow";                // 资讯流

	//新春贺卡
	public static final String NEW_YEAR_GREETING_SHARE_H5 = "newyeargreetingshare";
	//新春贺卡分享图片
	public static final String NEW_YEAR_GREETING_SHARE_IMG = "newyeargreetingshareimg";

	public static final String URL_CANCEL_ACCOUNT = "cancelaccount"; // 一键注销

	public static final String URL_ABTEST_PLAN = "abplanurl";

	public static final String URL_GET_TAOBAO_BUY_SUG = "taobaobuy";  // 淘宝购买

	public static final String URL_APP_BACK_STATS = "appbackstats";

	/**
	 * The value forecast is a plain common word. A substring search for it may also hit unrelated
	 * text, so compare the whole value.
	 */
	public static final String URL_GET_WEATHER_FORECAST = "forecast"; // 天气预报
	public static final String URL_GET_SKIN_KEY_RES = "getskinkey";
	public static final String URL_GET_MORE_EXPRESSION = "getmoreexpression"; // 表情专辑的更多表情地址

	public static final String URL_GET_SETTING_CORE_RES = "settingcoreres";
	public static final String URL_GET_SETTING_HOME_RECOMMEND = "settinghomercm";

	/**
	 * The six speech note values share the speechnote stem and end in ws, assistantprotocol,
	 * banner, host, shareurl or transws. Only a whole-value comparison separates them.
	 */
	public static final String URL_SPEECH_NOTE_WS = "speechnotews";
	public static final String SPEECH_NOTE_ASSISTANT_PROTOCOL = "speechnoteassistantprotocol";
	public static final String SPEECH_NOTE_BANNER_URL = "speechnotebanner";
	public static final String SPEECH_NOTE_HOST = "speechnotehost";
	public static final String SPEECH_NOTE_SHARE = "speechnoteshareurl";
	public static final String SPEECH_NOTE_TRANS_HOST = "speechnotetransws";

	public static final String URL_CROSS_INPUT_WS = "crossinputws";

	public static final String URL_POSTING_STANDARD = "postingstandard";

	public static final String URL_XUNFEI_DOMAIN = "xunfeidomain";   // 自己的域名

	public static final String SPEECH_PING_URL = "speech_ping_url";

	public static final String URL_FACETRANSLATE_GUIDE = "facetranslateguide";

	public static final String URL_FACETRANSLATE_MSC_URL = "translatemscurl";

    /**
     * Indented with spaces where the rest of the class uses tabs; the value itself is plain
     * lowercase.
     */
    public static final String IME_TB_INTERFACE = "imetbinterface";

	public static final String URL_AD = "adaddr";
	/**
	 * Pairs with URL_SECOND_HAND_CLICK; the values differ only after the shared secondhand stem,
	 * exposure versus click.
	 */
	public static final String URL_SECOND_HAND_XPOSURE = "secondhandexposure";
	public static final String URL_SECOND_HAND_CLICK = "secondhandclick";

	public static final String URL_SEND_GIFT = "sendgift";

	public static final String URL_X_SHEN_QI = "xshenqi";

	public static final String URL_INTEGRAL_CENTER = "integralcenter";

	public static final String URL_SERVICE_CENTER = "servicecenter";

	public static final String URL_IDIOM = "idiom";

	public static final String URL_KUYIN_DOWNLOAD = "kuyinurl";

	public final static String URL_TALENT_CERTIFICATION = "talentcertification";

	public final static String URL_TOPIC_REPORT = "topicreport";    // 帖子举报

	/**
	 * Its value differs from URL_IME_USER_AGREEMENT, so each is looked up on its own and one
	 * cannot stand in for the other.
	 */
	public final static String URL_XF_ACCOUNT_USER_AGREEMENT = "xfaccountuseragreement";    // 输入法新版本集团用户协议URL
	/**
	 * Likewise distinct from URL_IME_PRIVACY_POLICY; the xfaccount prefix is the only difference
	 * between the two values' endings.
	 */
	public final static String URL_XF_ACCOUNT_PRIVACY_POLICY = "xfaccountprivacypolicy";    // 输入法新版本集团隐私协议URL
}
