/*
 * Carries the result of the asynchronous inner-phrase load back into the menu view. onFinish casts
 * the result and passes it to onInnerPhrasesLoaded. That method stores the list in the view's
 * shared fields, refreshes the adapter, bottom tabs and pager to the remembered item, and marks
 * the fast-reply header tab as selected.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

/**
 * Receives the loaded inner (fast-reply) phrase list and shows it in the menu view.
 */
class InnerPhraseLoadCallback implements OnSimpleFinishListener {
    private final UserPhraseMenuView outer;

    InnerPhraseLoadCallback(UserPhraseMenuView outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish(Object result) {
        // The listener always delivers a List<InnerPhraseItem>.
        onInnerPhrasesLoaded((List<InnerPhraseItem>) result);
    }

    /** Populate and select the inner-phrase tab page. */
    public void onInnerPhrasesLoaded(List<InnerPhraseItem> items) {
        // Results that arrive after the view has left fast-reply mode are dropped, so a late load
        // cannot overwrite the user-phrase pages.
        if (outer.mode != 2) return;
        outer.innerPhrases = items;
        outer.setPagesVisibility(true);
        if (outer.adapter != null) {
            outer.adapter.setGroups(items);
        }
        int currentSel = outer.findCurrentInnerIndex(items);
        if (outer.tabView != null) {
            outer.tabView.setDatas(outer.new InnerPhraseTabProvider(items));
            outer.tabView.setSelectedTab(currentSel);
        }
        if (outer.viewPager != null) {
            outer.viewPager.setCurrentItem(currentSel, false);
        }
        outer.userPhraseTab.setSelected(false);
        outer.userPhraseIndicator.setVisibility(View.GONE);
        outer.innerPhraseTab.setSelected(true);
        outer.fastReplyIndicator.setVisibility(View.VISIBLE);
    }
}
