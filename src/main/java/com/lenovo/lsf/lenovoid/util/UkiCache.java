/*
 * Reads the first two lines of a cache file on external storage, or of a given stream, and keeps
 * them as plain strings. Nothing here writes the file.
 */
package com.lenovo.lsf.lenovoid.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UkiCache {
    static final String TAG = UkiCache.class.getSimpleName();
    /**
     * Both lines start empty, but a load can set them to null: an empty source gives a null first
     * line, and a single-line source gives a null second line.
     */
    private String firstLine = "";
    private String secondLine = "";

    private static String getCacheFile() {
        return Environment.getExternalStorageDirectory().getPath() + "/.zuk/ukicache.txt";
    }

    /**
     * A missing file changes nothing, so both lines keep their previous values.
     */
    public final void load() {
        try {
            if (new File(getCacheFile()).exists()) {
                FileInputStream fis = new FileInputStream(getCacheFile());
                DataInputStream dis = new DataInputStream(fis);
                BufferedReader br = new BufferedReader(new InputStreamReader(dis));
                this.firstLine = br.readLine();
                // When the first line is null, the second is not read and keeps whatever it held
                // before.
                if (this.firstLine != null) {
                    this.secondLine = br.readLine();
                }
                br.close();
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadFrom(InputStream inputStream) {
        if (inputStream != null) {
            try {
                InputStreamReader isReader = new InputStreamReader(inputStream, "utf8");
                BufferedReader br = new BufferedReader(isReader);
                this.firstLine = br.readLine();
                if (this.firstLine != null) {
                    this.secondLine = br.readLine();
                }
                // Closing the reader also closes the caller's stream.
                br.close();
                isReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final String getFirstLine() {
        return this.firstLine;
    }

    public final String getSecondLine() {
        return this.secondLine;
    }
}
