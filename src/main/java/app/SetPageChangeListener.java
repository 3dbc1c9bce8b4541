/*
 * Keeps a page's group tab bar in line with its item pager: a swipe selects the matching tab and
 * refreshes the empty-group hint.
 */
package app;

import android.support.v4.view.ViewPager;

class SetPageChangeListener implements ViewPager.OnPageChangeListener {
    final QuotationSetPage owner;

    SetPageChangeListener(QuotationSetPage set) {
        owner = set;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips the work when the tab already shows this page, as after a tab tap has moved the
        // pager.
        if (owner.groupTabLayout.getSelectedIndex() == position) {
            return;
        }
        owner.groupTabLayout.setSelectedTab(position);
        owner.refreshAddHint();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
