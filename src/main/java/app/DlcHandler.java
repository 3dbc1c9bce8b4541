package app;

/**
 * Handed to the engine handler through the key dispatcher; the engine handler keeps it for the
 * input session.
 */
public interface DlcHandler {
}
