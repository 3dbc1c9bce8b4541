/*
 * Builds one ViewPager page per chat background category. Each page is a RelativeLayout holding a
 * three-column RecyclerView grid of backgrounds and a centered hint TextView. Pages are cached by
 * position between instantiateItem and destroyItem. The layout's tag carries its
 * ChatBackgroundAdapter so destroyItem can recycle it. The category with id 9999 is filled later
 * through the listener's online-category request, matched by name, while every other category is
 * filled at once. Grid taps go through the nested click listener, and theme colors come from an
 * optional theme helper when the skin is not the default one.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.support.v4.view.PagerAdapter;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.chatbg.IRecyclerViewEvent;
import com.iflytek.inputmethod.depend.input.chatbg.adapter.ChatBackgroundAdapter;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.support.widget.tips.DefaultTipsView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatBgPagerAdapter extends PagerAdapter {
    final boolean isDefaultTabMode;
    final Context context;
    private final ChatBgPanel.Listener listener;
    private final ChatBgPanel.PanelCallback panelCallback;
    /**
     * Pages keyed by pager position. An entry lets instantiateItem reuse a page, and destroyItem
     * removes it, so a position is rebuilt from scratch after the pager destroys it.
     */
    private final SparseArray<RelativeLayout> viewCache = new SparseArray<RelativeLayout>();
    /**
     * Holds the caller's list by reference, not a copy. The 9999 online callback writes the
     * matched category back into it with set, so the list must be mutable.
     */
    private List<ChatBackgroundCategory> categories;
    /**
     * Gray by default and replaced by the theme's hint color in setThemeHelper only for a
     * non-default skin. It is read when a page is built, so pages built earlier keep the old
     * color.
     */
    private int hintColor = Color.parseColor("#c4c4c4");

    /**
     * One decoration instance is shared by every page's RecyclerView.
     */
    private RecyclerView.ItemDecoration itemDecoration; // 初始化的时候就需要使用,故初始化

    /**
     * Read at call time by the per-page theming callbacks, so a helper set after a page is built
     * still affects items themed later.
     */
    IThemeHelper themeHelper;

    public ChatBgPagerAdapter(Context context, ChatBgPanel.Listener listener, ChatBgPanel
            .PanelCallback panelCallback, boolean isDefaultTabMode) {
        this.context = context;
        this.listener = listener;
        this.panelCallback = panelCallback;
        this.isDefaultTabMode = isDefaultTabMode;

        initDecoration();
    }

    public void setThemeHelper (IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        if (this.themeHelper != null && !themeHelper.getIsDefaultSkin()) {
            hintColor = this.themeHelper.getHintColor();
        }
    }

    /**
     * viewCache is not cleared here, so instantiateItem keeps reusing any cached page for a
     * position rather than rebuilding it with the new list.
     */
    public void setCategories(List<ChatBackgroundCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the key object, so identity comparison
        // is enough.
        return object == view;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // With no list or an empty one, no page is built and null is returned.
        if (categories == null || categories.size() < position || categories.size() == 0) {
            return null;
        }

        RelativeLayout layout;

        // A cached layout skips all setup below, including the data refresh, and is only added
        // back to the container.
        if (viewCache.get(position) != null) {
            layout = viewCache.get(position);
        } else {
            layout = new RelativeLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            RecyclerView recyclerView = new RecyclerView(context);
            final ChatBackgroundAdapter adapter = new ChatBackgroundAdapter(context);

            // The click listener reads the current category from the panel callback at click time
            // rather than using this page's category.
            adapter.setClickListener(new ChatBgItemClickListener(adapter, listener, panelCallback));
            adapter.setIApplyTheme(new ChatBackgroundAdapter.IApplyTheme() {
                @Override
                public void applyTextColor(TextView textView) {
                    // On the default skin text keeps its own color. Otherwise it uses the theme's
                    // content text color forced to full opacity (alpha 0xFF).
                    if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {
                        textView.setTextColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new
                                int[]{Color.TRANSPARENT}), 0xFF));
                    }
                }

                @Override
                public void applyBackground(View view) {

                    if (themeHelper != null && !themeHelper.getIsDefaultSkin()) {

                        // Builds a three-state background from the content text color at two
                        // alphas. The first state gets 0x1f and the other two share the weaker
                        // 0x0f.
                        int alpha80 = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor
                                (new int[]{Color.TRANSPARENT}), 0x1f);
                        int alpha40 = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor
                                (new int[]{Color.TRANSPARENT}), 0x0f);

                        ViewUtils.setBackground(view, DrawableUtil.getThreeStateListDrawable
                                (context
                                        , R.drawable.custom_dialog_background, alpha80, alpha40, alpha40));
                    }
                }
            });
            // destroyItem finds the adapter to recycle through this tag, so every new layout must
            // carry it.
            layout.setTag(adapter);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(itemDecoration);


            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            layout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The hint stays visible unless data is shown. It is set to GONE on a successful fill
            // and back to VISIBLE when the online lookup finds nothing.
            final TextView tv = new TextView(context);
            tv.setTextColor(hintColor);
            tv.setText(R.string.chat_bg_promote);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            layout.addView(tv, layoutParams);

            // The page is cached before it is filled, so the asynchronous online callback updates
            // the same cached page.
            viewCache.put(position, layout);

            ChatBackgroundCategory ccInfo = categories.get(position);

            if (ccInfo != null && ccInfo.mCategoryBrief != null) {

                ChatBackgroundCategoryBrief categoryBrief = ccInfo.mCategoryBrief;

                // 设置空列表的提示
                if ((ccInfo.mChatBgs == null || ccInfo.mChatBgs.isEmpty()) && categoryBrief
                        .mCategoryName.equals(context.getString(R.string.chat_bg_recent))) {
                    // This applies only to the category named like the recent string resource when
                    // it has no backgrounds. The grid and hint are removed and a no-data tips view
                    // fills the page.
                    layout.removeAllViews();
                    DefaultTipsView mTipsView;

                    mTipsView = new DefaultTipsView(context);
                    mTipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mTipsView.setNormalColor(hintColor);
                    mTipsView.setTipsHintTvText(context.getString(R.string.chat_bg_unused_tips))
                            .showNoDataTips(hintColor);
                    layout.addView(mTipsView);
                }

                // Category id 9999 waits for the listener's online request. Every other category
                // shows its own list immediately.
                if (categoryBrief.mCategoryId == 9999) {

                    if (listener != null) {

                        // 在线分类细化
                        final String categoryName = categoryBrief.mCategoryName;
                        // The callback may run later. It captures position, the hint and the grid
                        // adapter, and looks up this brief's name in the online list.
                        listener.requestOnlineCategories(new ChatBgPanel.OnlineCallback() {
                            @Override
                            public void setOnlineCategories(List<ChatBackgroundCategory> list) {
                                // A null list leaves the hint visible and the grid empty.
                                if (null == list) {
                                    tv.setVisibility(View.VISIBLE);
                                    return;
                                }

                                ChatBackgroundCategory found = null;
                                // 在获取到在线分类的时候,需要进行匹配
                                for (ChatBackgroundCategory cc : list) {
                                    // The first name match wins. Each online entry's brief is
                                    // dereferenced, so none may be null.
                                    if (categoryName.equals(cc.mCategoryBrief.mCategoryName)) {
                                        found = cc;
                                        break;
                                    }
                                }

                                if (found == null) {
                                    tv.setVisibility(View.VISIBLE);
                                    return;
                                }

                                // 更新指定pos的categories
                                categories.set(position, found);

                                tv.setVisibility(View.GONE);

                                // The refresh passes the name of the category currently selected
                                // in the panel, which need not be this page's category.
                                adapter.refresh(panelCallback.getCurrentCategoryBrief()
                                        .mCategoryName, categories.get(position).mChatBgs);
                            }
                        });
                    }
                } else {
                    tv.setVisibility(View.GONE);
                    adapter.refresh(panelCallback.getCurrentCategoryBrief().mCategoryName,
                            categories.get(position).mChatBgs);
                }
            }
        }

        ((ViewPager) container).addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // Only pages built by instantiateItem are torn down. Any other object or container is
        // ignored.
        if (!(object instanceof RelativeLayout) || !(container instanceof ViewPager)) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) object;
        // The grid adapter is recycled before the page is removed and uncached, so a later
        // instantiateItem at this position builds a fresh page.
        final ChatBackgroundAdapter adapter = (ChatBackgroundAdapter) layout.getTag();
        adapter.recycle();
        ((ViewPager) container).removeView(layout);
        viewCache.remove(position);
    }

    private void initDecoration() {

        itemDecoration = (new ChatBgItemDecoration(this));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so the pager keeps no adapter state across saves and pages are rebuilt from
     * categories.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Routes grid taps three ways: locked items, the default item (id Integer.MAX_VALUE) and
     * regular backgrounds each go to a different listener method. Only regular backgrounds change
     * the grid's selection.
     */
    static final class ChatBgItemClickListener implements IRecyclerViewEvent {

        /**
         * Held weakly so this listener does not keep the adapter alive. Taps after it is collected
         * are ignored.
         */
        private final WeakReference<ChatBackgroundAdapter> adapterRef;
        private final ChatBgPanel.Listener listener;
        private final ChatBgPanel.PanelCallback panelCallback;

        private ChatBgItemClickListener(ChatBackgroundAdapter adapter, ChatBgPanel.Listener listener,
                                        ChatBgPanel.PanelCallback panelCallback) {
            this.adapterRef = new WeakReference<ChatBackgroundAdapter>(adapter);
            this.listener = listener;
            this.panelCallback = panelCallback;
        }

        @Override
        public void onItemClicked(int pos) {

            if (adapterRef.get() == null) {
                return;
            }

            final ChatBackgroundAdapter adapter = adapterRef.get();

            // The stat is logged for every tap that reaches here, before the null checks on the
            // item, brief and listener.
            LogAgent.collectStatLog("1724", 1);
            final ChatBackground bg = adapter.getItem(pos);
            final ChatBackgroundCategoryBrief brief = panelCallback.getCurrentCategoryBrief();

            if (bg == null || brief == null || listener == null) {
                return;
            }

            // 极特殊处理

            if (bg.mLocked) {
                // Locked is checked first, so a locked item whose id is Integer.MAX_VALUE is still
                // treated as locked.
                listener.onLockedItemClicked(brief, bg);
            } else if (bg.mChatBgId == Integer.MAX_VALUE) {
                listener.onDefaultItemClicked();
            } else {

                // Picking a background turns the function on when the stored config says it is
                // off. ChatBgPanelView.setFunctionEnable forwards this only when the value
                // differs.
                if (!RunConfig.getChatBgFunctionEnable()) {
                    panelCallback.setFunctionEnable(true);
                }

                // Selection is reported with the id as a string, then apply is reported with the
                // current brief, in that order.
                listener.onBackgroundSelected(String.valueOf(bg.mChatBgId), bg.mLocked);

                listener.onBackgroundApplied(brief, bg);

                // The old index is read before setCurrentBg so that both the previous and the new
                // row can be redrawn.
                final int oldSel = adapter.findCurrentUseIndex();
                adapter.setCurrentBg(bg);
                adapter.notifySelectChanged(oldSel, pos);
            }
        }

        @Override
        public void onItemLongClicked(int pos) {

            if (adapterRef.get() == null) {
                return;
            }

            final ChatBackgroundAdapter adapter = adapterRef.get();

            final ChatBackground bg = adapter.getItem(pos);
            // Long presses are forwarded only for items whose chat type is 2.
            if (bg != null && bg.mChatType == 2 && listener != null) {
                listener.onBackgroundLongPressed(bg);
            }
        }
    }
}
