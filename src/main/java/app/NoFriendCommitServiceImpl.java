package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService;

/**
 * The biubiu bundle's side of the festival magic words edit box: while the box shows, committed
 * text goes into its text and a delete takes the last character off; hide closes the box and drops
 * its text.
 */
public class NoFriendCommitServiceImpl implements INoFriendCommitService {

    private final Context mContext;
    private final StringBuilder mEditText = new StringBuilder();
    private boolean mShowing;

    public NoFriendCommitServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public synchronized boolean isFestivalMagicWordsEditPopupShowing() {
        return mShowing;
    }

    @Override
    public synchronized void commitTextToFestivalMagicWordsEdit(String text) {
        if (mShowing && text != null) {
            mEditText.append(text);
        }
    }

    @Override
    public synchronized void deleteFestivalMagicWordsEditText() {
        if (mShowing && mEditText.length() > 0) {
            mEditText.deleteCharAt(mEditText.length() - 1);
        }
    }

    @Override
    public synchronized void hide() {
        mShowing = false;
        mEditText.setLength(0);
    }
}
