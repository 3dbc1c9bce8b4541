/*
 * A test that accepts or rejects an int value.
 */
package app;

public interface KeyFilter {
    boolean accept(int data);
}
