package app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap around each cell of a chat background page's grid.
 */
class ChatBgItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    ChatBgItemDecoration(ChatBgPagerAdapter adapter) {
        gap = (int) (4 * adapter.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}
