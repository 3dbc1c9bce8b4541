package app;

/**
 * The input log of one engine session: while logging is on, the key controls and choices of the
 * session are written into a log part, which the decoder polls and hands to the input log.
 */
public class SessionCounter {

    private final StringBuilder log = new StringBuilder();
    private final StringBuilder extra = new StringBuilder();
    private int logMode;
    private int logCtrl;
    private int handwriteTimeout;
    private boolean modelNameEntranceShow;

    /** Starts a new session: the log so far is dropped. */
    public synchronized void reset(int sessionId, int mode) {
        log.setLength(0);
        extra.setLength(0);
    }

    public synchronized void setInputLogMode(int mode, int ctrl) {
        this.logMode = mode;
        this.logCtrl = ctrl;
    }

    public synchronized void setHandwriteTimeout(int timeout) {
        this.handwriteTimeout = timeout;
    }

    public synchronized void setModelNameEntranceShow(boolean show) {
        this.modelNameEntranceShow = show;
        append("entrance", show ? 1 : 0);
    }

    /** The kind of handwriting point that now comes (pen, finger, ...). */
    public synchronized void setPointType(int type) {
        append("point", type);
    }

    public synchronized void logControl(int code) {
        append("ctrl", code);
    }

    public synchronized void logControlWithValue(int code, int value) {
        append("ctrl", code + ":" + value);
    }

    public synchronized void onExtendChoose(int mode, String result, String oldMsg, int index, boolean multiChoice) {
        append("extend", mode + ":" + result + ":" + index + (multiChoice ? ":m" : ""));
    }

    public synchronized void sendChoose(int type, int index, String word, int from, int flag) {
        append("choose", type + ":" + index + ":" + word + ":" + from + ":" + flag);
    }

    /** The log part and its extra part so far; they are emptied when clear is set. */
    public synchronized String[] pollLogParts(boolean clear) {
        String[] parts = new String[] {log.toString(), extra.toString()};
        if (clear) {
            log.setLength(0);
            extra.setLength(0);
        }
        return parts;
    }

    private void append(String name, Object value) {
        if (logMode == 0) {
            return;
        }
        if (log.length() > 0) {
            log.append(';');
        }
        log.append(name).append('=').append(value);
    }
}
