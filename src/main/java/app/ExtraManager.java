/*
 * Holds the anchor view, color manager and display callback together with a shown or hidden state
 * that starts hidden. release sets the state back to hidden and drops those three references.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

/**
 * The extra views shown beside the keyboard follow its state: STATE_SHOWN while the keyboard
 * shows, STATE_HIDDEN once it closes.
 */
public class ExtraManager {

    static final int STATE_SHOWN = 0;
    static final int STATE_HIDDEN = 1;

    private final Context context;
    private View anchor;
    private MainColorManager mainColorManager;
    private DisplayCallback displayCallback;
    private int state = STATE_HIDDEN;

    public ExtraManager(Context context, View anchor, MainColorManager mainColorManager, DisplayCallback displayCallback) {
        this.context = context;
        this.anchor = anchor;
        this.mainColorManager = mainColorManager;
        this.displayCallback = displayCallback;
    }

    /**
     * Any int is stored as given. Values other than STATE_SHOWN and STATE_HIDDEN are not rejected.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void release() {
        state = STATE_HIDDEN;
        // Only the final context is still held after release.
        anchor = null;
        mainColorManager = null;
        displayCallback = null;
    }
}
