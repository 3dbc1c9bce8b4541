/*
 * Moves a page's item pager to the tapped group tab without animation, then refreshes the
 * empty-group hint for the new selection.
 */
package app;

class SetTabSelectListener implements TabSelectListener {
    final QuotationSetPage owner;

    SetTabSelectListener(QuotationSetPage set) {
        owner = set;
    }

    @Override
    public void onTabSelected(int index) {
        if (owner.itemViewPager.getCurrentItem() == index) {
            return;
        }
        owner.itemViewPager.setCurrentItem(index, false);
        owner.refreshAddHint();
    }
}
