package app;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

/**
 * Reads the cloud-delivered switches that decide what editor text may leave the device: the text
 * before the cursor for cloud decoding, and styled text on request. Both stay off until the cloud
 * config turns them on.
 */
final class CloudConfigReader {

    static final String KEY_CLOUD_CONTEXT = "cloud_context_enable";
    static final String KEY_STYLED_TEXT = "styled_text_enable";

    private static final CloudConfigReader INSTANCE = new CloudConfigReader();

    private CloudConfigReader() {
    }

    static CloudConfigReader getInstance() {
        return INSTANCE;
    }

    boolean isEnabled() {
        return BlcConfig.getConfigValue(KEY_CLOUD_CONTEXT) == 1;
    }

    boolean isStyledTextEnabled() {
        return BlcConfig.getConfigValue(KEY_STYLED_TEXT) == 1;
    }
}
