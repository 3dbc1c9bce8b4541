/*
 * Checks that the application the test runner starts is FlyApp with the plugin framework enabled,
 * and that the framework's bundle table agrees with the bundle manifest: the same package names in
 * the same order, the mini game bundle's nick name and manifest version, and a started
 * wechatmoment bundle whose service can be looked up.
 */
package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.BundleManifest;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.depend.wechatmoment.IWechatMoment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlyAppStartTest {

    @Test
    public void startedFrameworkListsTheManifestBundles() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        assertTrue(FIGI.isEnable());

        // The manifest is a JSON array of objects; only each entry's pkgName is collected, in
        // array order.
        JSONArray manifest = new JSONArray(BundleManifest.getBundleManifest());
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < manifest.length(); i++) {
            expected.add(manifest.getJSONObject(i).getString("pkgName"));
        }
        Map<String, BundleInfo> bundles = FIGI.getBundleInfo();
        // Lists are compared, not sets, so the map's key order must also follow the manifest's
        // order.
        assertEquals(expected, new ArrayList<String>(bundles.keySet()));

        // FlyApp finds the mini game bundle by its nick name and reads its version.
        JSONObject miniGame = manifest.getJSONObject(expected.indexOf("com.iflytek.inputmethod.minigame"));
        BundleInfo info = bundles.get("com.iflytek.inputmethod.minigame");
        assertEquals("minigame", info.getNickName());
        assertEquals(miniGame.getInt("version"), info.getVersion());

        // A bundle whose activator is in the build was started and published its service.
        assertTrue(bundles.get("com.iflytek.inputmethod.wechatmoment").isStarted());
        assertNotNull(FIGI.getBundleContext().getServiceSync(IWechatMoment.class.getName()));
    }
}
