/*
 * Listening follows status: 1 registers this object as the system clipboard's primary clip
 * listener, and any other value unregisters it. onStartInputView registers it again when status is
 * 1. Each clip change reads the first item as text and moves it to the front of the history
 * through orderingData. The methods that touch the history are synchronized on this instance, and
 * getAllData and deleteData give their listeners a copy, so a list already handed out does not
 * change afterwards. The editor info is kept from input start until the input finishes, for the
 * clipboard views.
 */
package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataManager;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.ICursorAssociate;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard service of the input bundle: while the history is on it records each text the
 * system clipboard gets (newest first, no duplicates) and serves that history to the clipboard
 * views.
 */
public class ClipBoardImpl implements IClipBoard, IClipBoardDataManager,
        ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * When the history already holds 500 entries, a new clip makes 501, and the oldest one is
     * dropped.
     */
    private static final int MAX_HISTORY = 500;

    private final Context context;
    private final ImeDataService dataService;
    private final ImeShowImpl imeShow;
    private final InputViewParams inputViewParams;
    /**
     * Index 0 is the newest clip; equal texts never appear twice because orderingData removes the
     * old copy before adding the new one.
     */
    private final List<String> history = new ArrayList<>();
    private ClipboardManager clipboardManager;
    private EditorInfo editorInfo;
    /**
     * 1 means the history is on, but nothing is registered until onStartInputView or
     * setClipBoardStatus(1) runs.
     */
    private int status = 1;

    public ClipBoardImpl(BundleContext bundleContext, Context context, ImeDataService dataService,
            ClipBoardFloatHelper floatHelper, ClipBoardLocalHelper localHelper, ImeShowImpl imeShow,
            ICursorAssociate cursorAssociate, SmartDecode smartDecode, ImeCoreService imeCoreService,
            InputViewParams inputViewParams, ImeDataHelper inputDataManager,
            InputModeManager inputModeManager, ComposeChecker inputController) {
        this.context = context;
        this.dataService = dataService;
        this.imeShow = imeShow;
        this.inputViewParams = inputViewParams;
    }

    /**
     * The clipboard history panel for the popup: this service is both its data and its switch.
     * Long-press bars are centred on the keyboard's width, at the panel's offsets.
     */
    public ClipBoardMenuView createClipView(IClipBoardViewCallBack callback, int height, int offsetX, int offsetY) {
        // A null data service gives the view no user phrases, and a null callback gives a width of
        // 0.
        return new ClipBoardMenuView(context, callback, this, inputViewParams,
                dataService != null ? dataService.getUserPhrase() : null, imeShow, this,
                callback != null ? callback.getInputWidth() : 0, offsetX, offsetY);
    }

    @Override
    public int getClipBoardStatus() {
        return status;
    }

    @Override
    public void setClipBoardStatus(int status) {
        this.status = status;
        if (status == 1) {
            startClipBoardListener();
        } else {
            stopClipBoardListener();
        }
    }

    @Override
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public void onStartInput(EditorInfo info) {
        editorInfo = info;
    }

    public void onStartInputView(EditorInfo info) {
        editorInfo = info;
        if (status == 1) {
            startClipBoardListener();
        }
    }

    public void onFinishInputView(boolean finishingInput) {
        if (finishingInput) {
            // The editor info is kept when only the view closes and the same input goes on; it is
            // cleared only when the input itself finishes.
            editorInfo = null;
        }
    }

    private void startClipBoardListener() {
        // The null check keeps repeated starts from registering twice; stop clears the field, so
        // the next start fetches the manager and registers again.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.addPrimaryClipChangedListener(this);
            }
        }
    }

    public void stopClipBoardListener() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
            clipboardManager = null;
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // A change that arrives after stop finds no manager and is ignored.
        ClipData clip = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        // Empty clips are skipped; text is stored untrimmed, so "a" and "a " count as separate
        // entries.
        if (!TextUtils.isEmpty(text)) {
            orderingData(text.toString());
        }
    }

    @Override
    public synchronized void getAllData(IClipBoardDataChangedListener listener) {
        listener.onFinish(new ArrayList<>(history));
    }

    @Override
    public synchronized void orderingData(String text) {
        // remove(Object) drops the existing equal entry before the new one is added at the front:
        // with [b, a], copying a gives [a, b].
        history.remove(text);
        history.add(0, text);
        // The history panel counts against a cap of 500 clips; the oldest go beyond it.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
    }

    @Override
    public synchronized void deleteData(int position, IClipBoardDataChangedListener listener) {
        // An out-of-range position leaves the history as it is, but the listener is still called
        // with the current list.
        if (position >= 0 && position < history.size()) {
            history.remove(position);
        }
        listener.onFinish(new ArrayList<>(history));
    }
}
