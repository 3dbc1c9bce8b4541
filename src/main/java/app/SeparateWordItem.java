/*
 * Wraps one word's view. The view's selected flag holds the item's selection, and index is the
 * position compared against the gaps when SeparateLine builds text.
 */
package app;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

public class SeparateWordItem {
    public View view;
    public int left;
    public int top;
    public int index;

    SeparateLine line;

    public SeparateWordItem(SeparateLine line){
        this.line = line;
    }

    /**
     * Fills rect with the view's hit rectangle in its parent's coordinates and returns the same
     * rect.
     */
    public Rect fillHitRect(Rect rect){
        view.getHitRect(rect);
        return rect;
    }

    public boolean isItemSelected(){
        return view.isSelected();
    }
    public void setItemSelected(boolean selected){
        view.setSelected(selected);
    }

    CharSequence getItemText(){
        // view must be a TextView.
        return ((TextView)view).getText().toString();
    }
}
