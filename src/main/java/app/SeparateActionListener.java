package app;

/**
 * Told of the actions on the split-words view: the picked words changing, copying them and
 * closing.
 */
public interface SeparateActionListener {

    void onSelectionChanged(String text, boolean selectAll);

    void onCopy(String text);

    void onClose();
}
