package app;

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;

/**
 * A chat-reply suggestion: its text (title), and for a quotation the source (subtitle), the
 * avatar url (description) and the colour that fills the avatar while it loads.
 */
public class ColorTextItem implements IRecyclerItemType {

    private final int mType;
    private String mTitle;
    private String mSubtitle;
    private String mDescription;
    private int mColor;

    public ColorTextItem(int type) {
        mType = type;
    }

    @Override
    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getColor() {
        return mColor;
    }
}
