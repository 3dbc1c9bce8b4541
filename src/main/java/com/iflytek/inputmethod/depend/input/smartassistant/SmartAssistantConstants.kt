/*
 * Collects the shared integer and string codes for the smart assistant toolbar: key-type modules,
 * assistant types, toolbar modules, entrance and editor codes, editor identifiers, tab IDs,
 * display states, modes, auto-show states and the keys for extra fields in usage pingbacks. Each
 * group is a set of plain constants with no enum or mapping tying one group to another. Where two
 * groups look related, such as the toolbar modules and the tab IDs, their values differ in type
 * and number, so any link between them has to be made by the caller.
 */
package com.iflytek.inputmethod.depend.input.smartassistant

/**
 * Holds nothing but companion constants, reached as SmartAssistantConstants.NAME. Because each is
 * a const val, its value is inlined into callers, so a changed value reaches other modules only
 * after they are rebuilt.
 */
open class SmartAssistantConstants {

    companion object {

        //按键类型-模块
        const val MODULE_UNKNOWN = 0   //未定义的
        const val MODULE_SEARCH = 1    //搜索
        const val MODULE_DOUTU = 2    //斗图
        const val MODULE_BIUBIU_CHAT =  3 // biubiu聊天

        //智能工具栏类型
        const val ASSISTANT_TYPE_UNKNOWN = 0   //未定义的
        const val ASSISTANT_TYPE_CHAT = 1   //聊天助手
        const val ASSISTANT_TYPE_POST =2    //帖子助手
        const val ASSISTANT_TYPE_COMMENT = 3   //评论助手
        const val ASSISTANT_TYPE_BARRAGE = 4   //弹幕助手
        const val ASSISTANT_TYPE_DISCUSS = 5   //讨论助手

        //智能工具栏模块
        const val MODULE_ESSAY = 100   //短文助手/网文助手
        const val MODULE_SYMBOL = 101   //符号助手
        const val MODULE_TEMPLATE = 102   //模版助手
        const val MODULE_COMMENT = 103   //点评贴助手
        const val MODULE_TAG = 104   //标签助手
        const val MODULE_WRITER = 105   //名人助手
        const val MODULE_FEATURED = 106   //精选助手
        /**
         * Toolbar modules use two value ranges, 7 to 12 and 100 to 106. Neither overlaps the
         * key-type modules 0 to 3, so one Int can hold a value from either group without a clash.
         */
        const val MODULE_AI_PROOFREAD = 7   //智能校对助手
        const val MODULE_CHAT_HELPER = 8   //聊天智能助手
        const val MODULE_FIGURE_TEXT = 9   //图文助手
        const val MODULE_TRANSLATE = 10   //翻译助手
        const val MODULE_BARRAGE = 11   //视频弹幕助手
        const val MODULE_BUSINESS = 12   //商家助手

        //智能工具栏进入方式
        const val ASSISTANT_EDITOR_UNKNOWN = "-1"   //未定义的
        const val ASSISTANT_ENTRANCE_UNKNOWN = ""   //未定义的
        const val ASSISTANT_ENTRANCE_RECOMMEND ="1"   //智能推荐
        const val ASSISTANT_ENTRANCE_AI_BUTTON ="2"   //AI按钮
        const val ASSISTANT_ENTRANCE_AUTO_SHOW = "3"   //自动弹出

        //智能工具栏编辑框识别码
        const val ASSISTANT_IDENTIFIER_UNKNOWN = ""
        const val ASSISTANT_IDENTIFIER_CHAT = "chat"
        const val ASSISTANT_IDENTIFIER_POST = "post"
        const val ASSISTANT_IDENTIFIER_COMMENT = "comment"
        const val ASSISTANT_IDENTIFIER_BARRAGE = "barrage"
        const val ASSISTANT_IDENTIFIER_DISCUSS = "discuss"
        const val ASSISTANT_IDENTIFIER_NICKNAME = "nickname"
        const val ASSISTANT_IDENTIFIER_SIGN = "sign"

        //短文助手，tab ID
        const val POST_COMMENT_TAB_ESSAY = "2"
        //符号助手，tab ID
        const val POST_COMMENT_TAB_SYMBOL = "3"
        //模板助手，tab ID
        const val POST_COMMENT_TAB_TEMPLATE = "4"
        //点评助手，tab ID
        const val POST_COMMENT_TAB_COMMENT = "5"
        //标签助手，tab ID
        const val POST_COMMENT_TAB_TAG = "6"
        //名人助手，tab ID
        const val POST_COMMENT_TAB_WRITER = "7"
        //精选助手，tab ID
        const val POST_COMMENT_TAB_FEATURED = "9"

        //评论助手 提词栏显示状态
        //0：默认状态（没有弹出窗口），1：即将展示，2：展示中
        const val SHOW_STATE_DISMISS = 0
        /**
         * The three show states rise in display order: 0 when nothing is shown, then 1, then 2.
         */
        const val SHOW_STATE_WILL_SHOW = 1
        const val SHOW_STATE_SHOWN = 2

        //评论助手 模式
        //0：默认模式，1 扩展模式
        const val MODE_DEFAULT = 0
        const val MODE_EXPAND = 1
        //聊天助手
        //0：未知，1：默认，2：手动点击开启，3：手动点击关闭
        const val SMART_ASSISTANT_AUTO_SHOW_DEFAULT = 0
        const val SMART_ASSISTANT_AUTO_SHOW_OPEN = 1
        const val SMART_ASSISTANT_AUTO_SHOW_USER_OPEN = 2
        const val SMART_ASSISTANT_AUTO_SHOW_USER_CLOSE = 3

        //使用埋点pingback 额外字段key
        const val KEY_SCENE_ASSISTANT_TYPE = "type"
        /**
         * These values are the names of the extra fields in usage pingbacks. Changing one renames
         * the field that gets reported.
         */
        const val KEY_SCENE_ASSISTANT_ENTRANCE = "entrance"
        const val KEY_SCENE_ASSISTANT_DESC = "desc"
        const val KEY_SCENE_ASSISTANT_EDITOR = "editor"
        const val KEY_SCENE_ASSISTANT_TABS = "tabs"
        const val KEY_SCENE_ASSISTANT_TIP = "tip"
        const val KEY_SCENE_ASSISTANT_NAMES = "names"

        const val KEY_BARRAGE_ASSISTANT_ID = "assistant_id"
        /**
         * The key's value is "content", in the singular, even though the constant's name ends in
         * CONTENTS.
         */
        const val KEY_BARRAGE_ASSISTANT_CONTENTS = "content"
        const val KEY_BARRAGE_ASSISTANT_TYPE = "assistant_type"
        const val KEY_BARRAGE_ASSISTANT_NAME_ID = "name_id"
        const val KEY_BARRAGE_ASSISTANT_TAB_ID = "tab_id"
        const val KEY_KEY_CODE = "key_code"
        const val KEY_EVENT_TYPE = "event_type"

        //AppStore新手指引润色功能
        const val EXTRA_APP_STORE_PRAISE_CLICK_URL = "extra_app_store_praise_click_url"
        /**
         * The keys prefixed EXTRA_ are named separately from the KEY_ pingback fields and hold a
         * click URL and a text value.
         */
        const val EXTRA_APP_STORE_PRAISE_TEXT = "extra_app_store_praise_text"

        //聊天助手帮我回的替换词埋点
        const val KEY_CHAT_HELP_REPLACE_WORD = "chat_help_replace_word"
        const val KEY_CHAT_HELP_SOURCE_WORD = "chat_help_source_word" //原词
    }
}
