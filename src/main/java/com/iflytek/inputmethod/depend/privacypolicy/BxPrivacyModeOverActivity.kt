/*
 * Runs up to three checks before it opens a settings page, always in this order: privacy mode,
 * external storage permission, then login. After the checks it opens the target page through
 * SettingsNavigator or SettingLauncher, then finishes. Callers start it through the companion
 * launch functions, which put the three flags, the target type and the extras into the Intent.
 * onCreate reads the flags back and binds the assist and main process services. Each check that
 * passes moves on to the next check still flagged, and any refusal calls finish. Login spans an
 * activity switch: the login screen is launched, and the next onResume after a pause asks the main
 * process for the result.
 */
package com.iflytek.inputmethod.depend.privacypolicy

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import app.R
import app.DialogDismissListener
import app.PermissionRequestDismissListener
import app.PermissionUtils
import app.PrivacyModeCloseListener
import app.PrivacyModeInitRunnable

import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.blc.entity.ProtocolParams
import com.iflytek.inputmethod.common.view.dialog.DialogUtils
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.main.services.IMainProcess
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator

class BxPrivacyModeOverActivity : PrivacyModeDialogHolderActivity() {

    /**
     * These three flags come from the Intent in initData. They are read at each step to pick the
     * next check, so a flag left false skips its check entirely.
     */
    var mNeedPrivacyModeCheck = false
    var mNeedExternalStoragePermission = false
    var mNeedLogin = false
    /**
     * This becomes true only once the login activity has been launched, and it makes onResume
     * evaluate the login result.
     */
    var mCheckLoginState = false

    /**
     * Both services are filled in asynchronously by bundleServiceListener and stay null until
     * connected. checkUserLogin does nothing while mAssistService is still null.
     */
    var mAssistService: AssistProcessService? = null
    var mMainService: IMainProcess? = null
    /**
     * checkUserLogin resets this right before it launches login, so only a pause that happens
     * after the launch counts.
     */
    var mOnPauseCalled = false

    val mUiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * One listener is bound twice, and the runtime type of the service decides which field gets
     * it. onServiceDisconnected leaves both fields unchanged.
     */
    val bundleServiceListener: BundleServiceListener = object : BundleServiceListener {
        override fun onServiceConnected(name: String?, service: Any?, code: Int) {
            if (service is AssistProcessService) {
                mAssistService = service as AssistProcessService
            } else if (service is IMainProcess) {
                mMainService = service
            }
        }

        override fun onServiceDisconnected(name: String?, code: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is cleared before super.onCreate, so the value is already in place while the base
        // class's onCreate runs.
        mIsInitShowPrivacyModeDialog = false
        super.onCreate(savedInstanceState)
        initData()
        FIGI.getBundleContext().bindService(AssistProcessService::class.java.name, bundleServiceListener)
        FIGI.getBundleContext().bindService(IMainProcess::class.java.name, bundleServiceListener)
        // PrivacyModeInitRunnable is posted 500 ms later on the main looper, holding a reference
        // to this activity.
        mUiHandler.postDelayed(PrivacyModeInitRunnable(this), 500)
        val view: View? = findViewById(android.R.id.content)
        // A tap anywhere on the content view goes to PrivacyModeCloseListener.
        view?.setOnClickListener(PrivacyModeCloseListener(this))
    }

    private fun initData() {
        getIntent()?.also { intent ->
            mNeedPrivacyModeCheck = intent.getBooleanExtra(KEY_NEED_PRIVACY_MODE, false)
            mNeedExternalStoragePermission = intent.getBooleanExtra(KEY_NEED_STORAGE_PERMISSION, false)
            mNeedLogin = intent.getBooleanExtra(KEY_NEED_LOGIN, false)
        }
    }

    /**
     * This is the entry point of the chain, and the first flag that is set decides where it
     * starts. For example, privacy=false, storage=true, login=false starts at the storage check;
     * if that is granted, it goes to onStoragePermissionGranted and then skipToTargetPage.
     */
    fun initCheck() {
        if (mNeedPrivacyModeCheck) {
            checkPrivacyMode()
        } else if (mNeedExternalStoragePermission) {
            checkExternalStoragePermission()
        } else if (mNeedLogin) {
            checkUserLogin()
        } else {
            skipToTargetPage()
        }
    }

    private fun checkPrivacyMode() {
        if (!AssistSettings.isPrivacyAuthorized()) {
            showPrivacyModeCheckDialog(64)
        } else {
            // When privacy is already authorized, this acts like a confirm in total mode, so the
            // chain goes on with no dialog.
            onSelectDialogConfirm(true)
        }
    }

    private fun checkExternalStoragePermission() {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // This first shows an explanation dialog. Request code 26 is passed along here and
            // matched again in onRequestPermissionsResult.
            requestPermissions(this, getString(R.string.storage_permission_request_title),
                    getString(R.string.storage_permission_request_message),
                    getString(R.string.permission_request_positive_button), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 26)
        } else {
            onStoragePermissionGranted()
        }
    }

