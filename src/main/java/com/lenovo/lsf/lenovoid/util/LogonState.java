/*
 * Keeps a four-character state string, each position a '0' or '1' flag, in a file on external
 * storage. load or loadFrom copies up to the first four characters of the first line over the
 * current flags. save marks the last flag and writes all four back, and isLoginPending reads the
 * first three flags. Loading never resets flags, so a short line keeps earlier values in the
 * positions it does not reach.
 */
package com.lenovo.lsf.lenovoid.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LogonState {
    static final String TAG = LogonState.class.getSimpleName();
    /**
     * Defaults to four '0' characters until a load overwrites them.
     */
    private char[] state = new char[]{'0', '0', '0', '0'};

    private static String getLogonStateFile() {
        return Environment.getExternalStorageDirectory().getPath() + "/.zuk/logonstate.txt";
    }

    /**
     * Does nothing when the file is absent. It reads with the platform default charset, unlike
     * loadFrom.
     */
    public final void load() {
        try {
            if (new File(getLogonStateFile()).exists()) {
                FileInputStream fis = new FileInputStream(getLogonStateFile());
                DataInputStream dis = new DataInputStream(fis);
                BufferedReader br = new BufferedReader(new InputStreamReader(dis));
                String words_str = br.readLine();
                br.close();
                dis.close();
                fis.close();
                // Each character is copied only when the line reaches that position, so "11" sets
                // flags 0 and 1 and keeps flags 2 and 3 as they were.
                if (!TextUtils.isEmpty(words_str)) {
                    int len = words_str.length();
                    if (len > 0) {
                        this.state[0] = words_str.charAt(0);
                    }
                    if (len > 1) {
                        this.state[1] = words_str.charAt(1);
                    }
                    if (len > 2) {
                        this.state[2] = words_str.charAt(2);
                    }
                    if (len > 3) {
                        this.state[3] = words_str.charAt(3);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the reader also closes the caller's stream, so it cannot be read again afterwards.
     */
    public final void loadFrom(InputStream inputStream) {
        if (inputStream != null) {
            try {
                InputStreamReader isReader = new InputStreamReader(inputStream, "utf8");
                BufferedReader br = new BufferedReader(isReader);
                String line = br.readLine();
                br.close();
                isReader.close();
                if (!TextUtils.isEmpty(line)) {
                    int len = line.length();
                    if (len > 0) {
                        this.state[0] = line.charAt(0);
                    }
                    if (len > 1) {
                        this.state[1] = line.charAt(1);
                    }
                    if (len > 2) {
                        this.state[2] = line.charAt(2);
                    }
                    if (len > 3) {
                        this.state[3] = line.charAt(3);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void save() {
        // save always sets the fourth flag, even when the caller did not change it.
        this.state[3] = '1';
        try {
            // Overwrites the file with exactly four characters and no newline. It does not create
            // the .zuk directory, so a missing directory only prints a stack trace.
            FileOutputStream fos = new FileOutputStream(getLogonStateFile(), false);
            fos.write(new String(this.state).getBytes());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when flags 0 and 1 are '1' and flag 2 is not, for example "110x" is pending and
     * "111x" is not.
     */
    public final boolean isLoginPending() {
        return this.state[0] == '1' && this.state[1] == '1' && this.state[2] != '1';
    }
}
