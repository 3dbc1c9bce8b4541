/*
 * Numbers input and assistant events as int constants. Ordinary events use small values.
 * Synchronous consumer messages use values whose top four bits are 0x1.
 */
package com.iflytek.inputmethod.depend.search;

public interface EventType {
    int COMMIT_NORMAL = 1;
    int COMMIT_PREPARE = 2;
    int SHOW_IME_VIEW = 3;
    int HIDE_IME_VIEW = 4;
    int REQUEST_APP_EDIT_FOCUS = 5;
    int SMART_ENGINE_RESULT = 6;
    int DELETE_NORMAL = 7;
    int CONFIGURATION_CHANGED = 8;
    int UPDATE_SELECTION = 9;
    int START_INPUT = 16;
    int HAND_WRITE_RESULT = 17;
    int SMART_SEARCH_WORD_RESULT = 18;
    int SMART_SEARCH_VIEW_CLOSE = 19;
    int CLIPBOARD_CHANGE = 20;
    int DOMAIN_HOT_WORD_CLICK = 21;  // 热词点击回传
    int SMART_ASSISTANT_INPUT = 22; // 智能服务点击输入
    int SMART_ASSISTANT_VIEW_OPEN = 23;  // 智能服务界面打开
    int SMART_ASSISTANT_VIEW_CLOSE = 24; //智能服务界面关闭
    int DUMMYY_EVENT_RESPONSE = 25;//服务端对客户端某类request的response
    int SMART_CLEAR_PIN_YING = 32;

    //同步类消息
    int TYPE_MASK_CONSUMER = 0xf<<28; //用于取得其他所有SYN类消息
    int TYPE_CONSUMER_SYN = 0x1<<28;
     int SYN_FUNCTION_KEY_EVENT = 0x10000001;
     int SYN_EDIT_COMMIT_TEXT = 0x10000002;
     int SYN_EDIT_DELETE_TEXT = 0x10000003;
     int SYN_ENGLISH_PRE_COMMIT_INTERCEPT = 0x10000004;
     int SYN_CLIPBOARD_CHANGE = 0x10000005;
     int SYN_START_INPUT = 0x10000006;

}
