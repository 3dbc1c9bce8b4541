/*
 * Feeds clipboard entries to an Android list. The row count and row text come from an ItemProvider
 * by position. getView inflates or recycles a row and fills its TextView. When a non-default skin
 * is set through setThemeHelper, it also tints the row background and text from the skin's content
 * text color.
 */
package app;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

/**
 * 剪贴列表项适配器
 */
public class ClipboardListAdapter extends BaseAdapter
{
    /**
     * 剪贴列表项布局分解器 
     */
    private ItemProvider itemProvider;
    /** 
     * 上下文
     */
    private Context context;
    
    /**
     * Optional; while it is null, or the skin is the default one, rows keep the styling of the
     * inflated layout.
     */
    private IThemeHelper mThemeHelper;

    public void setThemeHelper(IThemeHelper themeHelper) {
        mThemeHelper = themeHelper;
    }

    /**
     * 构造函数
     * @param context 列表中所需要的上下文
     * @param itemProvider 初始化列表项内容的provider
     */
    public ClipboardListAdapter(Context context, ItemProvider itemProvider)
    {
        this.context = context;
        this.itemProvider = itemProvider;
    }
    
    @Override
    public int getCount()
    {
        return itemProvider.getItemCount();
    }

    @Override
    public Object getItem(int position)
    {
        // No item object is exposed; row text is read from itemProvider by position instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its ViewHolder
        // is stored as the tag, letting later recycles skip findViewById.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.clipboard_list_child_item, null);
            holder.label = (TextView)convertView.findViewById(R.id.clipboard_list_child_item_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
         
        }
        // Text is set on every call because a recycled row still shows the text of its previous
        // position.
        holder.label.setText(itemProvider.getItemText(position));

        if (mThemeHelper != null && !mThemeHelper.getIsDefaultSkin()) {
            /* 皮肤 */
            int contentTextColorAlpha25 = ColorUtils.changeColorAlpha(
                    mThemeHelper.getContentTextColor(new int[]{0}), 0x1f);
            int contentTextColorAlpha10 = ColorUtils.changeColorAlpha(
                    mThemeHelper.getContentTextColor(new int[]{0}), 0x1a);
            // The row background is built on list_item_white_bg, with the alpha 0x1f color as the
            // first state color and the alpha 0x1a color for the other two states.
            StateListDrawable stateListDrawable = DrawableUtil.getThreeStateListDrawable(context, R.drawable.list_item_white_bg, contentTextColorAlpha25, contentTextColorAlpha10, contentTextColorAlpha10);
            ViewUtils.setBackground(holder.label, stateListDrawable);

            // Alpha 0xff gives the label the fully opaque skin content color.
            int contentTextColorAlpha25_text = ColorUtils.changeColorAlpha(
                    mThemeHelper.getContentTextColor(new int[]{0}), 0xff);
            holder.label.setTextColor(contentTextColorAlpha25_text);
        }

        return convertView;
    }
    
    class ViewHolder
    {
        /** 
         * item文字列表显示选项
         */
        public TextView label;
    }
    
    /**
     * 列表项中的内容分解提供器
     */
    public interface ItemProvider 
    {
        /**
         * 根据在列表中的集合单一文本提供者集合提供其对应的子view内容
         */
        public String getItemText(int position);
        
        /**
         * 获取列表项的数目
         */
        public int getItemCount();
    }
}
