package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

final class AssistServiceListener implements BundleServiceListener {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Wrap the provide instance.
     */
    AssistServiceListener(VoiceModel target) {
        this.target = target;
    }

    /**
     * Called when service is connected.
     *
     * @param name        Name of service.
     * @param service     Instance of service.
     * @param versionCode Code passed with the connection.
     */
    @Override
    public void onServiceConnected(String name, Object service, int versionCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("KeyboardVoiceModel", "onServiceConnected : BundleKeryboardVoice");
        }
        this.target.processService = (AssistProcessService) service;
    }

    /**
     * Called when service is disconnected.
     *
     * @param name        Name of service.
     * @param versionCode Code passed with the disconnection.
     */
    @Override
    public void onServiceDisconnected(String name, int versionCode) {
        this.target.processService = null;
        if (Logging.isDebugLogging()) {
            Logging.d("KeyboardVoiceModel", "onServiceDisconnected : BundleKeryboardVoice");
        }
    }

}
