/*
 * Hosts the privacy dialog inside an activity. onCreate reads the launch extras and then, unless
 * the show flag is off, builds the dialog through a PrivacyModeSelectDialogHelper. The helper is
 * told whether this is the privacy-update case and which content to show. The confirm and dismiss
 * callbacks both close the activity, and onDestroy unbinds any service the helper bound.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import android.content.Intent;
import android.os.Bundle;

import app.DialogCreateListener;
import app.ModeSelectActionListener;

import com.iflytek.figi.services.FlytekActivity;

/**
 * 隐私政策及模式选择弹窗
 *
 */
public class PrivacyModeDialogHolderActivity extends FlytekActivity {

    //启动参数-开启弹窗的来源
    public static final String KEY_FROM = "from";
    //启动参数-设置值
    public static final String KEY_SETTING_VALUE = "seting_value";
    //启动参数-当前时候为隐私模式升级场景
    public static final String KEY_IS_UPDATE = "is_update";
    //启动参数-模式选择对话所需的内容
    public static final String KEY_CONTENT_INFO = "content_info";

    /**
     * Entry source from KEY_FROM; it stays -1 when the extra is absent or there is no intent.
     */
    private int mFrom = -1;
    public String mSettingValue;
    private boolean mIsUpdate = false;
    private PrivacyModeSelectDialogHelper mHelper;
    private PrivacyDialogContentInfo mContentInfo = null;
    //是否初始化时展示隐私弹窗
    protected boolean mIsInitShowPrivacyModeDialog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        // initVariables must run first, because the dialog uses the source, update flag and
        // content info that it fills in.
        if (mIsInitShowPrivacyModeDialog) {
            showPrivacyModeCheckDialog(mFrom);
        }
    }

    protected void showPrivacyModeCheckDialog(int from) {
        // A new helper is made for each call and kept in mHelper, so onDestroy can unbind it.
        mHelper = new PrivacyModeSelectDialogHelper(this, getBundleContext());
        mHelper.asyncCreateModeSelectDialog(true, from, mIsUpdate,
                mContentInfo, new DialogCreateListener(this),
                new ModeSelectActionListener(this));
    }

    /**
     * 弹窗确认按钮点击逻辑
     *
     * @param isAutherized 是否授权
     */
    public void onSelectDialogConfirm(boolean isAutherized) {
        // The activity finishes whatever authorization choice was made.
        finish();
    }

    /**
     * 弹窗消失逻辑
     */
    public void onSelectDialogDismiss() {
        finish();
    }

    private void initVariables() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mFrom = intent.getIntExtra(KEY_FROM, -1);
        mSettingValue = intent.getStringExtra(KEY_SETTING_VALUE);
        mIsUpdate = intent.getBooleanExtra(KEY_IS_UPDATE, false);
        // Null when the extra is missing, in which case the helper receives null content.
        mContentInfo = (PrivacyDialogContentInfo) intent.getSerializableExtra(KEY_CONTENT_INFO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mHelper is null when the dialog was never requested.
        if (mHelper != null) {
            //unbindService
            mHelper.unbindService();
        }
    }
}
