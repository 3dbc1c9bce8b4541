/*
 * Callback that receives the group name and index when the selected position changes.
 */
package app;

/**
 * 当选中位置改变时的监听
 */
public interface QuotationPositionListener {
    void notifyItemSelected(String groupName, int index);
}
