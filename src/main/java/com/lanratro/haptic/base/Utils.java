package com.lanratro.haptic.base;

import java.io.File;

/**
 * File checks of the haptic player.
 */
public final class Utils {

    private Utils() {
    }

    /** Whether path names an existing, readable file with the given extension (e.g. ".he"). */
    public static boolean validatePath(String path, String extension) {
        if (path == null || extension == null || !path.toLowerCase().endsWith(extension.toLowerCase())) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
