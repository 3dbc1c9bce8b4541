/*
 * Holds test values read from an ini file in the app's external-storage folder. getInstance lazily
 * creates one shared instance and loads the file into a map of sections, each a key/value map. The
 * getters read TYPE and RESULT from the OSSP section and RESULT from SEARCH_SUG. If the file is
 * missing or cannot be opened, the sections stay null and the getters fall back to null, or 0 for
 * the type.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.common.util.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 测试数据配置
 * 
 */
public class OsspConfig {
    private static final String CONFIG_PATH = Environment.getSdcardFlyImePath() + "ossp.ini";

    private static OsspConfig instance;

    /**
     * ini sections
     */
    private HashMap<String, HashMap<String, String>> sections;

    /**
     * The instance is created and loaded on the first call; later calls return the same object
     * without reading the file again until releaseInstance clears it.
     */
    public static OsspConfig getInstance() {
        if (instance == null) {
            instance = new OsspConfig();
            instance.load();
        }

        return instance;
    }


    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Calling load again replaces the sections only if the file exists and opens; otherwise, the
     * earlier sections remain.
     */
    public void load() {
        File pluginFile = new File(CONFIG_PATH);
        if (!pluginFile.exists()) {
            Logging.e("TestHelper", "FileNotFound  " + CONFIG_PATH);
            return;
        }

        InputStream input = null;
        try {
            input = new FileInputStream(pluginFile);
            IniPropFileReader reader = new IniPropFileReader();
            sections = reader.readPropFile(input);

            Logging.e("TestHelper", "onCreate file ok " + CONFIG_PATH);
        } catch (FileNotFoundException e) {
            Logging.e("TestHelper", "FileNotFoundException " + CONFIG_PATH);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("TestHelper", "onCreate IOException", e);
                    }
                }
            }
        }
    }

    public int getType() {
        String typeString = getValue("OSSP", "TYPE");
        int value;
        try {
            // A missing value (null) and non-numeric text both raise NumberFormatException here,
            // so the type becomes 0; for example, TYPE=3 gives 3, and TYPE=abc gives 0.
            value = Integer.valueOf(typeString);
            Logging.d("TestHelper", "type = " + value);
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }

    public String getResult() {
        String value = getValue("OSSP", "RESULT");
        return value;
    }

    public String getSearchSuggestResult() {
        String value = getValue("SEARCH_SUG", "RESULT");
        return value;
    }

    /**
     * This returns null when nothing was loaded, when the section is absent or when the key is
     * absent from that section.
     */
    private String getValue(String section, String name) {
        String result = null;
        if (sections != null && sections.get(section) != null) {
            result = sections.get(section).get(name);
        }
        return result;
    }

}
