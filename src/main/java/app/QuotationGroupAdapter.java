/*
 * Lays out quotation groups as fixed-width cells, three per container width, each a TextView bound
 * to one group. When add mode is on, setGroups prepends a "+" group at position 0, so adapter
 * positions are offset by one from the caller's list. Each cell gets a GroupItemClickListener that
 * reads back the position tagged at bind time and uses groups, clickListener and isAddItemAt
 * directly. A non-default skin from the theme helper replaces the background and text color at
 * every bind.
 */
package app;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 语句分组Adapter
 */

public class QuotationGroupAdapter extends RecyclerView.Adapter<QuotationGroupAdapter.GroupViewHolder>
{
    /**
     * Owned copy of the caller's groups plus the optional add item, shared through package access
     * with GroupItemClickListener.
     */
    final List<QuotationGroup> groups = new ArrayList<>();
    OnGroupClickListener clickListener;
    private int containerWidth;
    private boolean showAddItem = false;
    private IThemeHelper themeHelper;
    public void setContainerWidth(int width)
    {
        // Zero means no measured width yet, so the screen width from QuotationUtils is used
        // instead.
        if (width == 0)
        {
            containerWidth = QuotationUtils.getScreenWidth();
        }
        else
        {
            containerWidth = width;
        }
    }

    public void setThemeHelper(IThemeHelper themeHelper){
        this.themeHelper = themeHelper;
    }

    public void setGroups(List<QuotationGroup> list)
    {
        if (!this.groups.isEmpty())
        {
            this.groups.clear();
        }
        if (list != null)
        {
            this.groups.addAll(list);
        }

        // showAddItem is read only here, so setShowAddItem must be called before setGroups for a
        // mode change to take effect.
        if (this.showAddItem)
        {
            QuotationGroup group = new QuotationGroup("+");
            this.groups.add(0, group);
        }
        notifyDataSetChanged();
    }

    public void setShowAddItem(int mode)
    {
        // Turns the add item on only for a mode that QuotationUtils.isModeOne accepts.
        this.showAddItem = QuotationUtils.isModeOne(mode);
    }

    public void setClickListener(OnGroupClickListener listener)
    {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type)
    {
        // Width is fixed when the holder is created, so later setContainerWidth calls affect only
        // new holders. Example: a width of 1080 with dpToPx(14F) returning 42 gives (1080 - 84) /
        // 3 = 332 pixels per cell.
        int itemWidth = (this.containerWidth - QuotationUtils.dpToPx(14F) * 2) / 3;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotations_group_item, parent, false);
        view.getLayoutParams().width = itemWidth;
        view.setOnClickListener(new GroupItemClickListener(this));

        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position)
    {
        // Set again on every bind so that recycled cells report their current position to
        // GroupItemClickListener.
        holder.itemView.setTag(Integer.valueOf(position));
        QuotationGroup group = this.groups.get(position);
        TextView textView = (TextView)holder.itemView;

        textView.setText(group.getName());

        if (isAddItemAt(position))
        {
            textView.setTextSize(20F);
            textView.setTextColor(0xff647efe);
            //如果不是默认皮肤
            if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                int normal = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 31);
                int viewalpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 15);
                Drawable drawable = themeHelper.applyDrawableWithColor(R.drawable.list_item_white_bg, normal, viewalpha, viewalpha);
                ViewUtils.setBackground(holder.itemView,drawable);

                int fulloAlpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 255);
                textView.setTextColor(fulloAlpha);
            }
        }
        else
        {
            textView.setTextSize(16F);
            // Same base color with alpha 0x4c instead of 0xff, so groups without items look
            // dimmed; the themed branch below does the same with alpha 0x4c.
            textView.setTextColor(group.getItemSize() != 0 ? 0xff222222 : 0x4c222222);
            //如果不是默认皮肤
            if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                int normal = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 31);
                int viewalpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), 15);
                Drawable drawable = themeHelper.applyDrawableWithColor(R.drawable.list_item_white_bg, normal, viewalpha, viewalpha);
                ViewUtils.setBackground(holder.itemView,drawable);

                int fulloAlpha = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(new int[]{0}), group.getItemSize() != 0 ? 255 : 0x4c);
                textView.setTextColor(fulloAlpha);
            }

        }
    }

    @Override
    public int getItemCount()
    {
        return this.groups.size();
    }

    public int getGroupCount()
    {
        return this.groups.size();
    }

    final boolean isAddItemAt(int position)
    {
        // True only for position 0, and only while the add item is shown, so every other position
        // is a real group.
        return position == 0 && this.showAddItem;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder
    {

        GroupViewHolder(View view)
        {
            super(view);
        }
    }


    public interface OnGroupClickListener
    {

        /**
         * position is the adapter position, which includes the add item when it is shown.
         */
        void onGroupClick(QuotationGroup group, int position);
    }

}
