/*
 * Builds two privacy dialogs, a mode-select dialog and a privacy-update dialog, and applies the
 * user's choice. The static launch methods open them as an activity or over the keyboard.
 * asyncCreateModeSelectDialog creates them per instance; it needs the main-process service and
 * binds it first when the helper does not hold it yet. Both builders inflate a portrait or
 * landscape layout, wire the buttons to listener classes and fill the text through
 * PrivacyDialogContentResolver. handleModelSelectSure and handlePrivacyUpdateSure log the choice
 * and then share performSure, which stores the new authorization state and refreshes what depends
 * on it. mDialogCache is static, so every helper and dialog shares it.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.DialogServiceListener;
import app.ModeSelectDismissListener;
import app.ScrollHideViewsListener;
import app.PrivacyUpdateSureClickListener;
import app.PrivacyUpdateCancelClickListener;
import app.ScrollHideViewsAltListener;
import app.ModeSelectClickListener;
import app.ModeSelectConfirmClickListener;
import app.DialogCacheDismissListener;
import app.NoOpDialogClickListener;
import app.R;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.modeselect.ModeSelectedView;
import com.iflytek.inputmethod.support.widget.MaxHeightScrollView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 隐私模式选择弹窗辅助类
 *
 */
public class PrivacyModeSelectDialogHelper {

    private static final String TAG = "PrivacyModeSelectDialogHelper";
    //对话框缓存，用于存放弹窗的对象和弹窗状态
    public static ConcurrentHashMap<Dialog, Boolean> mDialogCache = new ConcurrentHashMap<>();

    //主进程服务
    public IMainProcess mMainAbilityService;
    //BundleContext环境
    private BundleContext mBundleContext;
    //Context
    public Context mContext;
    //是否是App内部展示
    public boolean mIsInApp;
    // 弹窗创建监听器
    public IAsyncCreateDialogListener mCreateListener;
    //入口
    public int mFrom;
    //是否为隐私模式升级事件
    public boolean mIsUpdate;
    //隐私模式升级后提示的内容
    public PrivacyDialogContentInfo mContentInfo;
    //对话框事件监听器
    public IActionListener mActionListener;
    //BundleContext服务连接监听器
    private BundleServiceListener mMainBundleListener = new DialogServiceListener(this);


    /**
     * 构造函数
     *
     * @param context 上下文
     * @param bundleContext BundleContext环境
     */
    public PrivacyModeSelectDialogHelper(Context context, BundleContext bundleContext) {
        // Only stores the two contexts; nothing is bound until asyncCreateModeSelectDialog runs.
        mContext = context;
        mBundleContext = bundleContext;
    }

    /**
     * 异步创建选择模式弹窗
     * 通过异步的方式进行
     *
     * @param isInApp             是否是App内部展示
     * @param from                入口
     * @param isUpdate            是否为隐私模式升级事件
     * @param contentInfo         隐私模式升级后提示的内容
     * @param createListener      对话框创建监听器
     * @param actionListener      对话框事件监听器
     */
    public void asyncCreateModeSelectDialog(boolean isInApp, int from, boolean isUpdate,
                                            PrivacyDialogContentInfo contentInfo,
                                            IAsyncCreateDialogListener createListener,
                                            IActionListener actionListener) {
        // Without a context or bundle context no dialog can be built. The listener, if any, gets
        // onError, and none of the request is stored.
        if (mContext == null || mBundleContext == null) {
            if (createListener == null) {
                return;
            }
            createListener.onError();
            return;
        }

        // The request is stored on the helper before any binding, where the bind listener, which
        // holds this helper, can read it.
        mCreateListener = createListener;
        mActionListener = actionListener;
        mIsInApp = isInApp;
        mFrom = from;
        mIsUpdate = isUpdate;
        mContentInfo = contentInfo;

        // When the service is already held, the dialog is built at once and handed to onCreate. It
        // is the update dialog when mIsUpdate is set, and otherwise a cancelable mode-select
        // dialog that is not in dialog form.
        if (mMainAbilityService != null) {
            Dialog dialog;
            if (mIsUpdate) {
                dialog = performCreatePrivacyUpdateDialog(mContext, mMainAbilityService,
                        mIsInApp, mContentInfo, mActionListener);
            } else {
                dialog = performCreateModeSelectDialog(
                        mContext,
                        mMainAbilityService,
                        false,
                        true,
                        mIsInApp,
                        mFrom,
                        mActionListener);
            }
            mCreateListener.onCreate(dialog);
        } else {
            if (mBundleContext != null) {
                // Otherwise the main-process service is bound with mMainBundleListener, and no
                // dialog is created in this call.
                mBundleContext.bindService(IMainProcess.class.getName(), mMainBundleListener);
            }
        }
    }

