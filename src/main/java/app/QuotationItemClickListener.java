/*
 * Turns a row tap into an onItemClick call carrying the item and its position, read from the view
 * tag set in QuotationItemAdapter.onBindViewHolder; taps do nothing without a listener.
 */
package app;

import android.view.View;

class QuotationItemClickListener
    implements View.OnClickListener
{

    final QuotationItemAdapter adapter;

    QuotationItemClickListener(QuotationItemAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.itemClickListener != null)
        {
            int position = (Integer) view.getTag();
            adapter.itemClickListener.onItemClick(adapter.items.get(position), position);
        }
    }
}
