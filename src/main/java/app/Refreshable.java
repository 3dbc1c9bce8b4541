package app;

/**
 * The click callback of the smart line's assistant view, handed on to the view as its
 * ClickListener.
 */
public interface Refreshable extends ClickListener {
}
