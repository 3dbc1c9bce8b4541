package app;

import com.iflytek.inputmethod.liboem.IHandleProcess;

/**
 * Resumes the key that the device maker's consent dialog held back: once the user agrees, the
 * dispatcher processes the stored key again.
 */
class OemProcessImpl implements IHandleProcess {

    final InputKeyDispatcher dispatcher;

    OemProcessImpl(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleProcess() {
        KeyAction event = dispatcher.currentEvent;
        if (event != null) {
            dispatcher.process(event);
        }
    }
}
