package app;

/**
 * Listens to the key events the key processors carry out; the key handler takes one and keeps
 * nothing of it.
 */
public interface KeyEventListener {
}
