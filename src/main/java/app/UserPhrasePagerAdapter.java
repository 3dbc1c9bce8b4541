/*
 * Supplies the phrase pager's pages. It creates one PhrasePage per position for the active mode
 * and tracks each page's root view by position, with the page object stored as the view's tag.
 * Group pages whose data is not yet in the store are filled asynchronously: the adapter passes
 * itself to the controller and, on onFinish, finds the page by position and hands it the group.
 * Calling either setter changes pageType, and pages built for the old mode are then replaced.
 */
package app;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.support.v4.view.PagerAdapter;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.List;

/**
 * Pages work in two modes: pageType 1 reads groups from a UserPhraseGroupStore and 2 reads an
 * InnerPhraseItem list. Before either setter runs there are zero pages.
 */
public class UserPhrasePagerAdapter extends PagerAdapter implements OnFinishListener {
    private static final String TAG = "fok";

    private Context context;

    /**
     * Live page views keyed by position; instantiateItem adds entries and destroyItem removes
     * them, so a result that arrives for a destroyed page finds nothing.
     */
    private SparseArray<View> pageViews;

    private ShowService showService;

    private UserPhraseGroupStore groupItemStore;

    private IThemeHelper themeHelper;

    private UserPhraseController controller;

    private List<InnerPhraseItem> innerItems;
    private int pageType = 0;

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public Parcelable saveState() {
        // With a null state the pager has nothing to restore, and restoreState below ignores its
        // argument.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void onFinish(boolean success, Object data, Object extra) {
        // extra must be the Integer page position.
        onGroupLoaded(success, (UserGroupItem) data, extra);
    }

    public UserPhrasePagerAdapter(Context context, ShowService showService, UserPhraseController userPhraseController, IThemeHelper iThemeHelper) {
        this.context = context;
        this.pageViews = new SparseArray<>();
        this.controller = userPhraseController;
        this.showService = showService;
        this.themeHelper = iThemeHelper;
    }

    public void setPhraseData(UserPhraseGroupStore userGroupItemStore) {
        this.groupItemStore = userGroupItemStore;
        this.pageType = 1;
        // The setters may be called in either order; the later call decides pageType and the
        // count.
        notifyDataSetChanged();
    }

    public void setGroups(List<InnerPhraseItem> list) {
        this.innerItems = list;
        this.pageType = 2;
        notifyDataSetChanged();
    }

    private UserGroupItem getGroupItem(int i) {
        return this.groupItemStore.getItem(i);
    }

    @Override
    public int getCount() {
        // With pageType 1 and a store of 4 groups, the pager shows 4 pages; a missing source in
        // the active mode gives 0.
        if (this.pageType == 1) {
            if (this.groupItemStore != null) {
                return this.groupItemStore.size();
            }
            return 0;
        }
        if (this.pageType == 2) {
            if (this.innerItems != null) {
                return this.innerItems.size();
            }
            return 0;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        PhrasePage page = PhrasePage.create(this.pageType, this.context, this.controller, position, this.showService, this.themeHelper);
        View pageView = page.createView();
        // The tag lets getItemPosition, onGroupLoaded and collectPageKeys recover the page from
        // its view.
        pageView.setTag(page);
        this.pageViews.put(position, pageView);
        // Group mode fills a page from the store or loads it asynchronously; item mode sets an
        // item only for positions that fall inside innerItems.
        if (this.pageType == 1) {
            UserGroupItem groupItem = getGroupItem(position);
            // A group already in the store is set at once; otherwise the controller loads it and
            // reports back through onFinish with this position.
            if (groupItem != null) {
                ((UserPhraseListPage) page).setGroupItem(groupItem);
            } else {
                this.controller.loadGroupItems(position, this);
            }
        } else if (this.pageType == 2 && this.innerItems != null && position >= 0 && position < this.innerItems.size()) {
            ((InnerPhrasePage) page).setItem(this.innerItems.get(position));
        }
        ((ViewPager) view).addView(pageView);
        // The message is built only when debug logging is on.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "instantiateItem pos: " + position + " view: " + pageView.toString());
        }
        return pageView;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        View pageView = (View) object;
        // Removing the entry makes a late onGroupLoaded for this position do nothing, unless a new
        // page has been created there since.
        this.pageViews.remove(position);
        ((ViewPager) view).removeView(pageView);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "destroyItem pos: " + position + " view: " + pageView.toString());
        }
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // Compares the stored page's type with the current mode; pages of the same type stay in
        // place.
        if (((PhrasePage) view.getTag()).getPageType() != this.pageType) {
            // POSITION_NONE recreates pages of a different type.
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    public void onGroupLoaded(boolean success, UserGroupItem userGroupItem, Object position) {
        View view;
        PhrasePage page;
        int pagePosition = (Integer) position;
        // The loaded group is applied only if a view is still registered at this position and its
        // page is a UserPhraseListPage; otherwise the result is dropped.
        if (this.pageViews != null && (view = this.pageViews.get(pagePosition)) != null && (page = (PhrasePage) view.getTag()) != null && (page instanceof UserPhraseListPage)) {
            ((UserPhraseListPage) page).setGroupItem(userGroupItem);
        }
    }

    public void collectPageKeys(View view) {
        if (this.pageViews != null) {
            // Each live page registers its own key locations against the given view.
            for (int i = 0; i < this.pageViews.size(); i++) {
                ((PhrasePage) this.pageViews.valueAt(i).getTag()).collectUserPhraseKeys(view);
            }
        }
    }
}
