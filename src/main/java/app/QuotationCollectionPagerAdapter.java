/*
 * Supplies one quotation page per QuotationCollection to a ViewPager, creating each page on demand
 * and tracking live pages in a SparseArray keyed by position. Display mode, theme helper and
 * listeners are read when a page is built, so they must be set before pages appear; later changes
 * reach only pages built afterwards. updateHighlight and getPageView work on the tracked pages,
 * which destroyItem removes as the pager drops them.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.List;

public class QuotationCollectionPagerAdapter extends PagerAdapter {

    /**
     * Holds a page only between instantiateItem and destroyItem for its position.
     */
    private final SparseArray<QuotationSetPage> pageViews = new SparseArray<>();
    private QuotationPositionListener itemListener;
    private QuotationClickListener pageListener;
    private List<QuotationCollection> collections;
    private IThemeHelper themeHelper;
    private int displayMode;

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Passing null makes getCount return 0.
     */
    public void setCollections(List<QuotationCollection> collections) {
        this.collections = collections;
        notifyDataSetChanged();
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    @Override
    public int getCount() {
        return collections != null ? collections.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof View) {
            Object position = ((View) object).getTag();
            // Every tagged page reports POSITION_NONE. On notifyDataSetChanged the ViewPager
            // rebuilds all attached pages so they show the current collections.
            if (position instanceof Integer) {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // collections must be non-null here and position within its current size.
        QuotationCollection collection = collections.get(position);
        QuotationSetPage page = new QuotationSetPage(container.getContext(), collection);
        page.setItemWidth(displayMode);
        if (themeHelper != null) {
            page.setThemeHelper(themeHelper);
        }
        pageViews.put(position, page);
        page.setItemListener(itemListener);
        // New pages start with the current operate mode as their tab type, the same call
        // updateHighlight later makes with a chosen category.
        page.onTabTypeChanged(QuotationUtils.getOperateMode());
        page.setExposureCallback(pageListener);
        View pageInst = page.getPageLayout();
        container.addView(pageInst);
        // getItemPosition reads this tag to rebuild the page on notifyDataSetChanged.
        pageInst.setTag(position);
        return pageInst;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Keeps pageViews limited to attached pages, so getPageView returns null for a position
        // that is not instantiated.
        pageViews.delete(position);
    }

    public void setItemListener(QuotationPositionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void updateHighlight(int category) {
        // Iterates a clone, so the loop runs over the pages present when it starts even if the map
        // changes meanwhile.
        SparseArray<QuotationSetPage> pageViewsTemp = pageViews.clone();
        for (int i = 0, count = pageViewsTemp.size(); i < count; i++) {
            QuotationSetPage page = pageViewsTemp.get(pageViewsTemp.keyAt(i));
            page.onTabTypeChanged(category);
        }
    }

    public void setPageListener(QuotationClickListener pageListener) {
        this.pageListener = pageListener;
    }

    public QuotationSetPage getPageView(int qSetIndex) {
        return pageViews.get(qSetIndex);
    }
}
