/*
 * RecyclerView decoration that adds gaps between items. Orientation 1 sets top and bottom offsets,
 * and any other value sets left and right offsets. Example with 3 vertical items, spacing 8 and
 * edge 16: item 0 gets top 16 and bottom 8, item 1 bottom 8, item 2 bottom 16.
 */
package app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * 边缘间距
     */
    private int edgeSpacing;

    /**
     * 是否包含边缘间距
     */
    private boolean includeEdgeSpacing = false;

    /**
     * 列表显示类型，1为纵向
     */
    private int orientation = 1;

    public SpacingItemDecoration(int orientation, int spacing, int edgeSpacing) {
        // Edge spacing is included by default.
        this(orientation, spacing, edgeSpacing, true);
    }

    public SpacingItemDecoration(int orientation, int spacing, int edgeSpacing, boolean includeEdge) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdgeSpacing = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view not bound to a position, so
        // such a view takes the middle-item branch.
        final int itemPosition = parent.getChildAdapterPosition(view);

        if (orientation == 1) {
            // A single item is position 0 and takes this branch, getting the top edge and the
            // normal spacing below rather than the bottom edge.
            if (itemPosition == 0) {
                outRect.top = includeEdgeSpacing ? edgeSpacing : 0;
                outRect.bottom = spacing;
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                // The last item gets the edge spacing, or nothing, after it and no normal spacing.
                outRect.bottom = includeEdgeSpacing ? edgeSpacing : 0;
            } else {
                outRect.bottom = spacing;
            }
        } else {

            if (itemPosition == 0) {
                // Horizontal lists apply the same rules to the left and right offsets.
                outRect.left = includeEdgeSpacing ? edgeSpacing : 0;
                outRect.right = spacing;
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.right = includeEdgeSpacing ? edgeSpacing : 0;
            } else {
                outRect.right = spacing;
            }
        }

    }
}
