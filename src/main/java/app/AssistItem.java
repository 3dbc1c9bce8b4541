package app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;

/**
 * A module of the assistant strip (a tab with its page). It extends IRecyclerItemType so modules
 * can be held in typed lists such as the tab adapters. Modules extend BaseAssistModule; the
 * panel that hosts them is their ItemCallback.
 */
public interface AssistItem extends IRecyclerItemType {

    /** The panel hosting the module, told of the module's changes. */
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

    /** The module's index, or null when it has none. */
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
