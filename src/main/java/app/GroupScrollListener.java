/*
 * Forwards every scroll-state change and every scroll delta of a page's group grid to
 * QuotationSetPage.onListScrolled, which records how far down the grid has been seen.
 */
package app;

import android.support.v7.widget.RecyclerView;

class GroupScrollListener extends RecyclerView.OnScrollListener {
    final QuotationSetPage page;

    GroupScrollListener(QuotationSetPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        page.onListScrolled();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        page.onListScrolled();
    }
}
