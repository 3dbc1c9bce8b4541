/*
 * Encodes where skin data comes from as one int with packed bit fields: the main kind (theme or
 * layout) under mask 0xf00, a general sub-kind under 0xf0, and a specific source in the low byte
 * under 0xff. The combined constants are built by ORing a main value with a sub value, and the
 * static helpers take such an int, mask out one field and compare it. The getters throw
 * InvalidParameterException whenever the masked field is zero, so every is-check that goes through
 * them throws instead of returning false for an int lacking that field.
 */
package com.iflytek.inputmethod.depend.input.skin.constants;

import java.security.InvalidParameterException;

/**
 * @explain 皮肤资源来源注册表
 */
public class SkinDataType {
    /**
     * 无效作用域
     */
    public static final int INVALID_TYPE = 0x0;
    /*****************************************************************************************************************************************************************************************/
    /********************************************************************************第一层级类型描述************************************************************************************/
    /*****************************************************************************************************************************************************************************************/
    /**
     * 第一层级的主类型的掩码
     */
    public static final int MAIN_TYPE_MASK = 0xf00;
    /**
     * 主题
     */
    public static final int MAIN_THEME = 0x100;
    /**
     * 布局
     */
    public static final int MAIN_LAYOUT = 0x200;
    /*****************************************************************************************************************************************************************************************/
    /********************************************************************************第二层级类型描述************************************************************************************/
    /*****************************************************************************************************************************************************************************************/
    /**
     * 第二层级的通用类型的掩码
     */
    public static final int SUB_GENERAL_TYPE_MASK = 0xf0;
    /**
     * Value 0x10, the bit that marks a source as local; each SUB_LOCAL_* value below except
     * SUB_LOCAL_RECOVER is this bit ORed with its own low nibble.
     */
    public static final int SUB_GENERAL_LOCAL = 0x1 << 4;
    /**
     * 第二层级的具体类型的掩码
     */
    public static final int SUB_TYPE_MASK = 0xff;
    /******************************************************下面是不同作用域的区分掩码**********************************************************************************************************/
    public static final int SUB_LOCAL_RECOVER = 0x25;
    /**
     * Gives 0x11; the low nibbles 0x1 to 0xa used below are all distinct, which is what lets
     * getSubType tell the sources apart.
     */
    public static final int SUB_LOCAL_BUTTON_CAMERA = SUB_GENERAL_LOCAL | 0x1;
    public static final int SUB_LOCAL_BUTTON_ALBUM = SUB_GENERAL_LOCAL | 0x2;
    public static final int SUB_LOCAL_BUTTON_SELF = SUB_GENERAL_LOCAL | 0x9;
    public static final int SUB_LOCAL_USRDEF = SUB_GENERAL_LOCAL | 0x3;
    public static final int SUB_LOCAL_SOUGOU = SUB_GENERAL_LOCAL | 0x4;
    public static final int SUB_LOCAL_ASSETS_DEF = SUB_GENERAL_LOCAL | 0x5;
    public static final int SUB_LOCAL_ASSETS_NONDEF = SUB_GENERAL_LOCAL | 0x6;
    public static final int SUB_LOCAL_FILES = SUB_GENERAL_LOCAL | 0x7;
    public static final int SUB_LOCAL_SDCARD = SUB_GENERAL_LOCAL | 0x8;
    public static final int SUB_THEME_SKIN = SUB_GENERAL_LOCAL | 0xa;
    /*****************************************************************************************************************************************************************************************/
    /*****************************************************************************主题************************************************************************************************/
    /*****************************************************************************************************************************************************************************************/
    public static final int LOCAL_SDCARD_RECOVER = MAIN_THEME | SUB_LOCAL_RECOVER;
    /**
     * 0x100 | 0x10 | 0x11 = 0x111; SUB_GENERAL_LOCAL is already inside the sub value, so ORing it
     * again leaves the result unchanged, and the same holds for each theme constant through
     * LOCAL_THEME_SKIN.
     */
    public static final int LOCAL_BTN_CAMERA_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_BUTTON_CAMERA;
    public static final int LOCAL_BTN_ALBUM_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_BUTTON_ALBUM;
    public static final int LOCAL_USRDEF_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_USRDEF;
    public static final int LOCAL_SDCARD_SOGOU = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_SOUGOU;
    public static final int LOCAL_ASSETS_DEF_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_ASSETS_DEF;
    public static final int LOCAL_ASSETS_NONDEF_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_ASSETS_NONDEF;
    public static final int LOCAL_FILES_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_FILES;
    public static final int LOCAL_SDCARD_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_SDCARD;
    public static final int LOCAL_BTN_SELF_THEME = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_LOCAL_BUTTON_SELF;
    public static final int LOCAL_THEME_SKIN = MAIN_THEME | SUB_GENERAL_LOCAL | SUB_THEME_SKIN;
    /**
     * Keeps bit 0x10 and the low nibble, that is the local flag plus the specific source, dropping
     * the main type and the upper sub bits.
     */
    public static final int SUB_DETAIL_LOCAL_MASK = 0x1f;     //详细区分的掩码
    /*****************************************************************************************************************************************************************************************/
    /*****************************************************************************布局************************************************************************************************/
    /*****************************************************************************************************************************************************************************************/
    public static final int LOCAL_FILES_LAYOUT = MAIN_LAYOUT | SUB_GENERAL_LOCAL | SUB_LOCAL_FILES;
    /**
     * Shares the value 0x115 with LOCAL_ASSETS_DEF_THEME, so its main field is MAIN_THEME:
     * isMainTheme returns true for it, isMainLayout false, and isSubLocalAssetsDef true.
     */
    public static final int LOCAL_ASSETS_LAYOUT = LOCAL_ASSETS_DEF_THEME;
    //*********************************************************************************************帮助方法，判断从何处拉取的数据**************************************************************//
    public static int getMainType(int dataType) {
        // Keeps bits 8 to 11; for LOCAL_FILES_LAYOUT (0x217) this yields 0x200.
        int type = dataType & MAIN_TYPE_MASK;
        // A value with no main bits, such as a bare sub constant like 0x15, throws here.
        checkException(type);
        return type;
    }

