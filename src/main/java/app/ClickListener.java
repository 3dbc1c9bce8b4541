/*
 * A single click callback that takes no arguments.
 */
package app;

public interface ClickListener {
    void onClick();
}
