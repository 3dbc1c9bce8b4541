package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.config.settings.OnConfigListener;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.util.Collections;
import java.util.List;

/**
 * Follows the BLC switch of crash collection ("110098") for this process: whenever the stored
 * value changes, crash collection is switched to match.
 */
public class FlyAppBlcListener extends OnConfigListener {

    static final String KEY_CRASH_GRAY = "110098";
    static final List<String> KEYS = Collections.singletonList(KEY_CRASH_GRAY);

    private final FlyApp app;

    public FlyAppBlcListener(FlyApp app) {
        super(null);
        this.app = app;
    }

    @Override
    public void onConfigChange(String ch, List<String> keys) {
        if (keys != null && keys.contains(KEY_CRASH_GRAY)) {
            Integer value = BlcConfigStore.getInt(ch, KEY_CRASH_GRAY);
            if (value != null) {
                CrashHelper.grayContrl(value);
            }
        }
    }
}
