/*
 * Forwards RecyclerView scroll activity to the expose tracker, so visible items are re-examined
 * both while the list moves and when its scroll state changes.
 */
package app;

import android.support.v7.widget.RecyclerView;

import com.iflytek.inputmethod.support.widget.RecyclerViewExposeTracker;

public class ExposeScrollListener2 extends RecyclerView.OnScrollListener {
    final RecyclerViewExposeTracker tracker;

    public ExposeScrollListener2(RecyclerViewExposeTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // These three are all the scroll states RecyclerView defines, so every state change
        // triggers a check.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            tracker.handleCurrentVisibleItems();// 当列表处于空闲状态、拖拽状态、惯性滑动时，都需要检查是否有子项曝光
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        tracker.handleCurrentVisibleItems();// 列表滑动时，需要检查列表中是否有子项曝光
    }
}
