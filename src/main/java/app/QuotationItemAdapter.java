/*
 * Lists the quotations of one group as vertically stacked text rows. setItems replaces the held
 * copy and refreshes the whole list. Each row gets a QuotationItemClickListener, which reads the
 * items list and itemClickListener through package access, using the position stored in the view
 * tag at bind time. When a non-default skin is set, each bind swaps in a three-state background
 * and a text color built from the theme's content color.
 */
package app;

import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotationItemAdapter extends RecyclerView.Adapter<QuotationItemAdapter.ItemViewHolder>
{
    /**
     * Filled by copying, so later changes to the list passed to setItems are not seen without
     * another call.
     */
    final List<QuotationItem> items = new ArrayList<>();
    private IThemeHelper themeHelper;
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        ItemViewHolder(View view) {
            super(view);
            // The inflated item layout must have a TextView as its root, otherwise this cast
            // fails.
            textView = (TextView) view;
        }
    }

    /**
     * May stay null; QuotationItemClickListener then ignores clicks.
     */
    OnItemClickListener itemClickListener;

    public void setThemeHelper(IThemeHelper themeHelper){
        this.themeHelper = themeHelper;
    }

    public void setItems(List<QuotationItem> list)
    {
        if (!items.isEmpty())
        {
            items.clear();
        }
        if (list != null)
        {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotations_content_item, parent, false);
        view.setOnClickListener(new QuotationItemClickListener(this));

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position)
    {
        QuotationItem item = items.get(position);
        // QuotationItemClickListener reads this position back. It is reset on every bind, so recycled rows
        // stay in step.
        holder.textView.setTag(Integer.valueOf(position));
        holder.textView.setText(item.getContent());

        //如果不是默认皮肤
        if(themeHelper != null && !themeHelper.getIsDefaultSkin()){

            // The three state colors passed to the drawable are the theme content color with alpha
            // arguments 31, 15 and 15.
            int normal = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 31);
            int viewalpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 15);

            StateListDrawable stateListDrawable = DrawableUtil.getThreeStateListDrawable(holder.itemView.getContext(), R.drawable.list_item_white_bg,
                    normal, viewalpha,viewalpha);

            ViewUtils.setBackground(holder.itemView,stateListDrawable);

            // Default skins keep the text color from the layout.
            int fulloAlpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 255);
            holder.textView.setTextColor(fulloAlpha);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(QuotationItem quotationitem, final int position);
    }

}
