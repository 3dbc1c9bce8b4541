package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

/**
 * The tool key: the settings open on their tools page.
 */
final class ToolLauncher {

    private ToolLauncher() {
    }

    static void launch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("landing_page", -1126);
        bundle.putString("view_source", String.valueOf(-101));
        SettingLauncher.launch(context, bundle, 768);
    }
}
