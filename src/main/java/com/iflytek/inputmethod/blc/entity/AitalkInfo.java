package com.iflytek.inputmethod.blc.entity;

/**
 * The offline speech resource package that the server offers: where to download it and its
 * version.
 */
public class AitalkInfo {

    public String mDownUrl;

    public String mBackupDownUrl;

    public int mVersionCode;
}
