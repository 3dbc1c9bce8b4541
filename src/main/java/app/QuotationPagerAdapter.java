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
     * Does not notify the pager. Use updateGroups once pages are on screen.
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

    /**
     * getItemPosition is not overridden, so PagerAdapter treats existing pages as unchanged. Pages
     * already built keep their old items, and only newly created pages read the new groups.
     */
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
    public Object instantiateItem(@NonNull ViewGroup viewgroup, int i)
    {
        RecyclerView recyclerview = new RecyclerView(viewgroup.getContext());
        QuotationItemAdapter quotationitemadapter = new QuotationItemAdapter();
        // Each page gets a fresh RecyclerView and item adapter. The theme helper and listener are
        // read at this point, so setting them later affects only pages created afterwards.
        quotationitemadapter.setItems(groups.get(i).getItemList());
        quotationitemadapter.setThemeHelper(themeHelper);
        quotationitemadapter.setItemClickListener(itemClickListener);
        recyclerview.setAdapter(quotationitemadapter);
        recyclerview.setPadding(QuotationUtils.dpToPx(10F), 0, QuotationUtils.dpToPx(10F), 0);
        recyclerview.setLayoutManager(new LinearLayoutManager(viewgroup.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new SpacingItemDecoration(1, QuotationUtils.dpToPx(5F), QuotationUtils.dpToPx(7F)));
        viewgroup.addView(recyclerview);

        return recyclerview;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewgroup, int i, @NonNull Object obj)
    {
        // The page object is the RecyclerView itself, which isViewFromObject relies on.
        viewgroup.removeView((View)obj);
    }

    public void setThemeHelper(IThemeHelper themeHelper){
        this.themeHelper = themeHelper;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj)
    {
        return view == obj;
    }

}
