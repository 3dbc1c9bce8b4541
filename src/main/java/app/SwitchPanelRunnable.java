/*
 * When run, switches the controller's input mode context to input panel 6; DoutuSearchController
 * posts it 10 ms after a search.
 */
package app;

class SwitchPanelRunnable implements Runnable {

    final DoutuSearchController controller;

    SwitchPanelRunnable(DoutuSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.popupContext.getInputModeContext().switchToInputPanel(6);
    }
}
