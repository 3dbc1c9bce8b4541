package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.appdeal.AppAntiHijackService;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;

import org.junit.After;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The input method registers its package receiver when it is created; when the app a
 * plug-in was installed as is removed, that plug-in leaves the plug-in list, and the others stay.
 * It also starts the anti-hijack service, which re-checks the selected input method on an install.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageRemovedPluginTest {

    private ServiceController<FlyIME> ime;

    @After
    public void tearDown() {
        // A created input method is destroyed, as the system does, so the next test starts anew.
        if (ime != null) {
            ime.destroy();
        }
        // The service's input-connection chain is process-wide; the next test's service sets it up again.
        InputConnectionProxy.INSTANCE.destroy();
    }

    @Test
    public void removedAppDropsItsPlugin() {
        ime = Robolectric.buildService(FlyIME.class).create();
        IPluginWrapper plugins = ((IImeData) FIGI.getBundleContext()
                .getServiceSync(IImeData.class.getName())).getPlugin();
        plugins.addToDataPool("com.example.gone", plugin("com.example.gone"));
        plugins.addToDataPool("com.example.kept", plugin("com.example.kept"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(plugins.getPluginData("com.example.gone"));
        assertNotNull(plugins.getPluginData("com.example.kept"));
    }

    @Test
    public void packageInstallRechecksTheSelectedInputMethod() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD,
                RuntimeEnvironment.getApplication().getPackageName() + "/.FlyIME");
        ime = Robolectric.buildService(FlyIME.class).create();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppAntiHijackService.class.getName(), started.getComponent().getClassName());
        AppAntiHijackService watcher = Robolectric.buildService(AppAntiHijackService.class, started).create().get();

        // An installed app takes the input method over.
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.other/.Ime");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse((Boolean) ReflectionHelpers.getField(watcher, "lastSelected"));
    }

    private static PluginData plugin(String id) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(id);
        parcel.writeString(id);
        parcel.writeInt(1);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        PluginData data = new PluginData(parcel);
        parcel.recycle();
        return data;
    }
}
