/*
 * Loads grey-release configuration lines from a fixed ini file on external storage and lets single
 * config keys redirect server URLs. initialize creates one static instance, reads the file's lines
 * as UTF-8 and passes them, with the two caller-supplied tree maps, to the shared config resolver,
 * which fills the maps. applyConfigKey does not use the instance: for a known key, it reads that
 * key's string from the config store and registers it as the URL of a named server. release drops
 * the instance, so a later initialize reads the file again.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.BlcUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GraylevelConfigLoader {

    /**
     * This is set by the first initialize call and cleared only by release; while it is set,
     * further initialize calls skip loading, so the maps they pass are left unfilled.
     */
    private static GraylevelConfigLoader instance;

    /**
     * The path is absolute and built from the platform separator; on Android it becomes
     * /sdcard/iFlyIME/GraylevelControl.ini.
     */
    private static final String CONFIG_PATH = File.separator + "sdcard" + File.separator + "iFlyIME" + File.separator + "GraylevelControl.ini";

    /**
     * The maps belong to the caller and are filled in place by the resolver; if the file is
     * missing, empty or unreadable, they are left as they were.
     */
    public static void initialize(TreeMap<String, Integer> sourceRecord, TreeMap<String, String> graylevelRecord) {
        if (instance == null) {
            instance = new GraylevelConfigLoader();
            instance.loadConfigFile(sourceRecord, graylevelRecord);
        }
    }

    /**
     * This only clears the reference; maps filled earlier keep their contents.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Each case maps one config key to one server name, and the value is read from the config
     * store at call time rather than from the loaded file. Unknown keys fall to the default and
     * change nothing, while a null key throws a NullPointerException because switching on a String
     * calls hashCode.
     */
    public static void applyConfigKey(String key) {
        switch (key) {
            case "300001": {//拿到灰度域名处理
                // A null value keeps the current base URL, but an empty string is still applied;
                // only the 300015 and 300016 cases also skip empty values.
                String urlBase = BlcConfig.getConfigValueString("300001");
                if (urlBase != null) {
                    UrlAddresses.setUrlForServer("base", urlBase);
                }
                break;
            }
            case "300003": {//拿到灰度域名处理
                String loginUrl = BlcConfig.getConfigValueString("300003");
                if (loginUrl != null) {
                    UrlAddresses.setUrlForServer("login", loginUrl);
                }
                break;
            }
            case "300004": {
                String registerUrl = BlcConfig.getConfigValueString("300004");
                if (registerUrl != null) {
                    UrlAddresses.setUrlForServer("register", registerUrl);
                }
                break;
            }
            case "300005": {
                String pinyincloudUrl = BlcConfig.getConfigValueString("300005");
                if (pinyincloudUrl != null) {
                    UrlAddresses.setUrlForServer("pinyincloud", pinyincloudUrl);
                }
                break;
            }
            case "300006": {
                String noticeUrl = BlcConfig.getConfigValueString("300006");
                if (noticeUrl != null) {
                    UrlAddresses.setUrlForServer("notice", noticeUrl);
                }
                break;
            }
            case "300007": {
                String upmdUrl = BlcConfig.getConfigValueString("300007");
                if (upmdUrl != null) {
                    UrlAddresses.setUrlForServer("upmd", upmdUrl);
                }
                break;
            }
            case "300009": {
                String operationBlcUrl = BlcConfig.getConfigValueString("300009");
                if (operationBlcUrl != null) {
                    UrlAddresses.setUrlForServer("operationblc", operationBlcUrl);
                }
                break;
            }
            case "300010": {
                BlcConfig.getConfigValueString("300010");
                break;
            }
            case "300011": {
                String mspaddr = BlcConfig.getConfigValueString("300011");
                if (mspaddr != null) {
                    UrlAddresses.setUrlForServer("defmspaddr", mspaddr);
                }
                break;
            }
            case "300012": {
                String speechTutorial = BlcConfig.getConfigValueString("300012");
                if (speechTutorial != null) {
                    UrlAddresses.setUrlForServer("speechtutorialaddr", speechTutorial);
                }
                break;
            }
            case "410001": {
                String persionalizeUrl = BlcConfig.getConfigValueString("410001");
                if (persionalizeUrl != null) {
                    UrlAddresses.setUrlForServer("persionalizespeechaddr", persionalizeUrl);
                }
                break;
            }
            case "300015": {
                String mspaddr = BlcConfig.getConfigValueString("300015");
                // Both null and empty values are skipped for this key, so an empty config entry
                // does not replace the independent speech address.
                if (mspaddr != null && !TextUtils.isEmpty(mspaddr)) {
                    UrlAddresses.setUrlForServer("speechindependentaddr", mspaddr);
                }
                break;
            }
            case "300016": {
                String mspaddr = BlcConfig.getConfigValueString("300016");
                if (mspaddr != null && !TextUtils.isEmpty(mspaddr)) {
                    UrlAddresses.setUrlForServer("speechviptestaddr", mspaddr);
                }
                break;
            }
            case "300017": {
                String mspaddr = BlcConfig.getConfigValueString("300017");
                if (!TextUtils.isEmpty(mspaddr)) {
                    if (!TextUtils.isEmpty(mspaddr)) {
                    }
                }
                break;
            }
            case "300138": {
                String mspaddr = BlcConfig.getConfigValueString("300138");
                if (mspaddr != null) {
                    UrlAddresses.setUrlForServer("silent_download_con", mspaddr);
                }
                break;
            }
            case "300132": {
                String speechPingUrl = BlcConfig.getConfigValueString("300132");
                if (speechPingUrl != null) {
                    UrlAddresses.setUrlForServer("speech_ping_url", speechPingUrl);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A missing file is logged and treated as having no config, and the maps stay untouched.
     */
    private void loadConfigFile(TreeMap<String, Integer> sourceRecord, TreeMap<String, String> graylevelRecord) {
        File pluginFile = new File(CONFIG_PATH);
        if (!pluginFile.exists()) {
            Logging.e("BlcConfigTestHelper", "FileNotFound  " + CONFIG_PATH);
            return;
        }
        parseConfigFile(pluginFile, sourceRecord, graylevelRecord);
    }

    private void parseConfigFile(File pluginFile, TreeMap<String, Integer> sourceRecord, TreeMap<String, String> graylevelRecord) {
        List<String> configLines = readConfigLines(pluginFile);
        // The resolver runs only when at least one line was read, so a null from a failed read and
        // an empty file are both skipped.
        if (configLines != null && configLines.size() > 0) {
            BlcUtils.resolveGetConfigConfig("BlcConfigTestHelper", sourceRecord, graylevelRecord, configLines);
        }
    }

    /**
     * This returns all lines without their terminators, or an empty list for an empty file. It
     * returns null if the file could not be opened or a read failed part way, so partial content
     * is never returned.
     */
    private List<String> readConfigLines(File pluginFile) {
        BufferedReader reader = openReader(pluginFile);
        if (reader != null) {
            String bufLine;
            List<String> result = new ArrayList<>();
            try {
                while ((bufLine = reader.readLine()) != null) {
                    result.add(bufLine);
                }
                return result;
            } catch (IOException e) {
                // a read failure yields null
            } finally {
                // Closing in finally releases the stream on both the success and the failure path;
                // a close error is only logged and does not change the value already being
                // returned.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                        if (Logging.isDebugLogging()) {
                            Logging.d("BlcConfigTestHelper", "gray File readIOException", closeError);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This returns null instead of throwing when the file cannot be opened, for example if it is
     * removed between the existence check and this call.
     */
    private BufferedReader openReader(File pluginFile) {
        try {
            InputStream inputStream = new FileInputStream(pluginFile);
            // Lines are decoded as UTF-8 whatever the device's default charset is.
            InputStreamReader reader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
            return new BufferedReader(reader);
        } catch (FileNotFoundException e) {
            if (Logging.isDebugLogging()) {
                Logging.d("BlcConfigTestHelper", "Create BufferedReader failed", e);
            }
            return null;
        }
    }
}
