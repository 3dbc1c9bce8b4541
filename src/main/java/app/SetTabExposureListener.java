/*
 * Passes each exposed group tab position to the page, which keeps only the highest one and reports
 * increases.
 */
package app;

import com.iflytek.inputmethod.input.view.display.quotations.view.TabLayout;

class SetTabExposureListener implements TabLayout.OnTabExposureListener {
    final QuotationSetPage owner;

    SetTabExposureListener(QuotationSetPage set) {
        owner = set;
    }

    @Override
    public void onTabExposed(int position) {
        owner.updateExposedPosition(position);
    }
}
