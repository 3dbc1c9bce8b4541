package app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;

/**
 * It extends IRecyclerItemType so items can be held in typed lists such as AssistListView.
 * (Kept as a Java interface: its Kotlin callers read its members both as properties and as
 * getX() calls.)
 */
public interface AssistItem extends IRecyclerItemType {
    interface ItemCallback {
        AssistItem getParentItem();

        boolean onKeyDown(int keyCode);

        void onUpdate();

        void onShow2();

        void onHide3();

        void onDestroy2();

        void onSelectionChanged(boolean selected);

        void onStateChanged(int state);
    }

    String getKey();

    String getText();

    boolean isVisible();

    Drawable getIcon();

    Drawable getSelectedIcon();

    Drawable getBadge();

    Drawable getBackground();

    boolean isChecked();

    View getView();

    boolean isActive();

    boolean isRemovable();

    /**
     * index is nullable, so an item may have none. currentPosition is always a non-null Int.
     */
    Integer getIndex();

    int getCurrentPosition();

    void setExtras(Bundle extras);

    void onClick();

    void setItemCallback(ItemCallback callback);

    void onAttached();

    void onDetached();

    void setStatus(int status);

    void setTitle(String title);

    void setEnabled(boolean enabled);

    boolean onAction(int code, int pos, Bundle data);

    void setSelected(boolean selected);

    boolean onKeyAction(int code, int pos, Bundle data);
}