    public static int getSubGeneralType(int dataType) {
        // Keeps bits 4 to 7; for LOCAL_SDCARD_RECOVER (0x125) this is 0x20, not 0x10.
        int type = dataType & SUB_GENERAL_TYPE_MASK;
        checkException(type);
        return type;
    }

    public static int getSubType(int dataType) {
        // The low byte holds both the general sub bits and the specific source, which is why
        // results are compared with SUB_LOCAL_* values that already include 0x10.
        int type = dataType & SUB_TYPE_MASK;
        checkException(type);
        return type;
    }

    public static boolean isMainTheme(int dataType) {
        return (getMainType(dataType) & MAIN_TYPE_MASK) == MAIN_THEME;
    }

    public static boolean isMainLayout(int dataType) {
        return (getMainType(dataType) & MAIN_TYPE_MASK) == MAIN_LAYOUT;
    }

    public static boolean isSubLocal(int dataType) {
        // Tests only bit 0x10, so 0x125 gives 0x20 and is reported as not local, while an int
        // whose sub field is zero throws inside getSubGeneralType.
        return (getSubGeneralType(dataType) & SUB_GENERAL_LOCAL) == SUB_GENERAL_LOCAL;
    }

    public static boolean isSubLocalAssets(int dataType) {
        // Example: LOCAL_ASSETS_NONDEF_THEME (0x116) passes isSubLocal, its low byte is 0x16, and
        // the result is true.
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return (type == SUB_LOCAL_ASSETS_DEF || type == SUB_LOCAL_ASSETS_NONDEF);
        }
        return false;
    }

    public static boolean isSubLocalAssetsDef(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_ASSETS_DEF;
        }
        return false;
    }

    public static boolean isSubLocalFiles(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_FILES;
        }
        return false;
    }

    public static boolean isSubLocalSdCard(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_SDCARD;
        }
        return false;
    }

    public static boolean isSubLocalUsrDefBtn(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            // Covers only the camera (0x11) and album (0x12) buttons; the self button 0x19 is
            // matched by isSubLocalUsrDefView instead.
            return type == SUB_LOCAL_BUTTON_ALBUM || type == SUB_LOCAL_BUTTON_CAMERA;
        }
        return false;
    }

    public static boolean isSubLocalUsrDef(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_USRDEF;
        }
        return false;
    }

    public static boolean isSubLocalUsrDefView(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_BUTTON_SELF;
        }
        return false;
    }

    public static boolean isSubLocalSougou(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_LOCAL_SOUGOU;
        }
        return false;
    }

    public static boolean isSubThemeSKin(int dataType) {
        if (isSubLocal(dataType)) {
            int type = getSubType(dataType);
            return type == SUB_THEME_SKIN;
        }
        return false;
    }

    private static void checkException(int tested) {
        // Only zero is rejected; any nonzero masked field, even one matching no constant, passes
        // through.
        if (INVALID_TYPE == tested) {
            throw new InvalidParameterException();
        }
    }

    public static boolean isLocalSdcardRecover(int dataType) {
        // Compares the whole int exactly, with no masking and no exception path, so it recognises
        // 0x125 even though isSubLocal reports that value as not local.
        return dataType == LOCAL_SDCARD_RECOVER;
    }
}
