package app;

import android.view.MotionEvent;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import java.util.List;

/**
 * One key action handed from a key, panel or popup to the key processing: an action type, a key
 * code, an argument (index or state) and the data that goes with it. Actions taken with obtain()
 * come from a small pool and go back to it with recycle().
 */
public class KeyAction {

    private static final int MAX_POOL_SIZE = 8;
    private static final Object sPoolLock = new Object();
    private static KeyAction sPool;
    private static int sPoolSize;

    private KeyAction mNext;

    private int mType;
    private int mCode;
    private int mArg;
    private Object mData;
    private int mSource;
    private String mText;
    private String[] mTexts;
    private int mCursorOffset;
    private boolean mStatLog;
    private MotionEvent mEvent;
    private int mKeyFlag;
    private int mKeyAttribute;
    private Object mSourceData;
    private int[] mRawStrokes;
    private List<List<Integer>> mStrokeRegions;
    private List<String> mWords;
    private long[] mWordFlags;
    private int mTouchType;
    private Object mKey;
    private float mProgress;

    public KeyAction() {
    }

    /** A key's action by its code alone: a negative code is a function key's (type 3). */
    public KeyAction(int code) {
        mCode = code;
        mType = code < 0 ? 3 : 0;
    }

    public static KeyAction create(int type, int code) {
        KeyAction action = new KeyAction(code);
        action.mType = type;
        return action;
    }

    public static KeyAction obtain() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                KeyAction action = sPool;
                sPool = action.mNext;
                action.mNext = null;
                sPoolSize--;
                return action;
            }
        }
        return new KeyAction();
    }

    public static KeyAction obtain(int type, int code) {
        KeyAction action = obtain();
        action.mType = type;
        action.mCode = code;
        return action;
    }

    public static KeyAction obtain(int type, int code, int arg, Object data) {
        KeyAction action = obtain(type, code);
        action.mArg = arg;
        action.mData = data;
        return action;
    }

    public static KeyAction obtainForSymbol(int type, int source, String text, ParsedSymbol symbol) {
        KeyAction action = obtain(type, 0);
        action.mSource = source;
        action.mText = text;
        action.mData = symbol;
        return action;
    }

    public void recycle() {
        reset();
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                mNext = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public void reset() {
        mType = 0;
        mCode = 0;
        mArg = 0;
        mData = null;
        mSource = 0;
        mText = null;
        mTexts = null;
        mCursorOffset = 0;
        mStatLog = false;
        mEvent = null;
        mKeyFlag = 0;
        mKeyAttribute = 0;
        mSourceData = null;
        mRawStrokes = null;
        mStrokeRegions = null;
        mWords = null;
        mWordFlags = null;
        mTouchType = 0;
        mKey = null;
        mProgress = 0;
    }

    public int getType() {
        return mType;
    }

    public int getActionType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getCode() {
        return mCode;
    }

    public int getKeyCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setKeyCode(int code) {
        mCode = code;
    }

    public int getArg() {
        return mArg;
    }

    /** The argument read as the key state (popup keys pass their state there). */
    public int getState() {
        return mArg;
    }

    /** The argument read as an index (list and cursor actions pass their index there). */
    public int getIndex() {
        return mArg;
    }

    /** Sets the argument as an index: a list item's action carries the item's place. */
    public void setIndex(int index) {
        mArg = index;
    }

    public Object getData() {
        return mData;
    }

    public Object getExtra() {
        return mData;
    }

    public void setExtra(Object extra) {
        mData = extra;
    }

    public void setParam(Object param) {
        mData = param;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTexts(String[] texts) {
        mTexts = texts;
    }

    public void setCursorOffset(int cursorOffset) {
        mCursorOffset = cursorOffset;
    }

    public void setStatLog(boolean statLog) {
        mStatLog = statLog;
    }

    public void setEvent(MotionEvent event) {
        mEvent = event;
    }

    /** The type the action was made with: the dispatcher routes by it (3 a function key, 15 an edit key...). */
    public int getEngineType() {
        return mType;
    }

    public void setEngineType(int engineType) {
        mType = engineType;
    }

    public int getKeyFlag() {
        return mKeyFlag;
    }

    public int getKeyAttribute() {
        return mKeyAttribute;
    }

    public Object getSourceData() {
        return mSourceData;
    }

    public int[] getRawStrokes() {
        return mRawStrokes;
    }

    public List<List<Integer>> getStrokeRegions() {
        return mStrokeRegions;
    }

    public List<String> getWords() {
        return mWords;
    }

    public long getWordFlag(int index) {
        return mWordFlags == null || index < 0 || index >= mWordFlags.length ? 0L : mWordFlags[index];
    }

    public boolean isFunctionKey() {
        return mCode < 0;
    }

    public int getTouchType() {
        return mTouchType;
    }

    /** The kind of touch that made the action: 0 a press, 2 a long press. */
    public void setAction(int touchType) {
        mTouchType = touchType;
    }

    public Object getKey() {
        return mKey;
    }

    public float getProgress() {
        return mProgress;
    }
}
