/*
 * Declares one method, reset, for clearing an implementer's state.
 */
package app;

public interface Resettable
{

    void reset();
}
