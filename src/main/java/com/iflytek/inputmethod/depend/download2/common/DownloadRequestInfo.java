package com.iflytek.inputmethod.depend.download2.common;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import java.io.File;

/**
 * What to download and where: the url, the directory and file name to save to, the mime type,
 * the app's download type and flags, and the caller's extras. A task is known by its url.
 */
public class DownloadRequestInfo {

    private final String mUrl;
    private String mFileDir;
    private String mFileName;
    private String mMimeType;
    private int mType;
    private int mFlag;
    private boolean mShowProgress = true;
    private boolean mCancelable = true;
    private DownloadExtraBundle mExtraBundle;

    public DownloadRequestInfo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileDir() {
        return mFileDir;
    }

    public void setFileDir(String fileDir) {
        mFileDir = fileDir;
    }

    /** The file name, or the last segment of the url's path when none was set. */
    public String getFileName() {
        if (mFileName != null && mFileName.length() > 0) {
            return mFileName;
        }
        String path = mUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.length() > 0 ? name : String.valueOf(Math.abs(mUrl.hashCode()));
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /** Where the downloaded file is saved: file dir + file name. */
    public String getFilePath() {
        return new File(mFileDir, getFileName()).getAbsolutePath();
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public DownloadExtraBundle getExtraBundle() {
        return mExtraBundle;
    }

    public void setExtraBundle(DownloadExtraBundle extraBundle) {
        mExtraBundle = extraBundle;
    }
}
