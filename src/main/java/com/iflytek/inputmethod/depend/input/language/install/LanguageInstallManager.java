/*
 * Starts language pack installs off the calling thread: each public method wraps its arguments in
 * a task, hands it to AsyncExecutor and returns at once. The tasks receive this manager, so they
 * can use its context and signature checker. They report back through LocalInstallResultListener
 * with either an error code or a finish status.
 */
package com.iflytek.inputmethod.depend.input.language.install;

import android.content.Context;

import app.InstallAssetsTask;
import app.InstallInPathTask;

import com.iflytek.inputmethod.common.util.IFlyImeSignCheck;
import com.iflytek.sdk.thread.AsyncExecutor;

/**
 * desc: 语言包安装管理器
 */

public class LanguageInstallManager {

    private static final String TAG = "LanguageInstallManager";
    //文件签名校验类
    public IFlyImeSignCheck mIFlyImeSignCheck;
    public Context mContext;

    public LanguageInstallManager(Context context) {
        mContext = context;
        // The signature checker is created once per manager and shared by every task it starts.
        mIFlyImeSignCheck = new IFlyImeSignCheck(context);
    }

    public void installInPath(String localPath, String apkName, String versionName, LocalInstallResultListener previewInstallListener) {
        AsyncExecutor.execute(new InstallInPathTask(this, localPath, apkName, versionName, previewInstallListener));
    }

    public void installAssets(String apkName, String versionName, LocalInstallResultListener localInstallResultListener) {
        AsyncExecutor.execute(new InstallAssetsTask(this, apkName, versionName, localInstallResultListener));
    }

    public interface LocalInstallResultListener {

        void onLocalInstallError(int erroCode,String apkName);

        void onLocalInstallFinish(String apkName, int status, String versionName);
    }
}
