// Stand-in for the maker's JSON helper: reading JSON text or a JSON file, as the app calls it.
package com.iflytek.common.util.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** The array the text holds, or null when the text is empty or no JSON array. */
    public static JSONArray getJsonArrayFromString(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The object the text holds, or null when the text is empty or no JSON object. */
    public static JSONObject getJsonObjectFromString(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The object the UTF-8 file holds, or null when it can't be read or holds no JSON object. */
    public static JSONObject getJsonObjectFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return getJsonObjectFromString(out.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
