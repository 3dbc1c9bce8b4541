/*
 * Stand-in for the maker's JSON utility library (com.iflytek.common.util.data): parses JSON text
 * or a JSON file into org.json objects, null when the text is not such JSON.
 */
package com.iflytek.common.util.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static JSONObject getJsonObjectFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArrayFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObjectFromFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return getJsonObjectFromString(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}