    private fun checkUserLogin() {
        // A user who is already logged in goes straight to the target. Otherwise login can start
        // only when the assist service, its app config and a login URL are all available.
        if (!RunConfig.isUserLogin()) {
            val service = mAssistService
            if (service != null) {
                val remote: AppconfigAidl? = service.appConfig
                if (remote != null) {
                    val loginUrl = UrlAddresses.getUrlNonblocking("login")
                    if (loginUrl != null) {
                        val bundleContext: BundleContext = FIGI.getBundleContext()
                        val context = bundleContext.applicationContext
                        val appConfig: IAppConfig = AppConfig(context, remote)
                        val loginAccount = AssistSettings.getString("setting_user_account")
                        val login = ProtocolParams.buildLoginUrlParams(context, loginUrl, loginAccount, context.packageName, null, "1", appConfig)
                        val postLoginUrl = ProtocolParams.basePackUrl(login)
                        val packageName = context.getString(R.string.app_name)
                        // This is reset before the launch, so a pause that happened earlier cannot
                        // satisfy the check in onResume.
                        mOnPauseCalled = false
                        CommonSettingUtils.launchLoginActivity(context, postLoginUrl, packageName, false, -1, false)
                        mCheckLoginState = true
                    }
                }
            }
        } else {
            skipToTargetPage()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onResume() called")
        }
        // Both conditions are required: mCheckLoginState shows that login was launched, and
        // mOnPauseCalled shows that this activity actually left the foreground since then. Without
        // the pause check, any resume right after the launch would read the login result too
        // early.
        if (mCheckLoginState && mOnPauseCalled) {
            val mainProcessService = mMainService
            if (mainProcessService != null) {
                // ask the main process whether the login went through
                if (mainProcessService.getBoolean(8210)) {
                    skipToTargetPage()
                } else {
                    finish()
                }
            } else {
                // If the main process service is not connected, the result cannot be read, so the
                // flow ends.
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mOnPauseCalled = true
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onPause() called")
        }
    }

    override fun onSelectDialogDismiss() {

    }

    /**
     * A confirm that is not in total mode ends the flow. Otherwise the chain goes on from the
     * storage check, because the privacy step is already done.
     */
    override fun onSelectDialogConfirm(isTotalMode: Boolean) {
        if (!isTotalMode) {
            finish()
        } else if (mNeedExternalStoragePermission) {
            checkExternalStoragePermission()
        } else if (mNeedLogin) {
            checkUserLogin()
        } else {
            skipToTargetPage()
        }
    }

    /**
     * finish runs in every case, even when no target is given. A target type of -1, which is also
     * the default when the extra is missing, launches nothing.
     */
    private fun skipToTargetPage() {
        getIntent()?.also { intent ->
            val extrasTemp = intent.getBundleExtra(KEY_TARGET_EXTRA)
            val extras = extrasTemp
            val type = intent.getIntExtra(KEY_TARGET_TYPE, -1)
            // When the extra is missing, this defaults to SettingsNavigator.
            val use = intent.getBooleanExtra(KEY_USE_NAVIGATOR, true)
            if (type != -1) {
                if (use) {
                    SettingsNavigator.launch(this, extras, type)
                } else {
                    SettingLauncher.launch(this, extras, type)
                }
            }
        }
        finish()
    }

    private fun onStoragePermissionGranted() {
        if (mNeedLogin) {
            checkUserLogin()
        } else {
            skipToTargetPage()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 26) {
            // grantResults can be empty, for example when the request is cancelled. firstOrNull
            // then gives null, and that is handled as a denial.
            val result = grantResults.firstOrNull()
            if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionDenied()
            } else {
                onStoragePermissionGranted()
            }
        }
    }

