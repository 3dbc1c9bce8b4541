/*
 * Keeps the mode observers and the last panel state reported. The setters hand it the input
 * managers after it is built. setPanelState tells each observer about a changed state, and release
 * drops the observers and every stored reference.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.IImeModeManager;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.kms.KeyboardManagerService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The input method's mode service: the main bundle publishes it, ImeManager2 reports each
 * function-panel state here, and every observer hears a state that differs from the last one.
 */
public class DataCallback implements IImeModeManager {

    /**
     * Copy-on-write, so the loop in setPanelState walks a snapshot, and an observer that adds or
     * removes observers inside onImeModeChanged does not disturb it.
     */
    private final CopyOnWriteArrayList<ImeModeObserver> observers = new CopyOnWriteArrayList<ImeModeObserver>();
    private KeyboardManagerService keyboardManager;
    private InputDataManager inputDataManager;
    private InputModeManager inputModeManager;
    private ImeDataService dataService;
    private IImeShow imeShow;
    /**
     * Starts at 0, so a first setPanelState(0) counts as unchanged and notifies nobody.
     */
    private int panelState;

    public DataCallback(KeyboardManagerService keyboardManager) {
        this.keyboardManager = keyboardManager;
    }

    public void setInputDataManager(InputDataManager inputDataManager) {
        this.inputDataManager = inputDataManager;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setDataService(ImeDataService dataService) {
        this.dataService = dataService;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    @Override
    public void addImeModeChangeObserver(ImeModeObserver observer) {
        if (observer != null) {
            // addIfAbsent keeps each observer once, so adding the same one twice still gives a
            // single call per change; a null observer is dropped.
            observers.addIfAbsent(observer);
        }
    }

    @Override
    public void removeImeModeChangeObserver(ImeModeObserver observer) {
        observers.remove(observer);
    }

    /** Observers hear the new state only when it differs from the last one reported. */
    public void setPanelState(int state) {
        // For example, the states 3, 3, 5 give two notifications, 3 and then 5.
        if (state == panelState) {
            return;
        }
        panelState = state;
        for (ImeModeObserver observer : observers) {
            observer.onImeModeChanged(state);
        }
    }

    public void release() {
        // panelState is kept after release, so a later call with the same state is still skipped.
        observers.clear();
        keyboardManager = null;
        inputDataManager = null;
        inputModeManager = null;
        dataService = null;
        imeShow = null;
    }
}
