/*
 * Item decoration that spaces cells evenly in a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager, in either orientation. getItemOffsets splits the cross-axis spacing
 * across columns so that each gap between cells equals the configured spacing, and adds main-axis
 * spacing between rows. With mIncludeEdge set, the outer borders get spacing too. Items before
 * mStartFromSize, and the last mEndFromSize items, get no offsets; these counts come from the
 * chained setters. mSpanCount, mOrientation and mFullPosition are kept across calls, so earlier
 * items affect later ones.
 */
package com.iflytek.inputmethod.widget.recyclerview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView的item space 分割线
 * GridLayoutManager或者StaggeredGridLayoutManager
 * 1、等间距
 */

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    //spanCount
    private int mSpanCount;

    //previous seat
    private int mStartFromSize;
    //later seat
    private int mEndFromSize = 1;
    //border space,false 强制无边距
    private final boolean mIncludeEdge;
    //when fullSpan size
    private int mFullPosition = -1;
    //Horizontal space
    private final int mHorizontalSpacing;
    //Vertical space
    private final int mVerticalSpacing;

    /**
     * Overwritten from the layout manager for each grid or staggered item; any other layout
     * manager keeps the last value, which starts as VERTICAL.
     */
    private int mOrientation = RecyclerView.VERTICAL;

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mIncludeEdge = includeEdge;
    }

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, true);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // totalCount is the last adapter index, so only positions mStartFromSize through lastIndex
        // - mEndFromSize are decorated; e.g. 10 items with start 0 and the default end of 1
        // decorate positions 0 to 8, and the last item gets no space.
        int totalCount = state.getItemCount() - 1;
        int position = parent.getChildAdapterPosition(view);
        // items outside the start/end ranges get no space
        if (mStartFromSize <= position && position <= totalCount - mEndFromSize) {
            int column;
            int group;
            boolean isFullSpan = false;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                int spanCount = gridLayoutManager.getSpanCount();
                int spanSize = spanSizeLookup.getSpanSize(position);
                mOrientation = gridLayoutManager.getOrientation();
                // mSpanCount becomes the number of equal cells of this item's span size, and
                // column is counted in those cells; e.g. spanCount 4, spanSize 2 and spanIndex 2
                // give mSpanCount 2 and column 1.
                mSpanCount = spanCount / spanSize;
                column = spanSizeLookup.getSpanIndex(position, spanCount) / spanSize;
                // group is this item's row index minus mStartFromSize; a value below 1 marks the
                // first row for the edge checks below.
                group = spanSizeLookup.getSpanGroupIndex(position, spanCount) - mStartFromSize;
            } else {
                // A group of -1 sends staggered and other layout managers to the position-based
                // first-row checks.
                group = -1;
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sgLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    mOrientation = sgLayoutManager.getOrientation();
                    column = layoutParams.getSpanIndex();
                    isFullSpan = layoutParams.isFullSpan();
                    mSpanCount = sgLayoutManager.getSpanCount();
                } else {
                    // Any other layout manager is treated as a single column, and mSpanCount keeps
                    // its previous value.
                    column = 0;
                }
            }
            // From here on, position counts from the first decorated item.
            position -= mStartFromSize;

            if (mIncludeEdge) {
                if (isFullSpan) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else if (mOrientation == RecyclerView.VERTICAL) {
                    // Example with spacing 30 and 3 columns: column 0 gets left 30 and right 10,
                    // column 1 gets 20 and 20, and column 2 gets 10 and 30, so the outer edges are
                    // 30 and each inner gap is 10+20 = 30.
                    outRect.left = mHorizontalSpacing - column * mHorizontalSpacing / mSpanCount;
                    outRect.right = (column + 1) * mHorizontalSpacing / mSpanCount;
                } else {
                    outRect.top = mVerticalSpacing - column * mVerticalSpacing / mSpanCount;
                    outRect.bottom = (column + 1) * mVerticalSpacing / mSpanCount;
                }
                if (group > -1) {
                    // Only the first row gets leading spacing; every row gets trailing spacing
                    // below, so each gap between rows is exactly one spacing.
                    if (group < 1 && 0 <= position && position < mSpanCount) {//is the first row
                        if (mOrientation == RecyclerView.VERTICAL) {
                            outRect.top = mVerticalSpacing;
                        } else {
                            outRect.left = mHorizontalSpacing;
                        }
                    }
                } else {
                    // mFullPosition records the first full-span item found within the first
                    // mSpanCount positions; it is only set while still -1, so the value persists
                    // for this decoration's lifetime.
                    if (mFullPosition == -1 && 0 <= position && position < mSpanCount && isFullSpan) {
                        mFullPosition = position;
                    }
                    // First-row items before that full-span item get leading spacing; the
                    // full-span item and the items after it rely on the previous row's trailing
                    // spacing.
                    if ((mFullPosition == -1 || position < mFullPosition) && 0 <= position && position < mSpanCount) {
                        if (mOrientation == RecyclerView.VERTICAL) {
                            outRect.top = mVerticalSpacing;
                        } else {
                            outRect.left = mHorizontalSpacing;
                        }
                    }
                }
                if (mOrientation == RecyclerView.VERTICAL) {
                    outRect.bottom = mVerticalSpacing;
                } else {
                    outRect.right = mHorizontalSpacing;
                }
            } else {
                if (isFullSpan) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else if (mOrientation == RecyclerView.VERTICAL) {
                    // Example with spacing 30 and 3 columns: column 0 gets left 0 and right 20,
                    // column 1 gets 10 and 10, and column 2 gets 20 and 0, so the outer edges stay
                    // 0 and each inner gap is 20+10 = 30.
                    outRect.left = column * mHorizontalSpacing / mSpanCount;
                    outRect.right = mHorizontalSpacing - (column + 1) * mHorizontalSpacing / mSpanCount;
                } else {
                    outRect.top = column * mVerticalSpacing / mSpanCount;
                    outRect.bottom = mVerticalSpacing - (column + 1) * mVerticalSpacing / mSpanCount;
                }
                if (group > -1) {
                    // Without edges, leading spacing goes on every row except the first, so the
                    // outer border stays at zero.
                    if (group >= 1) {
                        if (mOrientation == RecyclerView.VERTICAL) {
                            outRect.top = mVerticalSpacing;
                        } else {
                            outRect.left = mHorizontalSpacing;
                        }
                    }
                } else {
                    if (mFullPosition == -1 && 0 <= position && position < mSpanCount && isFullSpan) {
                        mFullPosition = position;
                    }
                    // Leading spacing goes to items past the first mSpanCount, to a full-span item
                    // that is not at 0, and to any item other than 0 once an early full-span item
                    // has been seen.
                    if (position >= mSpanCount || (isFullSpan && position != 0) || (mFullPosition != -1 && position != 0)) {
                        if (mOrientation == RecyclerView.VERTICAL) {
                            outRect.top = mVerticalSpacing;
                        } else {
                            outRect.left = mHorizontalSpacing;
                        }
                    }
                }
            }
        }
    }

    /**
     * Chainable; getItemOffsets reads the value on every call, so a change takes effect from the
     * next layout.
     */
    public GridSpaceItemDecoration setStartFrom(int startFrom) {
        mStartFromSize = startFrom;
        return this;
    }

    public GridSpaceItemDecoration setEndFromSize(int endFromSize) {
        mEndFromSize = endFromSize;
        return this;
    }

    /**
     * Sets both skip counts at once, the same as calling setStartFrom and setEndFromSize.
     */
    public GridSpaceItemDecoration setNoShowSpace(int noShowSpace, int noShowSpace2) {
        mStartFromSize = noShowSpace;
        mEndFromSize = noShowSpace2;
        return this;
    }

}
