package com.iflytek.inputmethod.depend.download2.displayer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.R;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadInfo;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

/**
 * Shows the user that a download started, finished or failed, as a short message naming the
 * download by the "title" of its extras (or its file name). Nothing is shown once hidden, or while
 * the task's notification is switched off.
 */
public class DefaultDownloadDisplayer extends SimpleUniversalDownloadEventListener {

    private final Context mContext;
    private boolean mHidden;
    private Toast mToast;

    public DefaultDownloadDisplayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Hides the message on screen and shows no more. */
    public void hide() {
        mHidden = true;
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public void onDownloadStarted(@NonNull DownloadRequestInfo requestInfo) {
        show(requestInfo, R.string.net_download_started);
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
        show(requestInfo, R.string.net_download_success);
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo requestInfo, int errorCode) {
        show(requestInfo, R.string.net_download_failed);
    }

    private void show(DownloadRequestInfo requestInfo, int textId) {
        if (mHidden) {
            return;
        }
        DownloadInfo info = DownloadHelper.getDownloadInfoByUrl(requestInfo.getUrl());
        if (info != null && !info.isNotificationVisible()) {
            return;
        }
        DownloadExtraBundle extras = requestInfo.getExtraBundle();
        String title = extras == null ? null : extras.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = requestInfo.getFileName();
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, mContext.getString(textId, title), Toast.LENGTH_SHORT);
        mToast.show();
    }
}
