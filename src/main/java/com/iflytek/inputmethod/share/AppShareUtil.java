/*
 * Shows a bottom share dialog with five targets and sends the stored title, text, link and image
 * to the app the user taps. showBtmDialog copies the url, img_url, title and text extras into
 * fields that the click listener reads later. A click checks that the target app exists and
 * chooses its package, activity and MIME type. When img_url passes
 * ShareConstants.isBasicallyValidURI, the image is downloaded before share runs. Only a share that
 * reports success reaches the ShareTriggerListener, together with the last clicked scene.
 */
package com.iflytek.inputmethod.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;
import com.iflytek.inputmethod.share.qqshare.QQShareUtils;
import com.iflytek.inputmethod.share.qqshare.entity.QzoneShareItem;

import java.util.ArrayList;
import java.util.List;

public class AppShareUtil {
    /**
     * May be null, in which case successful shares are not reported.
     */
    private ShareTriggerListener mShareListener;
    /**
     * Replaced by each showBtmDialog call, so dismiss only acts on the latest dialog.
     */
    private Dialog mShareDialog;
    /**
     * Share data from showBtmDialog; a missing Bundle key leaves the field null, and the click
     * listener and download callbacks read these later.
     */
    String mShareUrl;
    String mImgUrl;
    String mShareText;
    String mShareTitle;
    Context mContext;
    /**
     * Created on the first click and used only for the wait dialog shown during an image download.
     */
    ShareHelper mShareHelper;
    /**
     * When true, the WEIBO branch appends mShareUrl straight after the text with no separator,
     * e.g. text "Hi " and url "u" give "Hi u".
     */
    boolean mWeiboNeedAppendUrl = false;
    /**
     * Set at the start of every click, even when the app is missing, and handed to the listener by
     * triggerShare.
     */
    ShareScene mLastClickScene;

    public AppShareUtil(Context context, ShareTriggerListener l) {
        mContext = context;
        mShareListener = l;
    }

    public void setWeiBoNeedAppendUrl(boolean flag) {
        mWeiboNeedAppendUrl = flag;
    }

    public enum ShareScene {
        /**
         * NONE marks a click on a view with none of the five ids.
         */
        QQ, WECHAT, WECHAT_FRIEND, QZONE, WEIBO, NONE
    }

    public interface ShareTriggerListener {
        void onShareTrigger(ShareScene shareScene, Bundle shareExtraInfo);
    }


    public void showBtmDialog(Bundle extras) {
        mShareUrl = extras.getString("url");
        mImgUrl = extras.getString("img_url");
        mShareTitle = extras.getString("title");
        mShareText = extras.getString("text");

        // A new Dialog and view are built on each call; listeners are attached only to the five
        // target rows.
        mShareDialog = new Dialog(mContext, R.style.BottomDialog);
        LinearLayout shareView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share_layout, null, false);

        shareView.findViewById(R.id.qq_ly).setOnClickListener(mShareClickListener);
        shareView.findViewById(R.id.qzone_ly).setOnClickListener(mShareClickListener);
        shareView.findViewById(R.id.weibo_ly).setOnClickListener(mShareClickListener);
        shareView.findViewById(R.id.wechat_ly).setOnClickListener(mShareClickListener);
        shareView.findViewById(R.id.timeline_ly).setOnClickListener(mShareClickListener);

        mShareDialog.setCancelable(true);
        mShareDialog.setContentView(shareView);

        Window window = mShareDialog.getWindow();
        // Anchors the dialog to the screen bottom at full display width, with a fixed height of
        // 161 converted through ConvertUtils.convertDipOrPx.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        shareView.measure(0, 0);
        lp.height = ConvertUtils.convertDipOrPx(mContext, 161);
        window.setAttributes(lp);

        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    public void dismiss() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * The Qzone API is used only when isqzone is set and the context is an Activity. A QZONE click
     * from any other context falls back to shareByNamedApp with the QQ package and activity.
     */
    final void share(String pkg, String cls, String intent_type, String title, String content,
                     String url, String img_path, boolean isqzone) {
        boolean succ;
        if (isqzone && mContext instanceof Activity) {

            List<String> imgpath = new ArrayList<>();
            // A null or empty image path gives an empty list, so the Qzone share carries no image.
            if (!TextUtils.isEmpty(img_path)) {
                imgpath.add(img_path);
            }

            QzoneShareItem qzoneItem = QQShareUtils.obtainQzoneShareItem(
                    mContext, title, content, url, imgpath);

            succ = QQShareUtils.shareToQzone((Activity) mContext, qzoneItem, null);
        } else {
            succ = ShareUtils.shareByNamedApp(
                    mContext, pkg, cls, intent_type, title, content, url, img_path, true);
        }

        // Only successful shares reach triggerShare; a failed one produces no callback here.
        if (succ) {
            triggerShare(pkg, cls, intent_type, title, content, url, img_path);
        }
    }

    private void triggerShare(String pkg, String cls, String intent_type, String title,
                              String content, String url, String img_path) {
        if (null != mShareListener) {
            // Keys differ from the ones showBtmDialog reads: the text goes under "content" and the
            // downloaded local file under "path", not the image url.
            Bundle extras = new Bundle();
            extras.putString("pkg", pkg);
            extras.putString("cls", cls);
            extras.putString("intent_type", intent_type);
            extras.putString("title", title);
            extras.putString("content", content);
            extras.putString("url", url);
            extras.putString("path", img_path);
            mShareListener.onShareTrigger(mLastClickScene, extras);
        }
    }

