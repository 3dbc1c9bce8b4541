package app;

/**
 * The keyboard that moves the split keyboard's halves: the input view hands it the drag key of
 * the right half when the view is made, and takes it back when the view goes.
 */
public interface SeparateDragKeyListener {

    void onInjectSeparateDragKey(SeparateDragKey key);

    void onUninjectSeparateDragKey();
}
