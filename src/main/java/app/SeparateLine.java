/*
 * Holds the word items laid out on one row, in insertion order, and rebuilds that row's selected
 * text, adding line breaks where selected neighbours sit on either side of recorded gap indices.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public class SeparateLine {

    /**
     * Created lazily by addItem, so it stays null until the first item is added; getItems returns
     * that null.
     */
    List<SeparateWordItem> items;

    int index;

    public SeparateLine(int index){
        this.index = index;
    }
    public void addItem(SeparateWordItem item){
        if (items == null){
            items = new ArrayList<SeparateWordItem>();
        }
        items.add(item);
    }

    public List<SeparateWordItem> getItems(){
        return items;
    }

    /**
     * 得到本行第一个词组的高度
     * @return first item\'s height
     */
    public int getFirstItemHeight(){
        List<SeparateWordItem> lineItems = getItems();
        if(lineItems != null && lineItems.size() > 0){
            // This is a measured height, so it only means something after the first item's view
            // has been measured.
            return lineItems.get(0).view.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * gaps lists item indices that count as gaps; the test is SeparateTextUtils.isGapBetween.
     */
    public String buildText(List<Integer> gaps){
        StringBuilder builder = new StringBuilder();
        List<SeparateWordItem> lineItems = getItems();
        if(lineItems != null && lineItems.size() > 0){
            SeparateWordItem lastItem = null;
            for(SeparateWordItem displayItem : lineItems){
                // Unselected items add nothing but still become lastItem, so breaks are only added
                // between two selected items that are next to each other in the list.
                if(displayItem.isItemSelected()){
                    if(lastItem != null){
                        if(lastItem.isItemSelected()){
                            boolean isGap = SeparateTextUtils.isGapBetween(gaps, lastItem.index, displayItem.index);
                            if(isGap){
                                // Example: gaps [3, 4], lastItem.index 2 and displayItem.index 5.
                                // Both 3 and 4 are in gaps, so gap is 2 and two newlines go in
                                // before the text.
                                int gap = displayItem.index - lastItem.index - 1;
                                if(gap > 0){
                                    for(int i = 0; i < gap; i++){
                                        builder.append("\n");
                                    }
                                }
                            }
                        }
                    }
                    builder.append(displayItem.getItemText().toString());
                }
                lastItem = displayItem;
            }
        }
        return builder.toString();
    }
}
