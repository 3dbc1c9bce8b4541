package app;

import android.view.View;

import androidx.annotation.MainThread;

/**
 * Every member is meant to be called on the main thread, as the annotation declares. (A Java
 * interface: its Kotlin callers read its members both as properties and as getX() calls; the
 * default createView() stands for the optional argument.)
 */
@MainThread
public interface AssistPanel {
    interface PanelListener {
        void onPageChanged(int page);

        void onItemClick(AssistItem item);

        void onRefresh();
    }

    int getColumnCount();

    int getItemCount();

    int getCurrentPosition();

    AssistItem getSelectedItem();

    View createView(boolean useDoutucard);

    default View createView() {
        return createView(true);
    }

    void selectPosition(int position);

    void refresh();

    void clearItems();

    void updateItem(AssistItem item, int position, int refreshId);

    AssistItem getItemAt(int position);

    boolean hasMoreItems();

    void onShow();

    void onHide();

    void onDestroy();
}