    /**
     * unbind 服务
     */
    public void unbindService() {
        // Releases the binding made above; the holder activity calls this in onDestroy.
        if (mBundleContext != null && mMainBundleListener != null) {
            mBundleContext.unBindService(mMainBundleListener);
        }
    }

    /**
     * 启动隐私更新弹窗
     *
     * @param context Context上下文
     * @param isInApp 是否在应用内展示（Activity方式），否则在键盘上展示对话框
     */
    public static void launchPrivacyUpdateDialog(Context context, boolean isInApp,
                                                 PrivacyDialogContentInfo contentInfo) {
        // In the app, the dialog is hosted by PrivacyModeDialogHolderActivity with the update flag
        // set and the content passed as a Serializable extra. The op log is recorded right after
        // the activity is started.
        if (isInApp) {
            Intent intent = new Intent(context, PrivacyModeDialogHolderActivity.class);
            intent.putExtra(PrivacyModeDialogHolderActivity.KEY_IS_UPDATE, true);
            intent.putExtra(PrivacyModeDialogHolderActivity.KEY_CONTENT_INFO, contentInfo);
            context.startActivity(intent);
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16629").map(), "byd_pri");
        } else {
            // Over the keyboard, the dialog is built with no service and no listener and shown
            // through the IImeShow service. It is logged only if that service is found, and it is
            // not shown at all otherwise.
            Dialog dialog = performCreatePrivacyUpdateDialog(context, null,
                    isInApp, contentInfo, null);
            if (dialog != null) {
                IImeShow service = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                if (service != null) {
                    service.showDialog(dialog);
                    LogAgent.collectOpLog(MapUtils.create().append("opcode",
                            "FT16627").map(),
                            "byd_pri");
                }
            }
        }
    }

    /**
     * 启动模式选择弹窗（Activity方式）
     *
     * @param from 来源，用于埋点
     */
    public static void launchModeSelectDialogWithActivity(int from) {
        // Uses the application context and passes only the entry source, so the activity opens
        // with the update flag false and shows the mode-select dialog.
        Context context = FIGI.getBundleContext().getApplicationContext();
        Intent intent = new Intent(context, PrivacyModeDialogHolderActivity.class);
        intent.putExtra(PrivacyModeDialogHolderActivity.KEY_FROM, from);
        context.startActivity(intent);
        LogAgent.collectOpLog(MapUtils.create().append("opcode",
                "FT16623").map(),
                "byd_pri");
    }

