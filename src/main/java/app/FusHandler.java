package app;

/**
 * Hears the input events of the key dispatcher: each key that gets past the popups and goes on to
 * the engine is reported as event type 2.
 */
public interface FusHandler {

    void onInputEvent(int type);
}
