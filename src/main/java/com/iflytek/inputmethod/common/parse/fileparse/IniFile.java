package com.iflytek.inputmethod.common.parse.fileparse;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * An ini file read into sections of key/value pairs. "[name]" starts a section; "key=value" lines
 * fill it; lines starting with ';' or '#' and blank lines are skipped; keys and values are
 * trimmed. A file that cannot be read leaves isExp() true and no sections.
 */
public class IniFile {

    public HashMap<String, HashMap<String, String>> mPropertiesMap =
            new HashMap<String, HashMap<String, String>>();
    private boolean mExp;

    public IniFile(InputStream in) {
        read(in);
    }

    /** Reads from the app's assets when isAssets is true, else from the file at path. */
    public IniFile(Context context, String path, boolean isAssets) {
        InputStream in = null;
        try {
            in = isAssets ? context.getAssets().open(path) : new FileInputStream(path);
            read(in);
        } catch (IOException e) {
            mExp = true;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private void read(InputStream in) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            HashMap<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    section = mPropertiesMap.get(name);
                    if (section == null) {
                        section = new HashMap<String, String>();
                        mPropertiesMap.put(name, section);
                    }
                    continue;
                }
                int eq = line.indexOf('=');
                if (section != null && eq > 0) {
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            mExp = true;
        }
    }

    /** True when reading the file failed. */
    public boolean isExp() {
        return mExp;
    }

    /** The pairs of one section, or null when there is no such section. */
    public HashMap<String, String> getProperties(String section) {
        return mPropertiesMap.get(section);
    }

    public HashMap<String, HashMap<String, String>> getAllProperties() {
        return mPropertiesMap;
    }
}
