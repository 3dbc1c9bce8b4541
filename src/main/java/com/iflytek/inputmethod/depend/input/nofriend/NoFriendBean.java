/*
 * Holds one nofriend entry's resource id, type, resource URL, name, description and superscript
 * flag, together with the list of type codes and a static check of whether a given type code is
 * enabled. checkEnable reads no bean fields, so it can be called before any bean exists.
 */
package com.iflytek.inputmethod.depend.input.nofriend;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

public class NoFriendBean {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_ROAR = 3;
    public static final int TYPE_ABC = 4;
    public static final int TYPE_EMOJI = 5;
    public static final int TYPE_DISORDER = 6;
    public static final int TYPE_REORDER = 7;
    public static final int TYPE_HARMONY = 8;
    public static final int TYPE_TEXTSPEAK = 9;
    public static final int TYPE_SECRET = 10;
    public static final int TYPE_ALLUSION = 11;
    public static final int TYPE_FESTIVAL_MAGIC_WORDS = 12;
    public static final int TYPE_SEPERATE_WORD = 13;

    public int mResId;
    public int mType;
    public String mResUrl;
    public String mName;
    public String mDesc;
    /** nofriend 是否是上标 **/
    public boolean mSuperscript = false;

    /**
     * Returns false only for TYPE_NONE. TYPE_SECRET and TYPE_FESTIVAL_MAGIC_WORDS are enabled only
     * when their BlcConfig value is exactly 1, so 0, 2 or any other value turns them off. Every
     * other int returns true, including values outside the listed constants such as 99.
     */
    public static final boolean checkEnable(int type) {
        switch (type) {
            case TYPE_NONE:
                return false;
            case TYPE_SECRET: {
                int nofriend = BlcConfig.getConfigValue("010227");
                return nofriend == 1;
            }
            case TYPE_FESTIVAL_MAGIC_WORDS:{
                int nofriend = BlcConfig.getConfigValue("010290");
                return nofriend == 1;
            }
            default:
                return true;
        }
    }
}
