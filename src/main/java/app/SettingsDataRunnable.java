package app;

import android.content.Context;

/**
 * In the settings process, loads the settings preferences files in the background at start, so the
 * first settings screen does not wait for the disk.
 */
public class SettingsDataRunnable implements Runnable {

    static final String[] PREFERENCE_FILES = {"preferences", "inner_preferences", "assistsettings"};

    private final Context app;
    private final Context context;

    public SettingsDataRunnable(Context app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void run() {
        for (String name : PREFERENCE_FILES) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        }
    }
}
