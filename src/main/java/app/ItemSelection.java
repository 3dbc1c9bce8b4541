/*
 * Pairs a word item with a selection flag. Equality and the hash code depend only on the item, so
 * two pairs for the same item are equal whatever their flags.
 */
package app;

public class ItemSelection {
    public SeparateWordItem item;
    public boolean selected;

    public ItemSelection(SeparateWordItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(!(o instanceof ItemSelection)){
            return false;
        }
        ItemSelection another = (ItemSelection)o;
        // Two null items count as equal; a null item never equals a non-null one.
        boolean equals = true;
        if(item != null){
            equals = item.equals(another.item);
        } else if(another.item != null){
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return item != null ? item.hashCode(): 0;
    }
}
