package app;

import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;
import com.iflytek.inputmethod.FlyApp;

/**
 * Takes the default values the config importer gives at start and registers them with the store,
 * so a key reads as its default until something is written to it.
 */
public class FlyAppBlcDelegate implements ConfigDataInitDefault {

    private final FlyApp app;

    public FlyAppBlcDelegate(FlyApp app) {
        this.app = app;
    }

    @Override
    public void addStringDefault(String ch, String key, String value) {
        ConfigStorage.addDefault(ch, key, value);
    }

    @Override
    public void addIntDefault(String ch, String key, int value) {
        ConfigStorage.addDefault(ch, key, value);
    }

    @Override
    public void addBooleanDefault(String ch, String key, boolean value) {
        ConfigStorage.addDefault(ch, key, value);
    }
}
