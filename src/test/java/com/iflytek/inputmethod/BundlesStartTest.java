/*
 * Runs under the Robolectric application, which the first test expects to be FlyApp, and looks
 * services up by name through FIGI's bundle context. The first test checks that three bundles are
 * started and that each of the eight names in SERVICES resolves. It binds a listener to
 * IRemoteSmart, runs each bundle's activator start and stop, and then expects every name to
 * resolve to null and the listener's last entry to be null. The second test creates an empty
 * lovers01.it file in the theme skin folder and asks RemoteSkinService for two skin paths through
 * one listener.
 */
package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsEncrypt;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.settingskindata.api.SettingSkinDataFactory;
import com.iflytek.inputmethod.settingskindata.api.interfaces.OnSkinPathLoadListener;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinService;
import com.iflytek.inputmethod.smart.api.interfaces.IRemoteSmart;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundles that FlyApp's start brings up publish their services, hand them to callers, and take
 * them back on stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BundlesStartTest {

    /**
     * The service names the three bundles are expected to publish; two are written as strings
     * rather than class literals, and all eight are checked both after start and after stop.
     */
    private static final String[] SERVICES = {
            SettingSkinDataFactory.class.getName(),
            RemoteSkinService.class.getName(),
            SmartDecode.class.getName(),
            IRemoteSmart.class.getName(),
            IBiuBiu.class.getName(),
            "com.iflytek.inputmethod.depend.input.biubiu.IBiubiuEncrypt",
            IFestivalMagicWordsEncrypt.class.getName(),
            "com.iflytek.inputmethod.depend.input.biubiu.INoFriendCommitService",
    };

    @Test
    public void startedBundlesPublishAndStopWithdraws() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        BundleContext context = FIGI.getBundleContext();
        for (String bundle : new String[]{"settingskindata", "smartengine", "biubiu"}) {
            // Bundle keys are the package prefix plus the short name, for example
            // com.iflytek.inputmethod.smartengine.
            assertTrue(bundle, FIGI.getBundleInfo().get("com.iflytek.inputmethod." + bundle).isStarted());
        }
        for (String service : SERVICES) {
            assertNotNull(service, context.getServiceSync(service));
        }

        // bindService hands the published service over, and tells the listener when it goes.
        final List<Object> bound = new ArrayList<Object>();
        // bound.get(0) is read right after bindService, so the connect callback is expected to
        // arrive during the call.
        context.bindService(IRemoteSmart.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int code) {
                // Connections add the service and disconnections add null, so the list's order
                // records the events.
                bound.add(service);
            }

            @Override
            public void onServiceDisconnected(String name, int code) {
                bound.add(null);
            }
        });
        // Binding must hand over the same instance that a direct lookup returns.
        assertSame(context.getServiceSync(IRemoteSmart.class.getName()), bound.get(0));

        // Each bundle is stopped through a fresh activator from its own package.
        stop(new com.iflytek.inputmethod.settingskindata.BundleActivatorImpl(), context);
        stop(new com.iflytek.inputmethod.smartengine.BundleActivatorImpl(), context);
        stop(new com.iflytek.inputmethod.biubiu.BundleActivatorImpl(), context);
        for (String service : SERVICES) {
            // After the three stops, none of the names in SERVICES resolves any more.
            assertNull(service, context.getServiceSync(service));
        }
        // the listener's last word is the withdrawal
        assertNull(bound.get(bound.size() - 1));
    }

    @Test
    public void remoteSkinServiceAnswersTheInstalledPackagePath() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(SkinConstants.getThemeSkinFileDir(app));
        // Passes whether mkdirs created the folder or it was already there.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File skin = new File(dir, "lovers01.it");
        // An empty file is enough, since the lookup is expected to go by the file name, lovers01
        // plus .it.
        assertTrue(skin.createNewFile());

        RemoteSkinService service = (RemoteSkinService) FIGI.getBundleContext()
                .getServiceSync(RemoteSkinService.class.getName());
        final List<String> paths = new ArrayList<String>();
        OnSkinPathLoadListener listener = new OnSkinPathLoadListener() {
            @Override
            public void onLoad(String path) {
                paths.add(path);
            }
        };
        // Both calls share one listener, so paths holds the answers in call order: the installed
        // file's absolute path, then null for the name that has no file.
        service.getSkinPackagePath("lovers01", listener);
        service.getSkinPackagePath("not-installed", listener);

        assertEquals(skin.getAbsolutePath(), paths.get(0));
        assertNull(paths.get(1));
        // Exactly two answers, one for each call, with none extra.
        assertEquals(2, paths.size());
    }

    /** Stops a bundle as the framework would: its activator is started on the context first. */
    private static void stop(BundleActivator activator, BundleContext context) {
        activator.start(context);
        // After this stop the test expects the bundle's services, including those published at
        // FlyApp's start, to be withdrawn.
        activator.stop(context);
    }
}
