package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * What one input session has recorded: the cursor position each input event left, the history
 * of those events, the ranges of progressive speech text and the spoken edits. Everything is
 * dropped when the session starts and ends.
 */
public class InputSessionDataImpl implements IInputSessionData {

    /** One recorded input event: its type and the cursor position it left. */
    static final class Entry {
        final int type;
        final int pos;

        Entry(int type, int pos) {
            this.type = type;
            this.pos = pos;
        }
    }

    /** The history keeps the latest events only. */
    static final int MAX_HISTORY = 50;

    private final ImeCoreService imeCore;
    private final List<Entry> history = new ArrayList<>();
    private EditorInfo editorInfo;
    private int cursorPos = -1;
    private String speechText;
    private int speechStart = -1;
    private String modifiedText;
    private int modifiedLength;

    public InputSessionDataImpl(ImeCoreService imeCore) {
        this.imeCore = imeCore;
    }

    @Override
    public synchronized void onStartInput(EditorInfo info) {
        editorInfo = info;
        reset();
        if (info != null && info.initialSelEnd >= 0) {
            cursorPos = info.initialSelEnd;
        }
    }

    @Override
    public synchronized void onFinishIput() {
        editorInfo = null;
        reset();
    }

    private void reset() {
        history.clear();
        cursorPos = -1;
        speechText = null;
        speechStart = -1;
        modifiedText = null;
        modifiedLength = 0;
    }

    @Override
    public synchronized void setCursorPos(int type, int pos) {
        cursorPos = pos;
        if (history.size() >= MAX_HISTORY) {
            history.remove(0);
        }
        history.add(new Entry(type, pos));
    }

    @Override
    public synchronized int getCursorPos() {
        return cursorPos;
    }

    @Override
    public synchronized void clearHistory() {
        history.clear();
    }

    @Override
    public synchronized void recordProgressiveSpeechRange(String text, int start) {
        speechText = text;
        speechStart = start;
    }

    @Override
    public synchronized void onModify(String text, int length) {
        modifiedText = text;
        modifiedLength = length;
    }
}
