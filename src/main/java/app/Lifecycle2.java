/*
 * A pair of start and stop callbacks.
 */
package app;

public interface Lifecycle2 {
    void onStart();

    void onStop();
}
