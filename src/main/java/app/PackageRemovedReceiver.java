/*
 * Listens for package removal, and when the removed package has plugin data, deletes that data
 * through the data service's plugin wrapper.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;

import java.lang.ref.WeakReference;

/**
 * When an app is removed, a plugin installed as that app is dropped from the plugin data. The
 * input method is held weakly.
 */
final class PackageRemovedReceiver extends BroadcastReceiver {

    private final WeakReference<ImeManager2> imeRef;

    PackageRemovedReceiver(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ImeManager2 ime = imeRef.get();
        // A removal that is part of an update carries EXTRA_REPLACING true and is ignored, so
        // plugin data survives the update.
        if (ime == null || intent == null || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Uri data = intent.getData();
        // The package name is the scheme-specific part of the intent's package: URI.
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || ime.dataService == null) {
            return;
        }
        IPluginWrapper plugin = ime.dataService.getPlugin();
        if (plugin != null && plugin.getPluginData(packageName) != null) {
            plugin.deletePluginData(packageName);
        }
    }
}
