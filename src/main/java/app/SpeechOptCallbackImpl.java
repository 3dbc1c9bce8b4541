/*
 * Receives the network evaluation result: clears the owner's netSpeedCheck flag, then, unless
 * speech optimization status is 0, shows net tip 1 on success or 2 on failure.
 */
package app;

/**
 * 语音优化回调
 */
class SpeechOptCallbackImpl implements EvaluateHelper.EvaluateListener {

    final SpeechPanelController owner;

    SpeechOptCallbackImpl(SpeechPanelController controller) {
        this.owner = controller;
    }

    @Override
    public void onEvaluated(boolean success) {
        owner.netSpeedCheck = false;
        if (owner.getSpeechOptStatus() == 0) {
            return;
        }
        if (success) {
            owner.showNetTip(1);
        } else {
            owner.showNetTip(2);
        }
    }
}
