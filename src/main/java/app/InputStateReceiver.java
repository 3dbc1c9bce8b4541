package app;

/**
 * Closes the keyboard's prevent-mistake-touch popup for the input view: the request is passed to
 * the function key handler's state handler, which the input method sets on create. Without it the
 * request does nothing.
 */
public class InputStateReceiver implements Action {

    private volatile Action keyHandlerTarget;

    public void setKeyHandlerTarget(Action target) {
        keyHandlerTarget = target;
    }

    @Override
    public void execute() {
        Action target = keyHandlerTarget;
        if (target != null) {
            target.execute();
        }
    }
}
