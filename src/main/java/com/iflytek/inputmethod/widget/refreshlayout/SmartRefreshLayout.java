/*
 * Gets its gestures from two sources: touch interception for the pull and a scroll listener on
 * RecyclerView children for the end of the content. Interception watches each drag and takes the
 * gesture once it passes the touch slop while the content cannot scroll further up; onTouchEvent
 * then decides on release whether the pull was long enough. The flags refreshing, loading and
 * noMoreData are shared by both paths and block new starts until the finish and setter methods
 * clear them. Every setter returns this, so calls can be chained.
 */
package com.iflytek.inputmethod.widget.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshLayout;
import com.iflytek.inputmethod.widget.refreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one scrolling content view. Pulled down from its top by more than a fifth of its height,
 * the content refreshes; scrolled to its end, it loads more. Each runs until the listener calls
 * finishRefresh or finishLoadMore, and only one runs at a time.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshLoadMoreListener listener;
    private final int touchSlop;
    private float downY;
    /**
     * True once a drag at the top has passed the touch slop; from then on this layout, not the
     * content, receives the gesture.
     */
    private boolean pulling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a downward scroll that leaves nothing more below starts a load, so a scroll
            // callback with no movement does not trigger it.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only RecyclerView children get the load-more listener; any other content can refresh but
        // never loads more.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).removeOnScrollListener(scrollListener);
        }
    }

    private View getContent() {
        // The first child is taken as the content.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refresh is disabled or a refresh or load runs, no pull is tracked and touches go
        // straight to the content.
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                // With no content, any downward drag counts as being at the top.
                boolean atTop = content == null || !content.canScrollVertically(-1);
                // Only a downward move beyond the touch slop counts, so taps and small moves stay
                // with the content.
                if (atTop && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a pull in progress, events get FrameLayout's default handling.
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                pulling = false;
                // Measured from the touch-down point: in a layout 1000 px tall, the finger must
                // travel more than 200 px.
                if (ev.getY() - downY > getHeight() / 5f) {
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return;
        }
        // Set before the callback, so a finishRefresh called from inside onRefresh clears it.
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // The same guards as startRefresh, which keep a refresh and a load from overlapping;
        // noMoreData stays set until a successful refresh or setNoMoreData(false) clears it.
        if (!enableLoadMore || noMoreData || refreshing || loading) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** This layout draws no footer of its own: the content's end is where the data ends anyway. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** A refresh starts the data again, so more can be loaded after it. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        if (success) {
            noMoreData = false;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // success is not used: either way, the next scroll to the end can load again.
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** This layout never bounces its content past its edges, so there is nothing to turn on or off. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** Layout params of the content view this layout hosts. */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
