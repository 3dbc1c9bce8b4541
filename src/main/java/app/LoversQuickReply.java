/*
 * Runs the lovers-mode quick reply inside the input method: start resets the effect manager and
 * registers a message listener with LoverHelper, and stop undoes both and removes the popup.
 * Incoming and sent effect messages reach showEffect through LoverMessageListener. An incoming
 * effect also shows QuickReplyPopup, a strip of four effect buttons added to the composing view,
 * whose clicks are sent through EffectMessageSender. A persisted send count, shared with the
 * listener, opens showShareDialog on the fourth successful effect send. The popup's state is
 * static, so all instances share it.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.lovers.LoversEffect;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager;

import java.lang.ref.WeakReference;

/**
 * 主要功能： 情侣模式快捷回复托管类
 */
public final class LoversQuickReply {

    /**
     * Handed to the popup so a tapped effect is sent as a message.
     */
    final EffectClickCallback clickCallback = new EffectMessageSender(this);
    private final MessageListener messageListener = new LoverMessageListener(this);

    private final LoversEffectShowManager effectManager = new LoversEffectShowManager();

    /**
     * Fetched once when the object is built; its getContext supplies the context for effects,
     * toasts and the share dialog.
     */
    final IImeCore imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());

    /**
     * Read from RunConfig at construction and raised by LoverMessageListener, which writes each
     * increment back under the same key.
     */
    int sendCount = RunConfig.getInt("lovers_effect_send_count", 0);

    public void start() {
        effectManager.onReset();
        LoverHelper.getInstance().addMessageListener(messageListener);
    }

    public void stop() {
        LoverHelper.getInstance().removeMessageListener(messageListener);
        effectManager.release();
        QuickReplyPopup.dismiss();
    }

    /**
     * 显示特效
     *
     * @param context 上下文
     * @param name    特效名称
     * @return true表示显示成功 false表示显示失败
     */
    public boolean showEffect(@NonNull final Context context, final String name) {
        // Null or empty names, and names the factory cannot build, return false without touching
        // the effect manager.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        LoversEffect effect = LoversEffect.Factory.create(context, name);
        if (null == effect) {
            return false;
        }
        return effectManager.show(context, effect);
    }

    final void showShareDialog() {
        // Both services and both URLs are looked up on each call; shareStatListener is handed to
        // the share window.
        IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
        Context context = imeCore.getContext();
        String url = UrlAddresses.getUrlNonblocking("loversshare");
        String imgUrl = UrlAddresses.getUrlNonblocking("loversshareimage");
        ShareStatListener shareStatListener = new ShareStatListener(this);
        imeShow.showSharePopupWindow(context, context.getString(R.string.lovers_effect_share_title),
                context.getString(R.string.lovers_effect_share_title),
                context.getString(R.string.lovers_effect_share_title),
                imgUrl, url, true, false, shareStatListener);
    }

    interface EffectClickCallback {
        void onClick(String name);
    }

    /**
     * 快捷回复
     */
    static final class QuickReplyPopup {
        /**
         * Weak reference to the strip currently added to the composing view; dismiss reads it to
         * remove the view.
         */
        private static WeakReference<View> viewRef;
        /**
         * Takes the result of addView, so a failed add leaves it false and a later show tries
         * again.
         */
        private static boolean shown;

        /**
         * 快捷回复列表项点击回调，用于打点
         *
         * @param name 特效名称
         */
        static void onEffectClick(String name) {
            // Only logs the click.
            logEffectClick(name);
        }

        /**
         * 显示快捷回复窗口
         */
        public static void show(@NonNull Context context, @Nullable EffectClickCallback callback) {
            // Keeps a second strip from being added while one is shown.
            if (shown) {
                return;
            }
                IComposingViewManager composingViewManager = (IComposingViewManager) FIGI.getBundleContext()
                        .getServiceSync(IComposingViewManager.class.getName());
                View view = createView(context, composingViewManager.getDisplayId(), callback);
                // The layout strategy is bound before the view is added.
                composingViewManager.bindStrategy(view, ComposingStrategy.Level.NORMAL);
                // Assignment, not comparison: shown takes addView's result, and only a successful
                // add stores the view and schedules its attach work.
                if (shown = composingViewManager.addView(view)) {
                    viewRef = new WeakReference<>(view);
                    attachView(context, view);
                }
        }

        /**
         * 隐藏快捷回复窗口
         */
        public static void dismiss() {
            // The guide popup is dismissed even when no strip view is held.
            dismissPopup();
            // Nothing to remove if show never added a view or the view has been collected.
            if (viewRef==null)
                return;
            View view = viewRef.get();
            if (view==null)
                return;

            IComposingViewManager composingViewManager = (IComposingViewManager) FIGI.getBundleContext()
                    .getServiceSync(IComposingViewManager.class.getName());
            composingViewManager.removeView(view);

            // Clearing the reference and the flag lets the next show add a new strip.
            viewRef.clear();
            shown = false;
        }


        /**
         * Each of the four buttons gets a listener bound to its own effect name; the layout is
         * inflated without a parent.
         */
        private static View createView(@NonNull Context context, int displayId, @Nullable final EffectClickCallback callback) {
            View view = LayoutInflater.from(context).inflate(R.layout.lovers_newline_quick_reply, null);
            View tvMiss = view.findViewById(R.id.tvEffectMiss);
            View tvHeart = view.findViewById(R.id.tvEffectHeart);
            View tvBeat = view.findViewById(R.id.tvEffectBeat);
            View tvStick = view.findViewById(R.id.tvEffectStick);

            tvMiss.setOnClickListener(createClickListener("effect_xiang_ni", callback));
            tvHeart.setOnClickListener(createClickListener("effect_fa_she_ai_xin", callback));
            tvBeat.setOnClickListener(createClickListener("effect_ba_zhang", callback));
            tvStick.setOnClickListener(createClickListener("effect_cuo_yi_cuo", callback));

            return view;
        }

        private static View.OnClickListener createClickListener(String name, @Nullable final EffectClickCallback callback) {
            return new TipClickListener(name, callback);
        }


        /**
         * The show is logged at once, while ViewAttachRunnable is queued on the view and runs once
         * the view is attached.
         */
        private static void attachView(@NonNull Context context, @NonNull View view) {
            logPopupShown();
            view.post(new ViewAttachRunnable(view, context));
        }

        /**
         * The RunConfig flag is set only when showPopup reports success, so a failed attempt is
         * tried again next time.
         */
        static void showGuide(@NonNull Context context, @NonNull View view) {
            if (!RunConfig.isLoversNewlineQuickReplyGuideShown()) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // x is the view's window x plus half its width minus convertDipOrPx(context, 32).
                // A view at x 100 with width 200 and a conversion result of 64 gives 136.
                location[0] = location[0] + view.getWidth() / 2 - DisplayUtils.convertDipOrPx(context, 32.0F);

                int composingViewHeight = ((InputViewParams) FIGI.getBundleContext()
                        .getServiceSync(InputViewParams.class.getName())).getSmartLineComposingHeight();
                // y is not taken from the view; it is set to the smart-line composing height.
                location[1] = composingViewHeight;

                final Bundle bundle = new Bundle();
                bundle.putIntArray("location_offset", location);
                bundle.putString("tip", context.getString(R.string.lovers_newline_quick_reply_tip));

                IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
                // Uses the same two ids that dismissPopup passes.
                if (imeShow.showPopup(5, 81, bundle)) {
                    RunConfig.setLoversNewlineQuickReplyGuideShown();
                }
            }
        }

        private static void dismissPopup() {
            IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());
            imeShow.dismissPopup(5, 81);
        }

        private static void logPopupShown() {
            LogAgent.collectOpLog("FT89122", MapUtils.create()
                    .append("d_pkg", getPackageName())
                    .append("d_type", "9998")
                    .map());
        }

        private static void logEffectClick(String name) {
            // Unknown names keep the empty id, and the log is still sent.
            String clickId = "";
            switch (name) {
                case "effect_xiang_ni":
                    clickId = "2";
                    break;
                case "effect_fa_she_ai_xin":
                    clickId = "3";
                    break;
                case "effect_ba_zhang":
                    clickId = "1";
                    break;
                case "effect_cuo_yi_cuo":
                    clickId = "4";
                    break;
                default:
                    break;
            }
            LogAgent.collectOpLog("FT89123", MapUtils.create()
                    .append("d_pkg", getPackageName())
                    .append("d_type", "9998")
                    .append("d_click", clickId)
                    .map());
        }

        private static String getPackageName() {
            IImeCore imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
            // Empty string when there is no EditorInfo; getEditorInfo is called twice.
            return null == imeCore.getEditorInfo() ? "" : imeCore.getEditorInfo().packageName;
        }
    }
}
