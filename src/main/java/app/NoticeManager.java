package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * The keyboard's notices as superscripts on the menu keys: pressing a key, or opening the page a
 * notice is about, marks its superscript as seen; the notice key shows a pending notice.
 */
public final class NoticeManager {

    private static final int POPUP_NOTICE = 47;

    private final BundleContext bundleContext;
    private final Context context;
    private final ImeDataService skinManager;
    private final ImeCoreService imeService;
    private final InputCallback callback;
    private IImeShow imeShow;
    private AssistProcessService assistService;
    private InputViewParams viewParams;

    public NoticeManager(BundleContext bundleContext, Context context, ImeDataService skinManager, IImeShow imeShow,
                         ImeCoreService imeService, AssistProcessService assistService, InputViewParams viewParams,
                         InputCallback callback) {
        this.bundleContext = bundleContext;
        this.context = context;
        this.skinManager = skinManager;
        this.imeShow = imeShow;
        this.imeService = imeService;
        this.assistService = assistService;
        this.viewParams = viewParams;
        this.callback = callback;
    }

    public void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    private IInputSuperscript superscript() {
        return callback == null ? null : callback.getSuperscriptData();
    }

    /** A key that may carry a superscript was pressed: its superscript is seen. */
    public void handleKey(int keyCode, Object data) {
        IInputSuperscript superscript = superscript();
        if (superscript != null) {
            superscript.updateSuperscript(keyCode);
        }
    }

    /** The page a notice is about was opened: its superscript is seen. */
    public void handleNotice(NoticeData.NoticeType type) {
        handleKey(type.getKeyCode(), null);
    }

    /**
     * Takes the notice that waits to be shown, if any: its item is marked seen and the call
     * answers true. In landscape nothing is taken, since the notice panel has no room there.
     */
    public boolean tryShowNotice(boolean landscape) {
        IInputSuperscript superscript = superscript();
        if (landscape || superscript == null || !superscript.isRequestPending()) {
            return false;
        }
        superscript.setRequestPending(false);
        superscript.updateSuperscript(superscript.getPendingItemType());
        return true;
    }

    /** The editor lost the keyboard: an open notice popup closes with it. */
    public void onFinishInput() {
        if (imeShow != null) {
            imeShow.dismissPopup(POPUP_NOTICE, 0);
        }
    }

    public void release() {
        onFinishInput();
        imeShow = null;
        assistService = null;
        viewParams = null;
    }
}
