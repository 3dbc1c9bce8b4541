package app;

/**
 * Told when the picked words of a drag-select word area change; selected tells whether every word
 * is picked.
 */
public interface SeparateSelectionListener {

    void onSelectionChanged(String text, boolean selected);
}