    private View.OnClickListener mShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean isqzone = false;
            // These stay empty for a NONE click, so share is still called with an empty package
            // and class.
            String pkg = "";
            String cls = "";
            String intent_type = "";
            String content = mShareText;

            if (null == mShareHelper) {
                mShareHelper = new ShareHelper(mContext);
            }

            int id = v.getId();
            if (id == R.id.qq_ly) {
                mLastClickScene = ShareScene.QQ;
                // A missing app shows a toast and returns before any download or dismiss, leaving
                // the dialog open.
                if (!ShareConstants.isQQInstalled(mContext)) {
                    ToastUtils.show(mContext,
                            R.string.setting_recommend_app_uninstalled_error_toast, false);
                    return;
                }
                pkg = "com.tencent.mobileqq";
                cls = "com.tencent.mobileqq.activity.JumpActivity";
                intent_type = "text/plain";
            } else if (id == R.id.qzone_ly) {
                mLastClickScene = ShareScene.QZONE;
                if (!ShareConstants.isQQInstalled(mContext)) {
                    ToastUtils.show(mContext,
                            R.string.setting_recommend_app_uninstalled_error_toast, false);
                    return;
                }
                pkg = "com.tencent.mobileqq";
                cls = "com.tencent.mobileqq.activity.JumpActivity";
                intent_type = "text/plain";
                // Same package and activity as QQ; isqzone is what routes share to the Qzone API.
                isqzone = true;
            } else if (id == R.id.weibo_ly) {
                mLastClickScene = ShareScene.WEIBO;
                if (!ShareConstants.isWeiboInstalled(mContext)) {
                    ToastUtils.show(mContext,
                            R.string.setting_recommend_app_uninstalled_error_toast, false);
                    return;
                }

                pkg = "com.sina.weibo";
                cls = "com.sina.weibo.composerinde.ComposerDispatchActivity";
                // WEIBO uses an image MIME type where both QQ targets use text/plain.
                intent_type = "image/*";
                if (mWeiboNeedAppendUrl) {
                    content = mShareText + mShareUrl;
                }
            } else if (id == R.id.wechat_ly) {
                mLastClickScene = ShareScene.WECHAT;
                if (!ShareUtils.isAppExisted(mContext, "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI")) {
                    ToastUtils.show(mContext,
                            R.string.setting_recommend_app_uninstalled_error_toast, false);
                    return;
                }
                pkg = "com.tencent.mm";
                cls = "com.tencent.mm.ui.tools.ShareImgUI";
                // Both WECHAT targets pass a null intent type and the plain text, so
                // mWeiboNeedAppendUrl has no effect on them.
                intent_type = null;
                content = mShareText;
            } else if (id == R.id.timeline_ly) {
                mLastClickScene = ShareScene.WECHAT_FRIEND;
                if (!ShareUtils.isAppExisted(mContext, "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
                    ToastUtils.show(mContext,
                            R.string.setting_recommend_app_uninstalled_error_toast, false);
                    return;
                }
                pkg = "com.tencent.mm";
                cls = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
                intent_type = null;
                content = mShareText;
            } else {
                mLastClickScene = ShareScene.NONE;
            }

            // Without a usable image url the share runs at once with no image.
            if (ShareConstants.isBasicallyValidURI(mImgUrl)) {
                mShareHelper.showWaitDialg();

                // The anonymous callback can capture only effectively final locals, and pkg, cls,
                // intent_type, content and isqzone are reassigned above, hence these copies.
                final String pkgFinal = pkg;
                final String clsFinal = cls;
                final String intentTypeFinal = intent_type;
                final String contentFinal = content;
                final boolean toQzone = isqzone;
                ImageLoader.getWrapper().download(mContext, mImgUrl,
                        new OnImageDownloadResultListener() {
                            // Makes onError act at most once: a repeated error returns early, and
                            // onFinish resets it.
                            private boolean mFailed = false;

                            @Override
                            public void onFinish(String url, String path) {
                                mFailed = false;
                                mShareHelper.dismissWaitDialog();
                                // path is the local file the loader saved, passed to share as the
                                // image path.
                                share(pkgFinal, clsFinal, intentTypeFinal, mShareTitle,
                                        contentFinal, mShareUrl, path, toQzone);
                            }

                            @Override
                            public void onError(String url, int errCode) {
                                if (mFailed) {
                                    return;
                                }
                                mFailed = true;

                                mShareHelper.dismissWaitDialog();
                                // A failed download still shares, only without an image.
                                share(pkgFinal, clsFinal, intentTypeFinal, mShareTitle,
                                        contentFinal, mShareUrl, null, toQzone);

                            }
                        });
            } else {
                share(pkg, cls, intent_type, mShareTitle, content, mShareUrl, null, isqzone);
            }

            // Runs right after the download starts, so the dialog closes while the share is still
            // pending; the callbacks read this object's fields, not the dialog.
            dismiss();
        }
    };

}
