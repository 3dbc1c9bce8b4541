package com.iflytek.inputmethod.depend.input.biubiu;

/**
 * The festival magic words entry of the current festival: the item that the biubiu panel shows
 * (title, description, picture, position) and how a decrypted message pops up (background and text
 * colour).
 */
public class FestivalMagicWordsConfig {

    private String mTitle;
    private String mDesc;
    private int mImageRes;
    private int mPos;
    private String mDecryptPopBgResUrl;
    private String mDecryptContentColor;

    public FestivalMagicWordsConfig(String title, String desc, int imageRes, int pos,
                                    String decryptPopBgResUrl, String decryptContentColor) {
        mTitle = title;
        mDesc = desc;
        mImageRes = imageRes;
        mPos = pos;
        mDecryptPopBgResUrl = decryptPopBgResUrl;
        mDecryptContentColor = decryptContentColor;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public int getPos() {
        return mPos;
    }

    public String getDecryptPopBgResUrl() {
        return mDecryptPopBgResUrl;
    }

    public String getDecryptContentColor() {
        return mDecryptContentColor;
    }
}
