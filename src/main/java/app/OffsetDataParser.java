package app;

import android.content.Context;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a built-in offset config (offset.ini in the assets dir "offset/<config name>"): each line
 * of its [OFFSET] section is an offset id and its values separated by commas. The values are
 * built-in offsets (not skin ones).
 */
public class OffsetDataParser {
    private String configName;

    public void parse(Context context, OffsetData offsetData, String configName, int screenWidth, int screenHeight) {
        this.configName = configName;
        String path = "offset" + File.separator + configName + File.separator + "offset.ini";
        IniFile ini = new IniFile(context, path, true);
        HashMap<String, String> offsets = ini.isExp() ? null : ini.getProperties("OFFSET");
        if (offsets == null) {
            return;
        }
        for (Map.Entry<String, String> entry : offsets.entrySet()) {
            String[] parts = entry.getValue().split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = ConvertUtils.getInt(parts[i].trim());
            }
            offsetData.putOffset(ConvertUtils.getInt(entry.getKey()), values, false);
        }
    }

    /** The name of the config last parsed. */
    public String getConfigName() {
        return configName;
    }
}
