/*
 * Turns a key code into a Biubiu popup tab and opens it, binding the IBiuBiu bundle service first
 * when needed. open picks tabIndex. If the service is unbound, it keeps the name in pendingName
 * and binds, and BiubiuServiceListener calls launchBiubiu once connected; otherwise it calls
 * launchBiubiu at once. launchBiubiu either posts message 1 or starts a detail activity.
 * handleMessage turns message 1 into a showPopupWindow call on the main looper. tabIndex and
 * pendingName carry state between these steps.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.nofriend.NoFriendBean;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class BiubiuSerialHandler extends Handler {
    private final BundleContext bundleContext;
    private final Context context;
    private final IImeShow imeShow;
    private AssistProcessService assistService;
    /**
     * Read by handleMessage when the message runs, not when it is posted, so a later open call
     * before then changes which tab is shown.
     */
    private int tabIndex = 24;
    private BundleServiceListener serviceListener = new BiubiuServiceListener(this);
    /**
     * Set and cleared by BiubiuServiceListener; while it is null, each open binds again.
     */
    IBiuBiu biubiuService;
    /**
     * Set only from a String extra while the service is unbound; handleMessage falls back to it,
     * then clears it.
     */
    String pendingName;

    public BiubiuSerialHandler(BundleContext bundleContext, Context context, IImeShow imeShow) {
        super(Looper.getMainLooper());
        this.bundleContext = bundleContext;
        this.context = context;
        this.imeShow = imeShow;
    }

    public void setAssistService(AssistProcessService service) {
        this.assistService = service;
    }

    public void open(int tab, boolean isUserClick, Object extra) {
        // Map the triggering key code to the popup tab to open
        switch (tab) {
            case -69:
                tabIndex = isUserClick ? 20 : 24;
                break;
            case -78:
                tabIndex = 25;
                break;
            case -77:
                tabIndex = 22;
                break;
            default:
                tabIndex = 24;
                break;
        }

        // When no specific tab is asked for, a saved tab of 20, 22 or 25 wins. Failing that, tab
        // 25 is used when festival words should show, otherwise tab 24 stays. E.g. key -69 with no
        // user click and a saved tab of 22 gives 22.
        if (tabIndex == 24) {
            int saved = RunConfig.getBiubiuSerialTab();
            if (saved == 20 || saved == 22 || saved == 25) {
                tabIndex = saved;
            } else if (hasFestivalWords()) {
                tabIndex = 25;
            }
        }

        if (biubiuService == null) {
            // A non-String extra is dropped here, so after binding the launch gets whatever
            // pendingName already held.
            if (extra instanceof String) {
                pendingName = (String) extra;
            }
            bundleContext.bindService(IBiuBiu.class.getName(), serviceListener);
        } else {
            launchBiubiu(extra);
        }
    }

    public void unbind() {
        bundleContext.unBindService(serviceListener);
    }

    /**
     * Needs biubiuService to be set; it is called only from open when the service is present and
     * from the connection callback.
     */
    void launchBiubiu(Object extra) {
        biubiuService.setAssistService(assistService);
        // Status 1 posts the message instead of showing the popup directly, so the popup appears
        // later on the main looper.
        if (RunConfig.getBiuBiuStatus() == 1) {
            RunConfig.setIsBiuBiuSuperscriptShow(false);
            Message message = obtainMessage(1, extra);
            message.sendToTarget();
        } else if (imeShow != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.iflytek.inputmethod.biubiu.view.BiuBiuDetailActivity");
            imeShow.launchActivity(intent);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A String in the message wins over pendingName; with no name, the tab is shown without a
        // Bundle.
        if (msg.what == 1) {
            String name = null;
            if (msg.obj instanceof String) {
                name = (String) msg.obj;
            } else if (!TextUtils.isEmpty(pendingName)) {
                name = pendingName;
            }
            // The popup manager is looked up through the bundle context each time a message runs.
            IPopupManager manager = (IPopupManager) FIGI.getBundleContext()
                    .getServiceSync(IPopupManager.class.getName());
            if (!TextUtils.isEmpty(name)) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_start_name", name);
                manager.showPopupWindow(tabIndex, bundle);
            } else {
                manager.showPopupWindow(tabIndex);
            }
            // Cleared whether or not it was used, so a later open does not reuse an old name.
            pendingName = null;
        }
    }

    private boolean hasFestivalWords() {
        // Returns false when NoFriendBean.checkEnable(12) fails or the IFestivalMagicWordsData
        // service is missing; otherwise the service decides.
        if (!NoFriendBean.checkEnable(12)) {
            return false;
        }
        IFestivalMagicWordsData data = (IFestivalMagicWordsData) FIGI.getBundleContext()
                .getServiceSync(IFestivalMagicWordsData.class.getName());
        if (data == null) {
            return false;
        }
        return data.isNeedShowFestivalMagicWords();
    }

    public interface PanelCallback {
        void onTabClick(int tabIndex);
    }
}
