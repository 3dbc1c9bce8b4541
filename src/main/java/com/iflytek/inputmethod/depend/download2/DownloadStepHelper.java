package com.iflytek.inputmethod.depend.download2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Records how far the download and install of a resource (a language, a theme) got, one step file
 * per resource in the app's temporary folder: 1 queued for install, 2 handed to the skin, 3
 * installing, Integer.MAX_VALUE done. A step file left behind tells of an install that broke off.
 */
public final class DownloadStepHelper {

    private static final String STEP_DIR = "download_step";

    private DownloadStepHelper() {
    }

    /** Starts a fresh step file for the resource. */
    public static void createStepFile(String name) {
        File file = stepFile(name);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        write(file, 0);
    }

    /** Writes the step the resource has reached; nothing happens without a name. */
    public static void writeStep(String name, int step) {
        File file = stepFile(name);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        write(file, step);
    }

    private static File stepFile(String name) {
        String tmp = System.getProperty("java.io.tmpdir");
        if (name == null || name.isEmpty() || tmp == null) {
            return null;
        }
        return new File(new File(tmp, STEP_DIR), name.replace(File.separatorChar, '_'));
    }

    private static void write(File file, int step) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(String.valueOf(step).getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            // the record is a diagnostic; a failed write leaves the previous step
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already written
                }
            }
        }
    }
}
