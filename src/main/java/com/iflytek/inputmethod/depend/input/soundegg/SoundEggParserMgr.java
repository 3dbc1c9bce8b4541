package com.iflytek.inputmethod.depend.input.soundegg;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the sound eggs of a theme from music/soundegg.ini: in its [SOUNDEGG] section each line is
 * an egg name and the sound file it plays.
 */
public class SoundEggParserMgr {
    private final Context context;
    private String iniPath;
    private boolean inAssets;

    public SoundEggParserMgr(Context context) {
        this.context = context;
    }

    public void setThemePath(String themeDir, boolean inAssets) {
        this.iniPath = themeDir + File.separator + "music" + File.separator + "soundegg.ini";
        this.inAssets = inAssets;
    }

    /** Null when the theme has no egg file or it names no egg. */
    public SoundEggData getSoundEggData() {
        IniFile ini = new IniFile(context, iniPath, inAssets);
        HashMap<String, String> eggs = ini.isExp() ? null : ini.getProperties("SOUNDEGG");
        if (eggs == null || eggs.isEmpty()) {
            return null;
        }
        SoundEggData data = new SoundEggData();
        for (Map.Entry<String, String> egg : eggs.entrySet()) {
            data.addSoundEggItem(egg.getKey(), new SoundEggItem(egg.getValue()));
        }
        return data;
    }
}
