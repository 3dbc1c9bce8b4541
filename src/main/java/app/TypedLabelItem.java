package app;

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;

/**
 * A barrage phrase of the given view type: type 1 is a phrase, type 2 the input record entry.
 */
public class TypedLabelItem implements IRecyclerItemType {

    private final int mType;
    private String mLabel;

    public TypedLabelItem(int type) {
        mType = type;
    }

    @Override
    public int getType() {
        return mType;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
