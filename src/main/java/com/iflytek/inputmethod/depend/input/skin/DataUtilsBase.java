package com.iflytek.inputmethod.depend.input.skin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;

import java.util.ArrayList;

/**
 * Reads skin data kept in files. A skin list file holds a JSON array of skin items.
 */
public class DataUtilsBase {

    /**
     * The skin items stored at path, or null when the file is missing or is no skin list.
     */
    public static ArrayList<NetworkSkinItem> readSkinDataFromFile(String path) {
        String content = FileUtils.readStringFromFile(path);
        if (content == null || content.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(content, new TypeToken<ArrayList<NetworkSkinItem>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
