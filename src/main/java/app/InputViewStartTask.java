package app;

/**
 * Posted on the smart line when the input view starts: once the line is laid out, its composing
 * text is centred over the keyboard's composing grid and its colours are applied.
 */
public class InputViewStartTask implements Runnable {

    private final ComposingViewManagerImpl manager;

    public InputViewStartTask(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.alignSmartLineToGrid();
        manager.updateComposingLineColor(manager.lastColorMode);
    }
}
