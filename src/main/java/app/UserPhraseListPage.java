/*
 * One pager page that lists a group of user phrases in an expandable list, with an add entry and
 * an optional footer that opens the phrase editor. createView must run first, because it inflates
 * and wires the views that setGroupItem and updateEmptyState use. Data arrives through
 * setGroupItem, and the adapter reads names and counts back through this page. Taps insert a
 * phrase, and long presses ask the controller for phrase data along with a delete callback.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.HashMap;

public class UserPhraseListPage extends PhrasePage implements UserPhraseListAdapter.OnExpandableListClickListener, UserPhraseListAdapter.OnUserPhraseDataGet {
    /**
     * These package-private fields are read directly by the click, delete and theme helper
     * classes, which each hold this page.
     */
    UserPhraseListAdapter listAdapter;
    UserGroupItem groupItem;
    UserPhraseController controller;
    IThemeHelper themeHelper;
    private ExpandableListView expandListView;
    private TextView addPhraseView;
    private TextView emptyTipView;
    private View footerView;
    Context context = null;
    /**
     * Position of this page in the pager; the footer click passes it to the controller when it
     * opens the editor.
     */
    int pageIndex;
    private boolean newPhraseHidden = false;
    private boolean userPhraseDisabled = false;
    private boolean addEntryDisabled = false;
    private ShowService showService = null;
    /**
     * Handed to the controller on a long press; its callback removes the chosen phrase from
     * groupItem.
     */
    private OnPhraseDeleteListener deleteListener = new PhraseDeleteHandler(this);

    public UserPhraseListPage(Context context, UserPhraseController userPhraseController, int pageIndex, ShowService showService, IThemeHelper iThemeHelper) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.controller = userPhraseController;
        // The three flags are read only once here, so later controller changes do not reach an
        // existing page.
        this.newPhraseHidden = userPhraseController.isNewPhraseHidden();
        this.userPhraseDisabled = userPhraseController.isUserPhraseDisabled();
        this.addEntryDisabled = userPhraseController.isAddEntryDisabled();
        this.showService = showService;
        this.themeHelper = iThemeHelper;
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.user_phrase_list_view, null);
        this.addPhraseView = (TextView) inflate.findViewById(R.id.tv_add_new_user_phrase_beg);
        this.addPhraseView.setOnClickListener(new UserPhraseAddClickListener(this));
        this.emptyTipView = (TextView) inflate.findViewById(R.id.no_user_phrase_tip);
        this.expandListView = (ExpandableListView) inflate.findViewById(R.id.user_phrase_expand_list_view);
        this.expandListView.setGroupIndicator(null);
        this.expandListView.setDivider(null);
        this.expandListView.setClickable(false);
        // The footer exists only when new phrases are not hidden; applyTheme and
        // collectUserPhraseKeys check it for null.
        if (!this.newPhraseHidden) {
            this.footerView = createFooterView();
            this.expandListView.addFooterView(this.footerView);
        }
        // This page is passed twice, once for each adapter interface it implements: click handling
        // and data access through getName and count.
        this.listAdapter = new UserPhraseListAdapter(this.context, false, this, this.newPhraseHidden, this, UserPhraseListAdapter.UserPhraseListType.MENU);
        this.listAdapter.setApplyThemeListener(new PhraseThemeApplier(this));
        this.expandListView.setAdapter(this.listAdapter);
        // The theme is applied last because it styles the add entry and the footer created above.
        applyTheme();
        return inflate;
    }

    private void applyTheme() {
        if (this.themeHelper != null && !this.themeHelper.getIsDefaultSkin()) {
            this.emptyTipView.setTextColor(this.themeHelper.getHintColor());
            // The normal state uses the content text color at alpha 31, and the pressed and third
            // states use alpha 15; the same colors style both the add entry and the footer.
            int normalColor = ColorUtils.changeColorAlpha(this.themeHelper.getContentTextColor(new int[]{0}), 31);
            int pressedColor = ColorUtils.changeColorAlpha(this.themeHelper.getContentTextColor(new int[]{0}), 15);
            ViewUtils.setBackground(this.addPhraseView, this.themeHelper.applyDrawableWithColor(R.drawable.list_item_white_bg, normalColor, pressedColor, pressedColor));
            this.addPhraseView.setTextColor(ColorUtils.changeColorAlpha(this.themeHelper.getContentTextColor(new int[]{0}), 255));
            if (this.footerView != null) {
                TextView textView = (TextView) this.footerView.findViewById(R.id.tv_new_user_phrase);
                if (textView != null) {
                    ViewUtils.setBackground(textView, this.themeHelper.applyDrawableWithColor(R.drawable.list_item_white_bg, normalColor, pressedColor, pressedColor));
                    textView.setTextColor(ColorUtils.changeColorAlpha(this.themeHelper.getContentTextColor(new int[]{0}), 255));
                }
            }
        }
    }

    private View createFooterView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.user_phrase_list_header_view, null);
        ((TextView) inflate.findViewById(R.id.tv_new_user_phrase)).setOnClickListener(new AddPhraseHeaderClickListener(this));
        return inflate;
    }

    /**
     * The list is always hidden, and the tip only shows when adding is neither disabled nor
     * blocked.
     */
    final void updateEmptyState() {
        // The add entry follows only the newPhraseHidden flag.
        if (this.newPhraseHidden) {
            this.addPhraseView.setVisibility(View.GONE);
        } else {
            this.addPhraseView.setVisibility(View.VISIBLE);
        }
        if (!this.userPhraseDisabled && !this.addEntryDisabled) {
            this.emptyTipView.setVisibility(View.VISIBLE);
        } else {
            this.emptyTipView.setVisibility(View.GONE);
        }
        this.expandListView.setVisibility(View.GONE);
    }

    public void setGroupItem(UserGroupItem userGroupItem) {
        this.groupItem = userGroupItem;
        // A non-null, non-empty group shows only the list; null or empty input falls through to
        // the empty state. createView must already have run, because the views are dereferenced.
        if (this.groupItem != null && !this.groupItem.isEmpty()) {
            this.addPhraseView.setVisibility(View.GONE);
            this.emptyTipView.setVisibility(View.GONE);
            this.expandListView.setVisibility(View.VISIBLE);
        } else {
            updateEmptyState();
        }
        // The adapter is refreshed in both branches so it rereads the count and the names.
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getName(int i) {
        // Before any data arrives, getName returns null and count returns 0, so the adapter shows
        // no rows.
        if (this.groupItem == null) {
            return null;
        }
        return this.groupItem.getContent(i);
    }

    @Override
    public int count() {
        if (this.groupItem == null) {
            return 0;
        }
        return this.groupItem.size();
    }

    @Override
    public int getStatus(int i) {
        return 0;
    }

    @Override
    public boolean isShowAll() {
        return Settings.getUserPhraseShowAll();
    }

    @Override
    public void modifyUserPhrase(int i) {
    }

    @Override
    public void collectUserPhraseKeys(View view) {
        // Registers the add entry as add_null and the footer, when present, as add, then lets the
        // adapter register the list rows.
        LocationLogger.collectUserPhraseNormalKey("add_null", this.addPhraseView, view);
        if (this.footerView != null) {
            LocationLogger.collectUserPhraseNormalKey("add", this.footerView, view);
        }
        if (this.listAdapter != null) {
            this.listAdapter.dispatchOutputLocation(this.expandListView, view);
        }
    }

    @Override
    public void onGroupItemClick(int position, boolean expanded) {
        if (this.controller != null) {
            // Inserts the tapped phrase's content with type 0 and a null classify value.
            this.controller.insertPhrase(this.groupItem.getContent(position), 0, null);
        }
    }

    @Override
    public void onGroupItemLongClick(int i) {
        if (this.controller != null && this.groupItem != null) {
            // The pressed index and the delete callback go to the controller; PhraseDeleteHandler
            // then deletes whichever index the controller reports back.
            this.controller.loadPhraseData(i, this.deleteListener);
        }
    }

    final void sendOpLog(String opCode, String key, String value) {
        // Each op log is a map holding the opcode plus one extra key, for example FT19007 with
        // d_from = 0 from the footer click.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("opcode", opCode);
        hashMap.put(key, value);
        this.controller.sendUserPhraseOp(hashMap);
    }

    @Override
    public int getPageType() {
        // Type 1 matches the pager adapter's group mode, so pages of this type are kept while that
        // mode is active.
        return 1;
    }

    public interface OnPhraseDeleteListener {
        void onPhraseDelete(int index);
    }
}