    /**
     * 启动模式选择弹窗（Dialog方式）
     *
     * @param context Context上下文
     * @param isInDialog 是否是弹窗形式调起
     * @param cancelable 是否可被取消
     * @param from 来源
     * @param actionListener 回调监听器
     */
    public static Dialog launchModeSelectDialogInKeyboard(Context context,
                                                    boolean isInDialog,
                                                    boolean cancelable,
                                                    int from, IActionListener actionListener) {
        // 记录用户点击弹窗数据
        if (isInDialog) {
            // The op code logged depends only on isInDialog. The dialog is built with no service
            // and with isInApp false.
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16619").map(),
                    "byd_pri");
        } else {
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16622").map(),
                    "byd_pri");
        }

        return performCreateModeSelectDialog(
                context,
                null,
                isInDialog,
                cancelable,
                false,
                from,
                actionListener);
    }

    /**
     * 创建模式选择弹窗
     *
     * @param context Context上下文
     * @param mainAbilityService 服务
     * @param isInDialog 是否是弹窗形式调起
     * @param cancelable 是否点击返回按钮或周边区域取消
     * @param from 来源
     */
    public static Dialog createModeSelectDialog(Context context,
                                                 IMainProcess mainAbilityService,
                                                 boolean isInDialog,
                                                 boolean cancelable,
                                                 boolean isInApp,
                                                 int from,
                                                 IActionListener actionListener) {
        //记录用户点击弹窗数据
        if (isInApp) {
            // isInApp wins over isInDialog when choosing the op code, so an in-app dialog logs the
            // same code as the activity launch.
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16623").map(),
                    "byd_pri");
        } else if (isInDialog) {
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16619").map(),
                    "byd_pri");
        } else {
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16622").map(),
                    "byd_pri");
        }
        return performCreateModeSelectDialog(context, mainAbilityService, isInDialog, cancelable,
                isInApp, from, actionListener);
    }

    /**
     * Builds the privacy-update dialog from the same layouts as the mode-select dialog. The title
     * is replaced, both mode views lose their radio buttons, and the text comes from contentInfo,
     * whose version is added to each link. Where the mode-select path passes its cancelable flag
     * to createDialog, this one passes false. The dialog is returned without being shown, and no
     * dismiss listener is set.
     */
    public static Dialog performCreatePrivacyUpdateDialog(Context context,
                                                           IMainProcess mAbilityService,
                                                           boolean isInApp,
                                                          PrivacyDialogContentInfo contentInfo,
                                                           IActionListener actionListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View privacyUpdateDialog;

        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        // The landscape layout is used when the screen is wider than it is tall; a square screen
        // takes the portrait path.
        if (width > height) {
            //横屏条件下的布局
            privacyUpdateDialog = inflater
                    .inflate(R.layout.common_mode_select_dialog_land, null);
        } else {
            privacyUpdateDialog =
                    inflater.inflate(R.layout.common_mode_select_dialog, null);
            MaxHeightScrollView maxHeightScrollView = privacyUpdateDialog
                    .findViewById(R.id.sv);
            View shadowView = privacyUpdateDialog
                    .findViewById(R.id.view_shadow);
            View shadowLineView = privacyUpdateDialog
                    .findViewById(R.id.view_shadow_line);
            // In portrait the scroll area is capped at 157 dp, and a listener gets the two shadow
            // views for when the content is shorter than that cap.
            maxHeightScrollView.setMaxHeight(DeviceUtil.dpToPxInt(context, 157));
            maxHeightScrollView.setOnLessMaxHeightListener(
                    new ScrollHideViewsListener(shadowView, shadowLineView));
        }
        //构造对话框
        Dialog dialog = DialogUtils.createDialog(context, privacyUpdateDialog, false, true, false);
        //隐私文案区域
        TextView privacyContentView = privacyUpdateDialog
                .findViewById(R.id.privacy_show_detail);
        //确定按钮
        TextView sureBtn = privacyUpdateDialog
                .findViewById(R.id.tv_sure);
        //拒绝按钮
        TextView refuseBtn = privacyUpdateDialog
                .findViewById(R.id.tv_refuse);
        //标题栏
        TextView titleTextView = privacyUpdateDialog
                .findViewById(R.id.tv_title);
        ModeSelectedView totalModeView = privacyUpdateDialog
                .findViewById(R.id.mode_view_Total);
        ModeSelectedView baseModeView = privacyUpdateDialog
                .findViewById(R.id.mode_view_base);
        // Both mode views stay visible but without radio buttons, so the modes are shown without a
        // choice between them.
        titleTextView.setText(R.string.privacy_update_tips_title);
        totalModeView.setRadioBtnVisibility(false);
        baseModeView.setRadioBtnVisibility(false);

        // Both buttons get the same context, service, content, dialog and listener; the listener
        // class decides what each button means.
        sureBtn.setOnClickListener(new PrivacyUpdateSureClickListener(context, mAbilityService,
                isInApp, contentInfo, dialog, actionListener));
        refuseBtn.setOnClickListener(new PrivacyUpdateCancelClickListener(context, mAbilityService,
                isInApp, contentInfo, dialog, actionListener));
        fillPrivacyContent(context, dialog, privacyContentView, contentInfo);

        //横屏下弹窗高度为屏幕高度减去两倍状态栏高度，并居中显示
        if (width > height) {
            // In landscape the window height becomes the screen height minus two status bars, and
            // the window is centred. For example, 1080 - 2 × 72 = 936 px. If the platform
            // status_bar_height dimension is not found (id 0), the window keeps its default
            // height.
            int statusBarHeightResId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResId > 0) {
                int layoutHeight = height - 2
                        * context.getResources().getDimensionPixelSize(statusBarHeightResId);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.height = layoutHeight;
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                }
            }
        }
        return dialog;
    }

    private static void fillPrivacyContent(Context context, final Dialog dialog,
                                           TextView privacyContentView,
                                           PrivacyDialogContentInfo contentInfo) {
        // The resolver appends text, so this relies on the freshly inflated view starting out
        // empty.
        PrivacyDialogContentResolver.resolve
                (context, privacyContentView, contentInfo, null);
    }


    /**
     * Builds the mode-select dialog. The layout is chosen by orientation, and the buttons are
     * wired with the entry source and flags. The title and mode views depend on how the dialog was
     * opened, and the privacy text is built from the current policy URLs. Unlike the update
     * dialog, it honours cancelable and gets a DialogCacheDismissListener.
     */
    public static Dialog performCreateModeSelectDialog(Context context, IMainProcess
                                                               mAbilityService,
                                                       boolean isInDialog,
                                                       boolean cancelable,
                                                       boolean isInApp,
                                                       int from,
                                                       IActionListener actionListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View modeSelectDialog;

        int width = DisplayUtils.getScreenWidth(context);
        int height = DisplayUtils.getScreenHeight(context);
        if (width > height) {
            //横屏条件下的布局
            modeSelectDialog = inflater.inflate(R.layout.common_mode_select_dialog_land, null);
        } else {
            modeSelectDialog = inflater.inflate(R.layout.common_mode_select_dialog, null);
            MaxHeightScrollView maxHeightScrollView = modeSelectDialog.findViewById(R.id.sv);
            View shadowView = modeSelectDialog.findViewById(R.id.view_shadow);
            View shadowLineView = modeSelectDialog.findViewById(R.id.view_shadow_line);
            // Same portrait cap as the update dialog, with ScrollHideViewsAltListener handling the
            // shadows.
            maxHeightScrollView.setMaxHeight(DeviceUtil.dpToPxInt(context, 157));
            maxHeightScrollView.setOnLessMaxHeightListener(
                    new ScrollHideViewsAltListener(shadowView, shadowLineView));
        }
        //构造对话框
        Dialog dialog = DialogUtils.createDialog(context, modeSelectDialog, false, true, cancelable);
        //模式选择区域
        ModeSelectedView totalModeView = modeSelectDialog.findViewById(R.id.mode_view_Total);
        ModeSelectedView baseModeView = modeSelectDialog.findViewById(R.id.mode_view_base);
        //隐私文案区域
        TextView privacyContentView = modeSelectDialog.findViewById(R.id.privacy_show_detail);
        //确定按钮
        TextView sureBtn = modeSelectDialog.findViewById(R.id.tv_sure);
        //拒绝按钮
        TextView refuseBtn = modeSelectDialog.findViewById(R.id.tv_refuse);

        // The sure button gets ModeSelectClickListener and the refuse button
        // ModeSelectConfirmClickListener; both carry the same dialog, service, listener and flags.
        sureBtn.setOnClickListener(new ModeSelectClickListener(from, dialog, mAbilityService, actionListener, context, isInApp, isInDialog));
        refuseBtn.setOnClickListener(new ModeSelectConfirmClickListener(context, mAbilityService, isInApp, from, isInDialog, dialog, actionListener));

        //根据调起方式设置标题和模式视图
        if (!isInDialog) {
            // Not in dialog form, the title asks to open the total mode, the base mode view is
            // hidden and the total mode view has no radio button.
            TextView titleTextView = modeSelectDialog.findViewById(R.id.tv_title);
            titleTextView.setText(R.string.please_open_total_mode);
            baseModeView.setVisibility(View.GONE);
            totalModeView.setRadioBtnVisibility(false);
        } else {
            // In dialog form both mode views are marked selected and both radio buttons are
            // hidden.
            baseModeView.setSelected(true);
            totalModeView.setSelected(true);
            baseModeView.setRadioBtnVisibility(false);
            totalModeView.setRadioBtnVisibility(false);
        }

        // The URLs are read without blocking. The in-dialog text takes four of them, in the order
        // privacyUrl, userAgreementUrl, privacyKidsUrl, privacyListUrl. The other text takes
        // three, in the order privacyUrl, privacyKidsUrl, userAgreementUrl.
        PrivacyDialogContentInfo contentInfo = new PrivacyDialogContentInfo();
        String privacyUrl = UrlAddresses.getUrlNonblocking("imeprivacypolicy");
        String userAgreementUrl = UrlAddresses.getUrlNonblocking("imeuseragreement");
        String privacyKidsUrl = UrlAddresses.getUrlNonblocking("imekidprivacypolicy");
        String privacyListUrl = UrlAddresses.getUrlNonblocking("imethirdpartylist");
        contentInfo.setContent(isInDialog ?
                context.getResources().getString(R.string.privacy_dialog_content,
                        privacyUrl, userAgreementUrl, privacyKidsUrl, privacyListUrl) :
                context.getResources().getString(R.string.privacy_dialog_content_open_total_model,
                        privacyUrl, privacyKidsUrl, userAgreementUrl));
        // The review version becomes the "?v=" suffix that the resolver adds to every link.
        contentInfo.setVersion(AssistSettings.getPrivacyReviewVesion());
        fillPrivacyContent(context, dialog, privacyContentView, contentInfo);

        //默认选中totalModeView
        totalModeView.setSelected(true);
        // The dismiss listener receives this dialog and actionListener. Just above, totalModeView
        // is marked selected, which is the only selection made in the not-in-dialog path.
        dialog.setOnDismissListener(new DialogCacheDismissListener(dialog, actionListener));

        //横屏下弹窗高度为屏幕高度减去两倍状态栏高度，并居中显示
        if (width > height) {
            // Same landscape sizing as the update dialog: screen height minus two status bars,
            // centred.
            int statusBarHeightResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResId > 0) {
                int layoutHeight = height - 2 * context.getResources().getDimensionPixelSize(statusBarHeightResId);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.height = layoutHeight;
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                }
            }
        }
        return dialog;
    }


    /**
     * 处理模式选择
     */
    public static void handleModelSelectSure(Context context, IMainProcess mainAbilityService,
                                             boolean isTotalModel, boolean needRestart,
                                             int from, boolean isInApp,
                                             Dialog dialog, IActionListener actionListener) {
        // The dialog is marked true in the shared cache before anything else; nothing here stores
        // any other value. The choice is logged as "0" for total mode and "1" otherwise, and total
        // mode is passed on as the authorized state.
        mDialogCache.put(dialog, true);
        recordModeSelectLog(isTotalModel ? "0" : "1", from, isInApp);
        performSure(context, mainAbilityService, isTotalModel, needRestart, dialog, actionListener);
    }


    /**
     * 隐私更新弹窗点击确定按钮的处理逻辑
     *
     * @param context Context上下文
     * @param mainAbilityService 核心服务
     * @param isAuthroized 是否为授权状态
     * @param needRestart 是否需要重启服务
     * @param dialog 弹窗
     * @param actionListener 回调监听器
     */
    public static void handlePrivacyUpdateSure(Context context,
                                               IMainProcess mainAbilityService,
                                               boolean isAuthroized,
                                               boolean needRestart,
                                               PrivacyDialogContentInfo contentInfo,
                                               Dialog dialog,
                                               IActionListener actionListener) {
        // Without content nothing happens: the dialog stays open, nothing is logged and no
        // listener is called.
        if (contentInfo == null) {
            return;
        }
        String opCode;
        // The op code separates the restart case from the other one. d_next is "0" for authorized
        // and "1" otherwise, the same encoding recordModeSelectLog uses.
        if (needRestart) {
            opCode = "FT16630";
        } else {
            opCode = "FT16628";
        }
        String d_next = isAuthroized ? "0" : "1";
        LogAgent.collectOpLog(MapUtils.create()
                .append("opcode", opCode)
                .append("d_next", d_next)
                .map(), "byd_pri");

        performSure(context, mainAbilityService, isAuthroized, needRestart, dialog, actionListener);
    }

    /**
     * 执行确定逻辑
     *
     * @param context Context上下文
     * @param mainAbilityService 核心服务
     * @param isAuthroized 是否为授权状态
     * @param needRestart 是否需要重启服务
     * @param dialog 弹窗
     * @param actionListener 回调监听器
     */
    private static void performSure(Context context, IMainProcess mainAbilityService,
                                    boolean isAuthroized, boolean needRestart,
                                    Dialog dialog, IActionListener actionListener) {
        // The dialog is dismissed first. After that, the privacy scheme version is updated on
        // every confirm, even when the authorization state does not change.
        if (dialog != null) {
            dialog.dismiss();
        }

        //更新隐私方案版本
        PrivacyUpdaterImpl.getInstance().updatePrivacySchemeVersion();

        //授权状态未发生变化时直接回调确认并返回
        if (AssistSettings.isPrivacyAuthorized() && isAuthroized
                || !AssistSettings.isPrivacyAuthorized() && !isAuthroized) {
            // The two-part check is true exactly when the stored state already equals
            // isAuthroized. In that case only onConfirm is called, with no restart notice,
            // keyboard refresh or process kill.
            if (actionListener != null) {
                actionListener.onConfirm(isAuthroized);
            }
            return;
        }

        // When a restart is needed, the new state is not set here. Instead a notice with a no-op
        // button is shown, and its ModeSelectDismissListener gets the service, state, listener and
        // context.
        if (needRestart) {
            Dialog alertDialog = DialogUtils.createAlertDialog(context,
                    context.getResources().getString(R.string.restart_app_dialog_title),
                    context.getResources().getString(R.string.restart_app_dialog_content),
                    new NoOpDialogClickListener(), context.getResources().getString(R.string.i_got_it));
            alertDialog.setOnDismissListener(
                    new ModeSelectDismissListener(mainAbilityService, isAuthroized, actionListener, context));
            alertDialog.show();
        } else {
            // Without a restart, the state is stored and synced, the listener is confirmed, and a
            // keyboard on screen is hidden and shown again. The settings process is killed last,
            // so every earlier step runs first.
            setCurrentMode(mainAbilityService, isAuthroized);
            if (actionListener != null) {
                actionListener.onConfirm(isAuthroized);
            }
            IImeCore imeCoreService = (IImeCore) FIGI.getBundleContext()
                    .getServiceSync(IImeCore.class.getName());
            if (imeCoreService != null) {
                // Nothing is redrawn when the input view is not shown.
                if (imeCoreService.isInputViewShown()) {
                    //先隐藏再重新显示键盘
                    imeCoreService.hideSoftWindow();
                    imeCoreService.showSoftWindow(0);
                }
            }
            android.os.Process.killProcess(PackageUtils.getPid(context, "com.iflytek.inputmethod.settings"));
        }
    }

    /**
     * 设置当前的授权状态
     *
     * @param mainAbilityService IMainProcess
     * @param isAutherized boolean
     */
    public static void setCurrentMode(IMainProcess mainAbilityService, boolean isAutherized) {
        // The local setting is written first. The main process gets the same value only when a
        // service is passed in, so keyboard-side dialogs built with a null service update only the
        // local setting.
        AssistSettings.setPrivacyAuthorized(isAutherized);
        if (mainAbilityService != null) {
            //同步授权状态到主进程
            mainAbilityService.setBoolean(20565, isAutherized);
        }
    }

    /**
     * 上传自定义点击日志
     *
     * @param isTotalModel 模式选择结果（"0"或"1"）
     * @param from 来源
     * @param isInApp 是否基于App
     */
    private static void recordModeSelectLog(String isTotalModel,
                                            int from,
                                            boolean isInApp) {

        // In-app choices log only the op code and the choice. Other choices also log the entry
        // source as a string (for example, from 3 gives d_entrance "3") and print the map when
        // debug logging is on.
        if (isInApp) {
            LogAgent.collectOpLog(MapUtils.create().append("opcode",
                    "FT16614")
                    .append("d_next", isTotalModel).map(), "byd_pri");

        } else {
            Map li = MapUtils.create().append("opcode",
                    "FT16617")
                    .append("d_next", isTotalModel)
                    .append("d_entrance", String.valueOf(from))
                    .map();
            LogAgent.collectOpLog(li, "byd_pri");
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, li.toString());
            }
        }
    }

    /**
     * Callbacks for the dialog's outcome. The methods here call only onConfirm, passing the chosen
     * authorization state.
     */
    public interface IActionListener {
        void onSelectDialogDismiss(boolean isAutherized);
        void onConfirm(boolean isAutherized);
        void onCancel();
    }

    /**
     * 异步创建弹窗回调监听器
     *
     */
    public interface IAsyncCreateDialogListener {
        /**
         * Receives the built dialog from asyncCreateModeSelectDialog when the service is already
         * held.
         */
        void onCreate(Dialog dialog);
        /**
         * Called when the helper has no context or bundle context.
         */
        void onError();
    }

}
