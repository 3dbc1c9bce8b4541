/*
 * Accepts char coordinate arrays, optionally with an explicit count n.
 */
package app;

public interface PointConsumer {
    void addPoints(char[] xs, char[] ys);

    void addPoints(char[] xs, char[] ys, int n);

}
