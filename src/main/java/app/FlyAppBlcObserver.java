package app;

import com.iflytek.inputmethod.FlyApp;

/**
 * Writes the values and server addresses the config importer reads from the one-off cfg file into
 * the BLC channel, where BlcConfig and UrlAddresses read them.
 */
public class FlyAppBlcObserver implements ConfigDataImportWriter {

    static final String CHANNEL = "url_blc";

    private final FlyApp app;

    public FlyAppBlcObserver(FlyApp app) {
        this.app = app;
    }

    @Override
    public void writeInt(String key, int value) {
        ConfigStorage.putInt(CHANNEL, key, value);
    }

    @Override
    public void writeString(String key, String value) {
        ConfigStorage.putString(CHANNEL, key, value);
    }

    @Override
    public void setUrl(String name, String url) {
        ConfigStorage.putString(CHANNEL, name, url);
    }
}
