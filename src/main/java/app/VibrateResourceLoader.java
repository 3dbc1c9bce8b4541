/*
 * Maps a key code to vibration pattern text read from files under basePath. A key with its own
 * entry uses it; other keys take the next code from a rotating list. The high or normal file name
 * is chosen by whether the device is flagged for high vibration. File contents are cached per code
 * and variant, and reset() clears codes, map, rotation and cache but keeps basePath.
 */
package app;

import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

import java.util.concurrent.ConcurrentHashMap;

public class VibrateResourceLoader implements SoundResolver {

    private volatile String basePath;

    private volatile int[] vibrateIds;
    private volatile SparseArray<KeyVibrateInfo> vibrateMap;
    private int rotateIndex;

    /**
     * Keyed as code, a dash and the high flag, e.g. "5-true"; holds "" for files that could not be
     * read.
     */
    private ConcurrentHashMap<String, String> valueCache = new ConcurrentHashMap<>();

    public void setBasePath(String basePath){
        this.basePath = basePath;
    }

    /**
     * Null data switches vibration off and clears the selected file settings, but only when the
     * current vibrate type is 6. For a skin other than the stored current one, it turns vibration
     * on with type 6 and amplitude 1.0 before installing the codes and map.
     */
    public void setVibrateSource(String skinName, KeyInfoData keyInfoData) {
        if (keyInfoData == null) {
            int currentVibrateType = RunConfig.getCurrentVibrateType();
            if(currentVibrateType ==6){
                RunConfig.setVibrateSwitch(false);
                Settings.setString("key_keyboard_vibrate_select_file_path", "");
                Settings.setString("key_keyboard_vibrate_select_file_name", "");
            }
            return;
        }
        if(!TextUtils.equals(RunConfig.getCurrentSkinId(), skinName)){
            RunConfig.setVibrateSwitch(true);
            RunConfig.setCurrentVibrateType(6);
            RunConfig.setVibrateKeyboardAMP(1.0f);
            Settings.setString("key_keyboard_vibrate_select_name", "");
        }
        vibrateIds = keyInfoData.getRotateKeyCodes();
        vibrateMap = keyInfoData.getKeyVibrateMap();
    }

    @Override
    public String getSoundName(int keyCode) {
        if (vibrateMap == null || vibrateMap.size() == 0) {
            return null;
        }
        // Key code -1 is looked up as 0.
        if(keyCode == -1){
            keyCode = 0;
        }
        KeyVibrateInfo vibrateInfo = vibrateMap.get(keyCode);
        if (vibrateInfo != null) {
            return readVibrateFile(keyCode, vibrateInfo, RunConfig.isDeviceSupportHighVibrate());
        }
        // Code 202 without its own entry gets no rotated fallback.
        if(keyCode == 202){
            return null;
        }
        int rotateCode = 0;
        if (vibrateIds != null) {
            int size = vibrateIds.length;
            if (size > 0) {
                // Example: codes {10, 20, 30} give 10, 20, 30, 10 on successive calls; with no
                // codes the lookup falls back to entry 0.
                rotateCode = vibrateIds[rotateIndex++ % size];
            }
        }
        vibrateInfo = vibrateMap.get(rotateCode);
        if (vibrateInfo == null) {
            return null;
        }
        return readVibrateFile(rotateCode, vibrateInfo, RunConfig.isDeviceSupportHighVibrate());
    }

    @Override
    public void reset() {
        vibrateIds = null;
        rotateIndex = 0;
        vibrateMap = null;
        if (valueCache != null) {
            valueCache.clear();
        }
    }

    @Override
    public boolean isReady() {
         return vibrateMap!=null && vibrateMap.size() > 0;
    }

    private String readVibrateFile(int key, KeyVibrateInfo vibrateInfo, boolean high) {
        String cacheKey = key + "-" + high;
        String value = valueCache.get(cacheKey);
        if (value != null) {
            return value;
        }
        String selectName = selectVibrateName(vibrateInfo, high);
        String fullName = basePath + SkinConstants.VIBRATE_TEMPLATE_NAME_SUFFIX + selectName;
        value = FileUtils.readStringFromFile(fullName);
        // A missing or unreadable file is cached as "", so it is not read again and callers get ""
        // rather than null.
        if (value == null) {
            value = "";
        }
        valueCache.put(cacheKey, value);
        return value;
    }

    private String selectVibrateName(KeyVibrateInfo vibrateInfo, boolean high) {
        if (high) {
            return vibrateInfo.getHighName();
        }
        return vibrateInfo.getNormalName();
    }

}
