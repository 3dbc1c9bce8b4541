package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.blc.server.ResourceServer;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Model names (ModelNamesManager): with the composing line on, the shown keyboard sets up the
 * model-name input; when the user turns model names on while the keyboard is hidden, the
 * resource server (the local server setting points it at this machine) is asked for resource type
 * 80, the item is downloaded and installed as the model-name dictionary, and the decoder's
 * model-name dictionary (6) is switched on; turning them off switches it off, and on again (no
 * update on the server) switches the installed dictionary on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelNamesFromStartTest {

    private final List<String> asked = new CopyOnWriteArrayList<>();
    private ResourceServer server;
    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
        server.stop();
        ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
    }

    @Test
    public void turningModelNamesOnInstallsAndEnablesTheirDictionary() throws Exception {
        // The resource server answers type 80 with one item, a zip of the two model-name files.
        File names = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resources/80/model_names/names");
        names.mkdirs();
        Files.writeString(new File(names, "name_pattern.lit").toPath(), "names/name_pattern.lit");
        Files.writeString(new File(names, "name_pattern_trigger_table.bin").toPath(), "names/name_pattern_trigger_table.bin");
        server = new ResourceServer(names.getParentFile().getParentFile().getParentFile(), 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        // The remote config leaves model names off; the user agreed to the privacy terms.
        BlcConfig.setConfigValue("010333", 0);
        AssistSettings.setPrivacyAuthorized(true);
        Settings.setBoolean("key_composing_new_line_enable", true);
        recordDictSwitches();
        started = StartedIme.start();
        takeThisStartsServices();
        started.ime.hideWindow();
        StartedIme.idle();

        Settings.setModelNamesEnable(true);
        File dictionary = new File(ResourceFile.getModelNamesEngineFilePath(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 250 && asked.isEmpty(); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }

        assertEquals("[type 80 quality  uptime , file 80/model_names.zip]", server.log().toString());
        assertEquals("[dict 6 on]", asked.toString());
        assertTrue(dictionary.isFile());

        // Turning them off again switches the dictionary off.
        Settings.setModelNamesEnable(false);
        StartedIme.idle();
        assertEquals("[dict 6 on, dict 6 off]", asked.toString());

        // On again: the server has no update for the installed resource, which is switched on as it stands.
        Settings.setModelNamesEnable(true);
        for (int i = 0; i < 250 && asked.size() < 3; i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }
        assertEquals("[dict 6 on, dict 6 off, dict 6 on]", asked.toString());
        assertTrue(server.log().get(2).startsWith("type 80 ") && server.log().size() == 3);
    }

    /**
     * ModelNamesResourceManager is a process-wide object that keeps the services and context it found first: in
     * this test process that may be an earlier test's start, where a new process would take this
     * start's. Its fields are static finals, so they are set through Unsafe.
     */
    private static void takeThisStartsServices() throws Exception {
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        Object[] fields = {"imeCore", FIGI.getBundleContext().getServiceSync(IImeCore.class.getName()),
                "smartDecode", FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName()),
                "context", FIGI.getBundleContext().getApplicationContext()};
        for (int i = 0; i < fields.length; i += 2) {
            Field field = ModelNamesResourceManager.class.getDeclaredField((String) fields[i]);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), fields[i + 1]);
        }
        ModelNamesResourceManager.INSTANCE.setPaused(false);
    }

    /** Records the dictionaries the program switches on in its decoding engine. */
    private void recordDictSwitches() {
        SmartDecode engine = StartedIme.service(SmartDecode.class);
        FIGI.getBundleContext().publishService(SmartDecode.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SmartDecode.class}, (p, m, args) -> {
                    if (m.getName().equals("setEngineDictEnableByType")) {
                        asked.add("dict " + args[0] + ((Boolean) args[1] ? " on" : " off"));
                    }
                    try {
                        return m.invoke(engine, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }
}
