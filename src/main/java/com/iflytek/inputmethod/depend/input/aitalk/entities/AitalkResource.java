package com.iflytek.inputmethod.depend.input.aitalk.entities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An offline recognition resource file opened for checking. The file must be there and readable to
 * its end; the engine reads its content itself.
 */
public class AitalkResource {

    /** The code of a missing or damaged resource, as SpeechAitalkEntity reports it. */
    private static final int ERROR_INVALID_ASSET_FILE = 800016;

    private InputStream stream;

    /** 0 when the resource at path can be read to its end, ERROR_INVALID_ASSET_FILE otherwise. */
    public int checkResourceFile(String path, int version) {
        close();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            return ERROR_INVALID_ASSET_FILE;
        }
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            long read = 0;
            int n;
            while ((n = stream.read(buffer)) > 0) {
                read += n;
            }
            return read == file.length() ? 0 : ERROR_INVALID_ASSET_FILE;
        } catch (IOException e) {
            return ERROR_INVALID_ASSET_FILE;
        }
    }

    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
    }
}
