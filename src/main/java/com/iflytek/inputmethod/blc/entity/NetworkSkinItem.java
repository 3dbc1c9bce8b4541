package com.iflytek.inputmethod.blc.entity;

/**
 * A skin offered by the skin shop interface.
 */
public class NetworkSkinItem {
    public String mResId;
    public String mName;
    /** Where the skin package is downloaded from. */
    public String mLinkUrl;
    /** "1" keeps the skin out of video rewards. */
    public String mLockControl;
    /** The ids of the skins recommended to the user, in order, comma separated. */
    public String mThemeClientIDRecommendListUser;
}
