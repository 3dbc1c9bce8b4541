/*
 * Handles taps on group cells by reading the adapter position stored in the view tag. It reports
 * the group to the adapter's click listener, or shows a toast when a real group has no items.
 */
package app;

import android.view.View;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;

class GroupItemClickListener
    implements android.view.View.OnClickListener
{

    final QuotationGroupAdapter adapter;

    GroupItemClickListener(QuotationGroupAdapter quotationgroupadapter)
    {
        super();
        adapter = quotationgroupadapter;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.clickListener == null || adapter.groups.isEmpty()){
            return;
        }

        int i = ((Integer)view.getTag()).intValue();
        // Clamps the tag into the current list, e.g. tag 5 with 3 groups becomes 2, so a stale tag
        // after the list shrank cannot index past the end.
        i = Math.min(i, adapter.groups.size() - 1);
        i = Math.max(i, 0);
        QuotationGroup quotationgroup = (QuotationGroup)adapter.groups.get(i);

        // The add item is reported whatever its item count.
        if (adapter.isAddItemAt(i) || quotationgroup.getItemSize() != 0){
            adapter.clickListener.onGroupClick(quotationgroup, i);
        }else{
            ToastUtils.show(view.getContext(), R.string.quotations_group_no_content, false);
            return;
        }
    }
}
