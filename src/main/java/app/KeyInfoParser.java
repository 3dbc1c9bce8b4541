/*
 * Reads keyinfo.ini from under the theme path, opening it from assets or from the file system, and
 * collects rotate key codes plus a KeyVibrateInfo per key code into a KeyInfoData. setThemePath
 * must be called before parse; until then parse returns null. A missing file or a read error also
 * gives null, while a file with no usable lines gives empty data. The stream is closed on every
 * path out.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a theme's keyinfo.ini: ROTATE_KEYS lists the key codes whose icons rotate, and each
 * VIBRATE_<keyCode> line names the key's vibration files, normal first and strong second
 * ("VIBRATE_65=a.txt,a_high.txt").
 */
public class KeyInfoParser {

    static final String KEY_INFO_FILE = "keyinfo.ini";

    private final Context context;
    private String themePath;
    private boolean inAssets;

    public KeyInfoParser(Context context) {
        this.context = context;
    }

    public void setThemePath(String themePath, boolean inAssets) {
        this.themePath = themePath;
        this.inAssets = inAssets;
    }

    /** The theme's key info, or null when it has no keyinfo.ini. */
    public KeyInfoData parse() {
        if (themePath == null) {
            return null;
        }
        String path = themePath + File.separator + KEY_INFO_FILE;
        InputStream in = null;
        try {
            if (inAssets) {
                in = context.getAssets().open(path);
            } else {
                File file = new File(path);
                // A missing path, or one that names a directory, returns null before any stream is
                // opened.
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            List<Integer> rotate = new ArrayList<>();
            SparseArray<KeyVibrateInfo> vibrate = new SparseArray<>();
            // Lines are decoded as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                // This skips lines that have no '=' and lines that start with one, such as
                // "=a.txt", so every key handled below is non-empty.
                if (eq <= 0) {
                    continue;
                }
                // The key is upper-cased, so "vibrate_65" also matches. The value is trimmed once
                // and then split on commas.
                String key = line.substring(0, eq).trim().toUpperCase();
                String[] values = line.substring(eq + 1).trim().split(",");
                if (key.equals("ROTATE_KEYS")) {
                    for (String value : values) {
                        try {
                            // Each code is trimmed, so "1, x, 3" adds 1 and 3 and skips x.
                            rotate.add(Integer.parseInt(value.trim()));
                        } catch (NumberFormatException e) {
                            // a code that is no number is skipped
                        }
                    }
                } else if (key.startsWith("VIBRATE_")) {
                    try {
                        // "VIBRATE_65" gives key code 65. A later line for the same code replaces
                        // the earlier one.
                        int keyCode = Integer.parseInt(key.substring("VIBRATE_".length()));
                        String normal = values[0].trim();
                        // With one file named, it serves both strengths: "VIBRATE_65=a.txt" sets
                        // both normal and high to a.txt.
                        String high = values.length > 1 ? values[1].trim() : normal;
                        vibrate.put(keyCode, new KeyVibrateInfo(normal, high));
                    } catch (NumberFormatException e) {
                        // a line without a key code is skipped
                    }
                }
            }
            // Rotate codes keep their file order, and duplicates are kept.
            int[] codes = new int[rotate.size()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = rotate.get(i);
            }
            return new KeyInfoData(codes, vibrate);
        } catch (IOException e) {
            // A read error returns null even if some lines were already parsed.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
        }
    }
}
