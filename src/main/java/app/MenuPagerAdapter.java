package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The menu panel's pages, one per item group (tool, display, other): each page is a grid of its
 * group's items. A new style (notifyDataSetChanged after styleCallback changes) rebuilds every page.
 */
public class MenuPagerAdapter extends PagerAdapter {

    MenuPanelStyleCallback styleCallback;
    private final ItemClickCallback clickListener;
    private final ItemLongClickCallback longClickListener;
    private final List<List<MenuPanelItem>> groups;
    private final int itemHeight;
    private final MenuViewModel viewModel;
    /** The fragment whose adapter is the shown page's (setPrimaryItem), set by MenuLoadedObserver. */
    MenuPanelFragment owner;

    public MenuPagerAdapter(@NonNull MenuPanelStyleCallback styleCallback,
                            ItemClickCallback clickListener,
                            ItemLongClickCallback longClickListener,
                            List<List<MenuPanelItem>> groups,
                            int itemHeight,
                            @NonNull MenuViewModel viewModel) {
        this.styleCallback = styleCallback;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.groups = groups;
        this.itemHeight = itemHeight;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, viewModel.getColumnCount(context)));
        int padding = viewModel.getPanelPadding(context);
        page.setPadding(padding, padding, padding, padding);
        page.setAdapter(new MenuAdapter(styleCallback, clickListener, longClickListener,
                groups.get(position), itemHeight, viewModel.isElderlyMode()));
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The shown page's adapter is the fragment's adapter, the one the badge plan applies to
     * (MenuDataObserver); a badge list that came before the page was shown applies to it now.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        RecyclerView.Adapter shown = ((RecyclerView) object).getAdapter();
        if (owner != null && owner.adapter != shown) {
            owner.adapter = (MenuAdapter) shown;
            if (viewModel.getCategoriesLiveData().getValue() != null) {
                new MenuDataObserver(owner).onMenuDataChanged(viewModel.getCategoriesLiveData().getValue());
            }
        }
    }

    /** Every page is built again on a data change, so a new style reaches all of them. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
