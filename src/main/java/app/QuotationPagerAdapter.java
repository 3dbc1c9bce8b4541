/*
 * Supplies one page per quotation group, each a new RecyclerView listing that group's items
 * through its own QuotationItemAdapter. The theme helper and item click listener are handed to
 * each adapter when its page is created, so they should be set before pages are instantiated. The
 * page view itself serves as the key object, which isViewFromObject compares by identity and
 * destroyItem removes.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotationPagerAdapter extends PagerAdapter
{
    List<QuotationGroup> groups;
    private IThemeHelper themeHelper;
    private QuotationItemAdapter.OnItemClickListener itemClickListener;

    public QuotationPagerAdapter()
    {
        groups = new ArrayList<>(0);
    }

    /**
     * Replaces the contents without notifying the pager; use updateGroups when pages are already
     * shown.
     */
    public void setGroups(List<QuotationGroup> list)
    {
        if (!groups.isEmpty())
        {
            groups.clear();
        }
        if (list != null)
        {
            groups.addAll(list);
        }
    }

    public void updateGroups(List<QuotationGroup> list)
    {
        setGroups(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(QuotationItemAdapter.OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    @Override
    public int getCount()
    {
        return groups.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        QuotationItemAdapter itemAdapter = new QuotationItemAdapter();
        // The item list is copied into the page's adapter here, at creation time.
        itemAdapter.setItems(groups.get(position).getItemList());
        itemAdapter.setThemeHelper(themeHelper);
        itemAdapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setPadding(QuotationUtils.dpToPx(10F), 0, QuotationUtils.dpToPx(10F), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1, QuotationUtils.dpToPx(5F), QuotationUtils.dpToPx(7F)));
        // The page must be added to the container here; the pager only tracks the returned object.
        container.addView(recyclerView);

        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView((View)object);
    }

    public void setThemeHelper(IThemeHelper themeHelper){
        this.themeHelper = themeHelper;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

}
