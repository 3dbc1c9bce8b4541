/*
 * Routes speech keys and speech-session callbacks to the hardware keyboard's speech view, which is
 * fetched from the listener on each call. handleKey starts, stops, retries or cancels speech
 * through SpeechKeyHandler, while the callbacks turn session events into setRunning and setState
 * calls on the view. The view's running flag is the state the two sides share: onRecognitionStart
 * sets it, and onSpeechFinish, onRecognizeFinish, stop, reset and cancel clear it, with reset and
 * cancel acting only while it is set. With no listener or no view, keys return false and callbacks
 * do nothing.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Speech on the floating hardware keyboard. SpeechKeyHandler hands it the speech keys first while
 * a floating hardware keyboard is up; the keys that HkbSpeechController sends (start, stop,
 * retry, cancel, language, settings) drive the speech session, and the session's progress goes to
 * the hardware keyboard's speech view through IHkbSpeechManager (states 1 started, 2 recording,
 * 3 command reply, 4 error, 5 ended, 0 idle).
 */
class MmRecHandler implements SpeechStatusProvider {

    private final SpeechKeyHandler keyHandler;
    private final SpeechPanelController panelHandler;
    /**
     * Supplies the speech view; it may be unset, and every method looks the view up again through
     * getPanel rather than keeping it.
     */
    private HkbSpeechPanelProvider listener;

    MmRecHandler(Context context, SpeechKeyHandler keyHandler, SpeechPanelController panelHandler,
                 IImeShow imeShow, ImeCoreService imeService) {
        this.keyHandler = keyHandler;
        this.panelHandler = panelHandler;
    }

    void setListener(HkbSpeechPanelProvider listener) {
        this.listener = listener;
    }

    private IHkbSpeechManager getPanel() {
        return listener == null ? null : listener.getSpeechPanel();
    }

    /**
     * Returns false when there is no view, or when a key needs a running or showing view and the
     * view is not in that state, so the key is not consumed. -1064 always shows the view before
     * speech starts, and -1113 retries whatever the view's state.
     */
    @Override
    public boolean handleKey(int keyCode, boolean longPress) {
        IHkbSpeechManager panel = getPanel();
        if (panel == null) {
            return false;
        }
        switch (keyCode) {
            case -1064:
                panel.show();
                keyHandler.startSpeech();
                return true;
            case -1065:
                if (!panel.isRunning()) {
                    return false;
                }
                keyHandler.stopAudio();
                return true;
            case -1113:
                keyHandler.retrySpeech();
                return true;
            case -1066:
                if (!panel.isShowing()) {
                    return false;
                }
                keyHandler.cancelSpeech(true);
                panel.dismiss();
                return true;
            case -1095:
                if (!panel.isShowing()) {
                    return false;
                }
                keyHandler.onAction(1, null);
                return true;
            case -1097:
                if (!panel.isShowing()) {
                    return false;
                }
                keyHandler.onAction(6, null);
                return true;
            default:
                return false;
        }
    }

    /** The input view is finishing: the speech view goes away. */
    void stop() {
        // Only a showing view is touched; its running flag is cleared along with the dismissal.
        IHkbSpeechManager panel = getPanel();
        if (panel != null && panel.isShowing()) {
            panel.setRunning(false);
            panel.dismiss();
        }
    }

    /** The session has ended. */
    void reset() {
        // Acts only while the view reports running, so an idle view keeps its current state.
        IHkbSpeechManager panel = getPanel();
        if (panel != null && panel.isRunning()) {
            panel.setRunning(false);
            panel.setState(5, 0, 0, null);
        }
    }

    /**
     * Like reset, but it leaves the view in the idle state 0 instead of the ended state.
     */
    void cancel(boolean cancel) {
        IHkbSpeechManager panel = getPanel();
        if (panel != null && panel.isRunning()) {
            panel.setRunning(false);
            panel.setState(0, 0, 0, null);
        }
    }

    @Override
    public boolean isSpeechDoutuModeOpen() {
        return false;
    }

    @Override
    public void onRecognitionStart() {
        // Running is set before the start state is shown, and the language is refreshed only when
        // a panel controller was given.
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setRunning(true);
            if (panelHandler != null) {
                panel.setLanguage(panelHandler.getSpeechLanguage());
            }
            panel.setState(1, 0, 0, null);
        }
    }

    @Override
    public void onRecognizeStop() {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setState(2, 0, 0, null);
        }
    }

    @Override
    public void onSpeechCancel() {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setState(1, 0, 0, null);
        }
    }

    @Override
    public void onSpeechResume() {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setState(2, 0, 0, null);
        }
    }

    @Override
    public void onSpeechFinish(int errorCode, String title, String error, int errorType,
                               String buttonText, byte state) {
        // The error code, error type and error text go to the view in state 4; running is cleared
        // first, so later reset and cancel calls find the view not running.
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setRunning(false);
            panel.setState(4, errorCode, errorType, error);
        }
    }

    @Override
    public void setSpeechVolume(int volume) {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setVolume(volume);
        }
    }

    @Override
    public void notifyStatus(int status) {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            panel.setAQC(status);
        }
    }

    @Override
    public void onPanelClose() {
        // A panel close ends the session through reset, so it only takes effect while the view is
        // running.
        reset();
    }

    @Override
    public void onRecognizeFinish(boolean disable) {
        // Only a disabling finish clears running; the view's state is left as it is.
        IHkbSpeechManager panel = getPanel();
        if (panel != null && disable) {
            panel.setRunning(false);
        }
    }

    @Override
    public boolean isWaiting() {
        return false;
    }

    @Override
    public void showNetTip(int tipType) {
        // The hardware keyboard's speech view has no network tip.
    }

    @Override
    public void onCommandResult(String text, String message, int errorCode) {
        IHkbSpeechManager panel = getPanel();
        if (panel != null) {
            // The command text goes in the message slot of state 3, with error type 0; the running
            // flag is left unchanged.
            panel.setState(3, errorCode, 0, text);
        }
    }

    @Override
    public boolean shouldTrimLeadingPunctuation() {
        return true;
    }
}
