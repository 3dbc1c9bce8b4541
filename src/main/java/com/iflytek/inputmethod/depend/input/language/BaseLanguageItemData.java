package com.iflytek.inputmethod.depend.input.language;

/**
 * A language package as a list or an install request names it: id, name, locale, version,
 * description, download url and status.
 */
public class BaseLanguageItemData {
    private int mId;
    private String mName;
    private String mLocale;
    private String mVersion;
    private String mDes;
    private String mDownloadUrl;
    private int mStatus;

    public String getLocale() {
        return mLocale;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setmId(int id) {
        this.mId = id;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public void setmLocale(String locale) {
        this.mLocale = locale;
    }

    public void setmVersion(String version) {
        this.mVersion = version;
    }

    public void setmDes(String des) {
        this.mDes = des;
    }

    public void setmDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
