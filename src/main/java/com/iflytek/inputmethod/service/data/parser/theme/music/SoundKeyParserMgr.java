package com.iflytek.inputmethod.service.data.parser.theme.music;

import android.content.Context;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyData;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the key sounds of a theme from music/soundkey.ini: [CONFIG] holds VERSION, DELAY and
 * SEQUENCE (key codes separated by commas); [SOUNDKEY] maps each key code to its sound file.
 */
public class SoundKeyParserMgr {
    private final Context context;
    private String iniPath;
    private boolean inAssets;

    public SoundKeyParserMgr(Context context) {
        this.context = context;
    }

    public void setThemePath(String themeDir, boolean inAssets) {
        this.iniPath = themeDir + File.separator + "music" + File.separator + "soundkey.ini";
        this.inAssets = inAssets;
    }

    /** Null when the theme has no key sound file or it names no key. */
    public SoundKeyData getSoundKeyData() {
        IniFile ini = new IniFile(context, iniPath, inAssets);
        HashMap<String, String> keys = ini.isExp() ? null : ini.getProperties("SOUNDKEY");
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        SoundKeyData data = new SoundKeyData();
        for (Map.Entry<String, String> key : keys.entrySet()) {
            data.addSoundKeyItem(ConvertUtils.getInt(key.getKey()), new SoundKeyItem(key.getValue()));
        }
        HashMap<String, String> config = ini.getProperties("CONFIG");
        if (config != null) {
            data.setVersion(ConvertUtils.getFloat(config.get("VERSION")));
            data.setSoundDelay(ConvertUtils.getLong(config.get("DELAY")));
            String sequence = config.get("SEQUENCE");
            if (sequence != null && !sequence.isEmpty()) {
                String[] codes = sequence.split(",");
                int[] set = new int[codes.length];
                for (int i = 0; i < codes.length; i++) {
                    set[i] = ConvertUtils.getInt(codes[i].trim());
                }
                data.setSequenceSoundSet(set);
            }
        }
        return data;
    }
}