    private fun onStoragePermissionDenied() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This single call unbinds the listener that was used for both services bound in onCreate.
        FIGI.getBundleContext().unBindService(bundleServiceListener)
    }

    fun requestPermissions(activity: Activity, title: String?, msg: String?, positiveText: String?,
                           permissions: Array<String>, requestCode: Int) {
        // The dialog's dismiss listener gets the permissions and the request code, so closing the
        // dialog moves the request forward.
        val dialog: Dialog = DialogUtils.createAlertDialog(activity, title, msg, DialogDismissListener, positiveText)
        dialog.setOnDismissListener(PermissionRequestDismissListener(activity, permissions, requestCode))
        dialog.show()
    }

    companion object {

        const val KEY_NEED_PRIVACY_MODE = "need_privacy_mode"
        const val KEY_NEED_LOGIN = "need_login"
        const val KEY_NEED_STORAGE_PERMISSION = "need_storage_permission"
        const val KEY_TARGET_TYPE = "key_target_type"
        const val KEY_TARGET_EXTRA = "key_target_extra"
        const val KEY_USE_NAVIGATOR = "key_use_navigator"
        const val TAG = "BxPrivacyModeOverActivity"

        /**
         * 通过[SettingsNavigator]的方式跳转
         */
        fun launchWithSettingNavigator(context: Context, targetExtras: Bundle?, targetType: Int, needPrivacyModeCheck: Boolean, needExternalStoragePermission: Boolean, needLogin: Boolean) {
            // targetExtras may be null here, and launch then leaves KEY_TARGET_EXTRA out of the
            // Intent.
            launch(context, targetExtras, targetType, true, needPrivacyModeCheck, needExternalStoragePermission, needLogin)
        }

        /**
         * 通过[SettingLauncher]的方式跳转
         */
        fun launchWithSettingLauncher(context: Context, targetExtras: Bundle, targetType: Int, needPrivacyModeCheck: Boolean, needExternalStoragePermission: Boolean, needLogin: Boolean) {
            // Unlike the navigator variant, this one requires non-null extras.
            launch(context, targetExtras, targetType, false, needPrivacyModeCheck, needExternalStoragePermission, needLogin)
        }

        private fun launch(context: Context, targetExtras: Bundle?, targetType: Int, useNavigator: Boolean, needPrivacyModeCheck: Boolean, needExternalStoragePermission: Boolean, needLogin: Boolean) {
            val intent = Intent(context, BxPrivacyModeOverActivity::class.java)
            intent.putExtra(KEY_NEED_PRIVACY_MODE, needPrivacyModeCheck)
            intent.putExtra(KEY_NEED_STORAGE_PERMISSION, needExternalStoragePermission)
            intent.putExtra(KEY_NEED_LOGIN, needLogin)
            if (targetExtras != null) {
                intent.putExtra(KEY_TARGET_EXTRA, targetExtras)
            }
            intent.putExtra(KEY_TARGET_TYPE, targetType)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, because no existing task is there to host it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(KEY_USE_NAVIGATOR, useNavigator)
            context.startActivity(intent)
        }
    }
}
