/*
 * Sends a picture into the focused editor. commitPicture checks storage permission, then
 * commitPictureWithGuide blocks a repeat of an in-flight picture and may show the accessibility
 * guide first. sendPicture then downloads, loads or commits directly. Every path ends in
 * commitLocalPicture, which copies the file into the share directory, picks a message code from
 * the editor's package and runs PicturePrepareTask in the background. That task posts to
 * CommitHandler, which performs the send on the main looper and reports to the callback. The
 * fields state and lastPicturePath are shared with DoutuLifecycleListener, and the per-package
 * send handlers are built on first use.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.common.input.AppPackageUtil;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.input.doutu.DoutuGifGenerator;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandler;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandlerFactory;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.share.ShareUtils;
import com.iflytek.libaccessibility.external.FlyIMEAccessibilityService;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 发送斗图实现;
 *
 */
public class DoutuCommitter implements IDoutuCommitService {

    /**
     * Carries the file path and result callback to CommitHandler as Message.obj. The path may be
     * null on failure messages, which never read it.
     */
    static class CommitRequest {

        final String path;
        final DoutuCommitResultCallback callback;

        CommitRequest(String path, DoutuCommitResultCallback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * Handles send requests on the main looper, keyed by msg.what. The code is chosen in
     * commitLocalPicture, or set to 2 for failures. The committer is held weakly, so a queued
     * message does not keep it reachable; once it has been collected, the message is dropped.
     */
    static class CommitHandler extends Handler {
        private WeakReference<DoutuCommitter> owner;

        CommitHandler(DoutuCommitter me) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(me);
        }
        @Override
        public void handleMessage(Message msg) {
            DoutuCommitter me = owner.get();
            if (me == null) {
                return;
            }
            CommitRequest request = (CommitRequest) msg.obj;
            switch (msg.what) {
                case 1: {
                    // Target SDK version of the current process, compared below against Q.
                    int version = PackageUtils.getAppTargetVersion(me.context, PackageUtils.getProcessName(me.context));
                    boolean result;
                    // arg1 holds the picture type detected by PicturePrepareTask. Type 3, or a P
                    // or later device whose target is Q or higher, goes through the MM handler.
                    // Otherwise the file's URI is committed as text with the flag value passed to
                    // commitText.
                    if (msg.arg1 == 3 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && version >= Build.VERSION_CODES.Q)) {
                        EmojiUtils.setWXGifAutoSend(true);
                        me.ensureWxHandler();
                        result = me.wxHandler.sendImageToQQMM(request.path);
                    } else {
                        EmojiUtils.setWXPicAutoSend(true);
                        DoutuLianXiangHelper.createNoMedia(request.path);
                        FlyIMEAccessibilityService.setSendJpgOrPng(true);
                        String fileUris = ShareUtils.getFileUri(me.context, "com.tencent.mm", new File(request.path));
                        me.imeCore.commitText(134217728, fileUris, 0);
                        // This branch reports success as soon as commitText returns, without
                        // checking delivery.
                        result = true;
                    }
                    // The success report and the usage counter both depend on a callback being
                    // present; without one the send still happens but is not counted.
                    if (request.callback != null) {
                        if (result) {
                            request.callback.onCommitSuccess();
                            me.countCommit();
                        } else {
                            request.callback.onCommitFail(me.getFailMessage(0));
                        }
                    }
                    break;
                }
                case 0:
                case 3:
                case 5:
                case 6: {
                    // Codes 0, 3, 5 and 6 each map to a handler for one package, built on first
                    // use; a null handler is reported as a failure.
                    EmojiQQMMHandler handler = me.getQQMMHandler(msg.what);
                    boolean result;
                    if(handler != null) {
                        result = handler.sendImageToQQMM(request.path);
                    }
                    else
                        result = false;
                    if (request.callback != null) {
                        if (result) {
                            request.callback.onCommitSuccess();
                            me.countCommit();
                        } else {
                            request.callback.onCommitFail(me.getFailMessage(0));
                        }
                    }
                    break;
                }
                // Failure path, where arg1 is the code for getFailMessage. For example, -2 from an
                // empty path or a failed download gives the download-failed text, while -3 from
                // PicturePrepareTask falls through to the generic commit-fail text.
                case 2:
                    if (request.callback != null) {
                        request.callback.onCommitFail(me.getFailMessage(msg.arg1));
                    }
                    break;
                // Codes 4, 7 and 8 commit the path itself as text and report success
                // unconditionally; these sends are not counted.
                case 4:
                case 8:
                case 7:
                    me.commitText(request.path);
                    if (request.callback != null) {
                        request.callback.onCommitSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used by commitPictureWithGuide to reject a repeated send of the same picture. sendPicture
     * sets sending, and DoutuLifecycleListener resets it to idle when the input view finishes.
     */
    enum CommitState {
        idle, sending
    };

    Context context;
    IImeCore imeCore;
    /**
     * Main-looper CommitHandler; workers and download listeners post their results here.
     */
    Handler handler;
    CommitState state = CommitState.idle;

    /**
     * Created lazily and shared by BitmapLoadListener for small-image GIF conversion.
     */
    DoutuGifGenerator gifGenerator;

    /**
     * 一周内发送斗图次数
     */
    private static final String COMMIT_DOUTU_COUNT = "commit_doutu_count_one_week_new";

    /**
     * Path of the most recent send, compared with the next request to suppress duplicates.
     */
    private String lastPicturePath = "";
    private IImeShow imeShow;
    /**
     * Registered in the constructor and removed only by release.
     */
    private AbsImeLifecycle lifecycle = new DoutuLifecycleListener(this);

    /**
     * Each handler is built on first use by ensureWxHandler or getQQMMHandler and then reused for
     * the committer's lifetime.
     */
    private EmojiQQMMHandler mobileQqHandler, qqLiteHandler, timHandler, mobileQqiHandler, wxHandler;

    /**
     * Resolves IImeCore synchronously through FIGI and registers the lifecycle listener, which
     * stays registered until release is called.
     */
    public DoutuCommitter(Context context) {
        this.context = context;
        this.handler = new CommitHandler(DoutuCommitter.this);
        this.imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
        this.imeCore.addImeLifecycle(lifecycle);
    }

    /**
     * Resolved on first use, when a dialog is shown or a send handler is built.
     */
    private IImeShow getImeShow() {
        if (imeShow == null) {
            imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
        }
        return imeShow;
    }

    /**
     * Entry point. On N and above, for editors that AppPackageUtil.isIFlyApp does not match, the
     * storage permission request is skipped. Otherwise the send proceeds only when
     * requestExternalStoragePermission returns true; when it returns false, nothing happens and
     * the callback is not called.
     */
    @Override
    public void commitPicture(String imagePath, boolean sendPictureToWx,
                              DoutuCommitResultCallback callback, IDialogCallback dialogCallback, boolean isAutoSend, boolean closeGuide) {
        //请求权限
        boolean skipPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                &&! AppPackageUtil.isIFlyApp(imeCore.getEditorInfo());
        if(skipPermission || RequestPermissionHelper.requestExternalStoragePermission(context))
            commitPictureWithGuide(imagePath, sendPictureToWx, callback, dialogCallback, isAutoSend, closeGuide);
    }

    /**
     * Applies duplicate suppression and decides whether the accessibility guide is shown before
     * sending.
     */
    private void commitPictureWithGuide(String imagePath, boolean sendPictureToWx,
                                        DoutuCommitResultCallback callback, IDialogCallback dialogCallback, boolean isAutoSend, boolean closeGuide) {
        boolean isIme = "com.iflytek.inputmethod".equals(getCurrentPackageName());
        // Duplicate suppression is lifted for the com.iflytek.inputmethod editor by forcing the
        // state back to idle.
        if (isIme) {
            //发送到ime，不检查是否重复发送
            state = CommitState.idle;
        }
        // A repeat is rejected only when a send is in progress, the path is non-empty and equal to
        // the last one, and a callback exists; the callback then gets an empty message.
        if (state == CommitState.sending && !TextUtils.isEmpty(imagePath)
                && imagePath.equals(lastPicturePath) && callback != null) {
            //正在发送同一张图片
            callback.onCommitFail("");
            return;
        }
        String currentEditorInfoPackageName = getCurrentPackageName();
        if (Logging.isDebugLogging()) {
            Logging.e("DoutuSyntheticPainter", "commitPicture start");
        }
        boolean showGuide = false;
        // The guide is never shown for the com.iflytek.inputmethod editor.
        if (!isIme) {
            boolean isOpenVoiceAccessGuide;
            if (isAutoSend) {
                // With auto-send, the guide shows only when the show_send_voice_guidance setting
                // is true (it defaults to true), the SDK is at least JELLY_BEAN_MR2 and the
                // accessibility service is off; if any one of these fails, the guide is
                // suppressed.
                isOpenVoiceAccessGuide = !RunConfig.getBoolean("show_send_voice_guidance", true) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                        FlyIMEAccessibilityService.isAccessibilitySettingsOn(FlyIMEAccessibilityService.class.getSimpleName(), context);
                showGuide = !isOpenVoiceAccessGuide;
            } else{
                // Without auto-send, RunConfig decides, given whether the accessibility service is
                // on.
                showGuide = RunConfig.isShowAutoSendPictureGuidance(
                        FlyIMEAccessibilityService.isAccessibilitySettingsOn(FlyIMEAccessibilityService.class.getSimpleName(), context));
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.e("DoutuSyntheticPainter", "commitPicture after ccessibilityService");
        }
        // 判断当前焦点所在输入框是否支持提交表情
        if (!closeGuide && showGuide
                && EmojiUtils.isSupportCommitPicture(currentEditorInfoPackageName)) {
            // The guide callback carries the send arguments, so declining the dialog still sends
            // the picture.
            showAccessGuide(new AccessGuideCallback(this, dialogCallback, imagePath, sendPictureToWx, callback));
        } else {
            sendPicture(imagePath, sendPictureToWx, callback);
        }
    }

    /**
     * 发送图片
     *
     * @param imagePath        图片路径
     * @param sendPictureToWx  为true时先下载图片再发送
     * @param resultCallback 发送结果回调
     */
    final void sendPicture(String imagePath, boolean sendPictureToWx, DoutuCommitResultCallback resultCallback) {
        // An editor that cannot take pictures fails at once with the not-supported text (code -1).
        if (!isSupportCommit()) {
            if (null != resultCallback) {
                resultCallback.onCommitFail(getFailMessage(-1));
            }
            return;
        }
        // An empty path becomes a failure message with code -2, posted through the handler, so the
        // callback fires on the main looper.
        if (TextUtils.isEmpty(imagePath) && null != resultCallback) {
            Message msg = handler.obtainMessage(2, -2, 0,
                    new CommitRequest(imagePath, resultCallback));
            msg.sendToTarget();
            return;
        }
        // Recorded before any async work starts, so a second tap on the same picture is rejected
        // while this one is in flight.
        lastPicturePath = imagePath;
        state = CommitState.sending;
        String packageName = getCurrentPackageName();
        // com.tencent.mm editors either download and then load, or load directly. Other editors
        // either download first or commit the local file at once.
        if ("com.tencent.mm".equals(packageName)) {
            if (sendPictureToWx) {
                downloadAndSendToWeChat(imagePath, resultCallback);
            } else {
                loadAndSendToWeChat(imagePath, resultCallback);
            }
        } else {
            if (sendPictureToWx) {
                downloadAndSendToQQ(imagePath, resultCallback);
            } else {
                commitLocalPicture(imagePath, resultCallback);
            }
        }
    }

    /**
     * A successful download continues in loadAndSendToWeChat; a failure goes to fallbackDownload.
     */
    private void downloadAndSendToWeChat(String imagePath, DoutuCommitResultCallback resultCallback) {
        ImageLoader.getWrapper().download(context, imagePath, new DownloadThenLoadListener(this, resultCallback, imagePath));
    }


    final void loadAndSendToWeChat(String imagePath, DoutuCommitResultCallback resultCallback) {
        int type = BitmapUtils.getPictureType(new File(imagePath));
        // Picture types 3 and 0 skip bitmap decoding and are committed as they are; other types
        // are decoded so that BitmapLoadListener can convert small images.
        if (type == 3 || type == 0) {
            commitLocalPicture(imagePath, resultCallback);
        } else {
            ImageUrl url = ImageLoader.forFile(imagePath);
            ImageLoader.getWrapper().load(context, url, new BitmapLoadListener(this, imagePath, resultCallback));
        }
    }

    private void downloadAndSendToQQ(String imagePath, DoutuCommitResultCallback resultCallback) {
        // A successful download commits the downloaded file directly; a failure goes to
        // fallbackDownload.
        ImageLoader.getWrapper().download(context, imagePath, new DownloadThenCommitListener(this, resultCallback, imagePath));
    }

    final void fallbackDownload(String imagePath, DoutuCommitResultCallback resultCallback) {
        // Second attempt with a separate downloader, writing to the SD card cache under the MD5 of
        // the URL; a failure there ends in the download-failed text.
        SimpleImageDownloader.asyncLoadBitmapFromUrl(imagePath, NetImageLoader.getSdcardImageLoaderCachePath() + NetImageLoader.getMD5String(imagePath), new DownloadFallbackListener(this, resultCallback));
    }

    /**
     * 显示开启发送图片提示框
     */
    private void showAccessGuide(IDialogCallback dialogCallback) {
        // onDialogShow is raised before the dialog is even created.
        if (null != dialogCallback) {
            dialogCallback.onDialogShow();
        }
        // The dialog buttons forward to the given callback through the click listeners; with
        // AccessGuideCallback, this either opens settings or sends the picture.
        Dialog dialog = DialogUtils.createAccessGuideDialog(context,
                new PositiveClickListener(this, dialogCallback),
                new NegativeClickListener(this, dialogCallback));
        getImeShow().showDialog(dialog);
    }

    /**
     * 发送本地图片
     *
     * @param resultCallback 发送结果回调
     */
    final void commitLocalPicture(String imagePath, DoutuCommitResultCallback resultCallback) {
        //将图片复制到分享目录
        if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("iFlyIME" + File.separator + "imagecache")) {
            File file = new File(imagePath);
            if (file.exists()) {
                String newPath = file.getName();
                if (newPath != null) {
                    // A trailing .gif is stripped case-insensitively, so face.GIF is copied as
                    // face.
                    if (newPath.toLowerCase().endsWith(".gif")) {
                        //去除下载的图片gif后缀
                        newPath = newPath.substring(0, newPath.length() - 4);
                    }
                } else {
                    newPath = UUID.randomUUID().toString();
                }
                newPath = new File(
                        Environment.getSharePath(AppPackageUtil.isIFlyApp(imeCore.getEditorInfo())), newPath
                ).getAbsolutePath();
                if (FileUtils.copyFile(imagePath, newPath, true)) {
                    imagePath = newPath;
                }
            }
        }
        // Picks CommitHandler's message code from the real package name. A package not listed here
        // matches no case, so nothing is sent and the callback is not called.
        switch (EmojiUtils.getRealPackageName(imeCore.getEditorInfo())) {
            case "com.tencent.mm":
                sendInBackground(imagePath, 1, resultCallback);
                break;
            case "com.tencent.mobileqq":
                sendInBackground(imagePath, 0, resultCallback);
                break;
            case "com.tencent.qqlite":
                sendInBackground(imagePath, 5, resultCallback);
                break;
            case "com.huawei.meetime":
                sendInBackground(imagePath, 7, resultCallback);
                break;
            case "com.tencent.tim":
                sendInBackground(imagePath, 3, resultCallback);
                break;
            case "com.tencent.mobileqqi":
                sendInBackground(imagePath, 6, resultCallback);
                break;
            case "com.iflytek.iflyapp":
            case "com.iflytek.guestapp":
                sendInBackground(imagePath, 4, resultCallback);
                break;
            case "com.iflytek.inputmethod":
                EditorInfo editorInfo = imeCore.getEditorInfo();
                // This editor must set image_support in its extras; otherwise the generic failure
                // is reported directly, without the handler.
                boolean isSupportImage = editorInfo != null && editorInfo.extras != null && editorInfo.extras.getBoolean("image_support");
                if(isSupportImage){
                    sendInBackground(imagePath, 8, resultCallback);
                }else if(null != resultCallback){
                    resultCallback.onCommitFail(getFailMessage(0));
                }
                break;
        }
    }

    /**
     * Runs PicturePrepareTask on the AsyncExecutor, which checks and converts the file off the
     * main thread and posts the result to the handler.
     */
    private void sendInBackground(String imagePath, int type, DoutuCommitResultCallback resultCallback) {
        AsyncExecutor.execute(new PicturePrepareTask(this, imagePath, resultCallback, type
        ));
    }

    /**
     * Codes -1 and -2 have their own texts; every other code, including 0 and -3, gets the generic
     * commit-fail text.
     */
    private String getFailMessage(int code) {
        String errorMsg;
        switch (code) {
            case -1:
                errorMsg = context.getString(R.string.expression_nosupport);
                break;
            case -2:
                errorMsg = context.getString(R.string.message_download_failed);
                break;
            default:
                errorMsg = context.getString(R.string.expression_commit_fail);
        }
        return errorMsg;
    }

    @Override
    public boolean isSupportCommit() {
        return EmojiUtils.isSupportCommitPicture(imeCore);
    }

    /**
     * Returns 2 for com.tencent.mm, 1 for com.tencent.mobileqq, and -1 otherwise, including when
     * no editor is attached.
     */
    @Override
    public int getCurrentType() {
        String packageName = getCurrentPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                return 2;
            }
            if (TextUtils.equals(packageName, "com.tencent.mobileqq")) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Only unregisters the lifecycle listener; send handlers and queued messages are left as they
     * are.
     */
    @Override
    public void release() {
        //移除生命周期监听
        imeCore.removeImeLifecycle(lifecycle);
    }

    /**
     * Created once and kept; used by the type-3 and Q-target branch of CommitHandler code 1.
     */
    private void ensureWxHandler() {
        if (wxHandler == null) {
            wxHandler = EmojiQQMMHandlerFactory.createMMHandler(getImeShow(), context);
        }
    }

    /**
     * Each code builds its handler once with the matching package name; an unlisted code returns
     * null.
     */
    private EmojiQQMMHandler getQQMMHandler(int type) {
        EmojiQQMMHandler handler = null;
        switch (type) {
            case 0:
                if (mobileQqHandler == null) {
                    mobileQqHandler = EmojiQQMMHandlerFactory.createEmojiQQMatrixHandler(
                            getImeShow(), context, "com.tencent.mobileqq");
                }
                handler = mobileQqHandler;
                break;
            case 5:
                if (qqLiteHandler == null) {
                    qqLiteHandler = EmojiQQMMHandlerFactory.createEmojiQQMatrixHandler(
                            getImeShow(), context, "com.tencent.qqlite");
                }
                handler = qqLiteHandler;
                break;
            case 3:
                if (timHandler == null) {
                    timHandler = EmojiQQMMHandlerFactory.createEmojiQQMatrixHandler(
                            getImeShow(), context, "com.tencent.tim");
                }
                handler = timHandler;
                break;
            case 6:
                if (mobileQqiHandler == null) {
                    mobileQqiHandler = EmojiQQMMHandlerFactory.createEmojiQQMatrixHandler(
                            getImeShow(), context, "com.tencent.mobileqqi");
                }
                handler = mobileQqiHandler;
                break;
        }
        return handler;
    }

    /**
     * 累加发送斗图次数
     */
    private void countCommit() {
        // The stored total only grows here; the debug log shows the value from before the
        // increment.
        long count = RunConfig.getLong(COMMIT_DOUTU_COUNT, 0);
        RunConfig.setLong(COMMIT_DOUTU_COUNT, count + 1);
        if (Logging.isDebugLogging()) {
            Logging.d("DoutuCommitHelper", "addDoutuCommitCount count = " + count);
        }
    }

    private void commitText(String path){
        imeCore.commitText(path);
    }

    /**
     * Returns null when no EditorInfo is attached, and callers treat that as a package that
     * matches nothing.
     */
    private String getCurrentPackageName() {
        if (imeCore.getEditorInfo() == null) {
            return null;
        }
        return imeCore.getEditorInfo().packageName;
    }
}
