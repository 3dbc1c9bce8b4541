package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

/**
 * The grid group of the whole input view (id 4025 in the layout): the account panel takes its
 * bounds, and the avatar shows its decoration when the skin gives the group one.
 */
public class InputViewGroup extends GridGroup {

    /** The avatar decoration's place and drawable; null when the skin gives none. */
    private Pair<Rect, AbsDrawable> mAvatarDecoration;

    public InputViewGroup(Context context) {
        super(context);
    }

    public Pair<Rect, AbsDrawable> getAvatarDecoration() {
        return mAvatarDecoration;
    }
}
