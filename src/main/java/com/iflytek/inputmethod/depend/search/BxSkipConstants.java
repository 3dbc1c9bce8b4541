/*
 * String codes for one jump action and for target pages. Home pages use a two-digit section code
 * such as "02". Their children add dash-separated parts to the parent's code. Detail pages use
 * three-digit codes instead.
 */
package com.iflytek.inputmethod.depend.search;

public class BxSkipConstants {

    //打开App
    public static final String ACTION_OPEN_NEW_APP = "137";

    //主页
    public static final String PAGE_HOME_SKIN = "01";
    public static final String PAGE_HOME_SKIN_RANK = "01-01";
    public static final String PAGE_HOME_SKIN_CLASSIFY = "01-02";
    public static final String PAGE_HOME_SKIN_MINE = "01-03";
    public static final String PAGE_HOME_SKIN_CUSTOM = "01-04";
    public static final String PAGE_HOME_SKIN_SUPPER = "01-05";
    public static final String PAGE_HOME_SKIN_TAB = "01-06";

    public static final String PAGE_HOME_FONT = "02";
    public static final String PAGE_HOME_FONT_FREE_LIMIT = "02-01";
    public static final String PAGE_HOME_FONT_RANK = "02-02";
    /**
     * A third level extends its parent's code: "02-03-01" starts with PAGE_HOME_FONT_CLASSIFY
     * "02-03", even though it is declared before that parent.
     */
    public static final String PAGE_HOME_FONT_CLASSIFY_TAB = "02-03-01";
    public static final String PAGE_HOME_FONT_CLASSIFY = "02-03";
    public static final String PAGE_HOME_FONT_MINE = "02-04";
    public static final String PAGE_HOME_FONT_DISCOUNT = "02-05";
    public static final String PAGE_HOME_FONT_TAB = "02-06";

    public static final String PAGE_HOME_EXPRESSION = "03";
    public static final String PAGE_HOME_EXPRESSION_TAB = "03-06";
    public static final String PAGE_HOME_EXPRESSION_EMOJI = "03-01";
    public static final String PAGE_HOME_EXPRESSION_YAN_CHAR_TAB = "03-02-01";
    public static final String PAGE_HOME_EXPRESSION_YAN_CHAR = "03-02";
    public static final String PAGE_HOME_EXPRESSION_PKG = "03-03";
    public static final String PAGE_HOME_EXPRESSION_PKG_TAB = "03-03-01";
    public static final String PAGE_HOME_EXPRESSION_MINE = "03-04";
    public static final String PAGE_HOME_EXPRESSION_DOUTU = "03-05";
    public static final String PAGE_HOME_EXPRESSION_DOUTU_TAB = "03-05-01";

    /**
     * The BIU recommend and post pages share section 04. The attention page has its own top-level
     * code, 05, and has no children.
     */
    public static final String PAGE_HOME_BIU_RECOM = "04";
    public static final String PAGE_HOME_BIU_RECOM_TAB = "04-01";
    public static final String PAGE_HOME_BIU_POST_TOPIC = "04-02";
    public static final String PAGE_HOME_BIU_POST_SKIN = "04-03";

    public static final String PAGE_HOME_BIU_ATTENTION = "05";

    public static final String PAGE_HOME_MINE = "06";
    public static final String PAGE_HOME_MINE_INTEGRAL_CENTER = "06-01";
    public static final String PAGE_HOME_MINE_SERVICE_CENTER = "06-02";

    //详情跳转页
    public static final String PAGE_SKIN_DETAIL = "001";
    public static final String PAGE_SUPPER_SKIN_DETAIL = "002";
    public static final String PAGE_FONT_DETAIL = "003";
    /**
     * Declaration order is not numeric order: "006" sits here between "003" and "004". Go by the
     * values, not the positions, when picking a new code.
     */
    public static final String PAGE_EXPRESSION_LIST_DETAIL = "006";
    public static final String PAGE_TOPIC_DETAIL = "004";
    public static final String PAGE_TOPIC_LIST_DETAIL = "005";
    public static final String PAGE_H5 = "007";
    public static final String PAGE_FISRTPAGE_SKIN_H5 = "008";


}
