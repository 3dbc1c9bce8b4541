package app;

/**
 * Listens to the key handler; it is only kept there.
 */
public interface KeyHandlerListener {
}
