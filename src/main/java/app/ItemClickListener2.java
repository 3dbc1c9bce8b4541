package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;

class ItemClickListener2
    implements android.view.View.OnClickListener
{

    final QuotationItemAdapter adapter;

    ItemClickListener2(QuotationItemAdapter quotationitemadapter)
    {
        super();
        adapter = quotationitemadapter;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.itemClickListener != null)
        {
            // The tag is used without clamping, unlike in GroupItemClickListener, so the items
            // list must not shrink between bind and click.
            int i = ((Integer)view.getTag()).intValue();
            adapter.itemClickListener.onItemClick((QuotationItem)adapter.items.get(i), i);
        }
    }
}
