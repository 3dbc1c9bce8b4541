/*
 * Defines integer results for language operations, with LANG_OP_OK as 0 and failures from 1
 * upward; 5 and 6 are not assigned. ERROR here is 1, unlike LanguageConstant.ERROR, which is -1.
 * getMessage turns a code into short English text.
 */
package com.iflytek.inputmethod.depend.input.language.constant;

/**
 * desc: 语言操作的结果码
 */

public class LanguageOpResultCode {
    public static final int LANG_OP_OK = 0;
    public static final int ERROR = 1;
    public static final int PACKAGE_NAME_WRONG = 2;
    public static final int FRAME_VERSION_ERROR = 3;
    public static final int UNPACK_FROM_APK_ERROR = 4;
    public static final int EXTRACT_JSON_ERROR = 7;
    public static final int FILE_NOT_FOUND = 8;
    public static final int MD5_ERROR = 9;
    public static final int INSTALL_STATUS_ERROR = 10;
    public static final int BINDER_DIE = 11;
    public static final int PKG_DOWNLOAD_ERR = 12;
    public static final int ADD_STATUS_ERROR = 13;
    public static final int REMOVE_STATUS_ERROR = 14;
    public static final int SWITCH_STATUS_ERROR = 15;

    public static String getMessage(int code){
        switch (code){
            case LANG_OP_OK:
                return "ok";
            case ERROR:
                return "unknown error";
            case PACKAGE_NAME_WRONG:
                return "package name error";
            case BINDER_DIE:
                return "binder opps";
            case PKG_DOWNLOAD_ERR:
                return "pkg download err";
        }
        // Only five codes have text, so any other value, such as MD5_ERROR (9), yields null and
        // callers must handle a null message.
        return null;
    }
}
