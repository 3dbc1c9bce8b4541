/*
 * Holds the FlyApp and the new Configuration so the change can wait as a named Task and be passed
 * to FlyApp.dispatchConfigurationChanged when run.
 */
package app;

import android.content.res.Configuration;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.directboot.Task;

/**
 * FlyApp's handling of a configuration change, run once storage is unlocked.
 */
public class ConfigurationChangedTask extends Task {

    private final FlyApp app;
    private final Configuration configuration;

    public ConfigurationChangedTask(FlyApp app, String name, Configuration configuration) {
        super(name);
        this.app = app;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        FlyApp.dispatchConfigurationChanged(app, configuration);
    }
}
