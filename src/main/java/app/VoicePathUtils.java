package app;

import android.content.Context;

import java.io.File;

/** Where the keyboard sound and vibration packs are installed. */
public final class VoicePathUtils {

    private static final String VOICE_DIR = "keyboard_voice";

    private VoicePathUtils() {
    }

    /** The packs' folder, ending with a separator so a pack's folder name can be appended. */
    public static String getVoiceDataDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + VOICE_DIR + File.separator;
    }
}
