/*
 * Plays a haptic stream file. It reads the file at the path held in description into memory,
 * copies it into a new MemoryFile held in utils.mf, and passes a descriptor for that shared memory
 * to a reflectively found createStream on utils.clazzVibrationEffect. The overload is chosen by
 * SDK level, and the resulting VibrationEffect is played on utils.vibrator. Every failure is
 * logged rather than thrown.
 */
package com.lanratro.haptic;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.VibrationEffect;
import android.util.Log;

import app.ErrorLogger;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

class StreamVibrationTask implements Runnable{

    /**
     * Used both as the path of the file to read and as the string argument passed to createStream.
     */
    final String description;
    final int scale;

    final AACHapticUtils utils;

    StreamVibrationTask(AACHapticUtils utils, String description, int scale) {
        this.utils = utils;
        this.description = description;
        this.scale = scale;
    }

    @Override
    public void run() {
        // 读取文件内容
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(description);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            Log.d("AACHapticUtils", "duration:" + utils.getRTPStreamDuration(buffer));
            // freeSharedMemory is called before utils.mf is overwritten, so whatever it cleans up
            // still refers to the previous MemoryFile.
            utils.freeSharedMemory();
            utils.mf = new MemoryFile("run-act", size);
            utils.mf.writeBytes(buffer, 0, 0, size);
            Log.d("AACHapticUtils", "memory file buffer length:" + size);
            ParcelFileDescriptor pfd = null;
            try {
                // MemoryFile's descriptor is fetched through its getFileDescriptor method by
                // reflection and duplicated, so pfd owns a separate descriptor that the finally
                // block closes without touching utils.mf.
                pfd = ParcelFileDescriptor.dup((FileDescriptor) MemoryFile.class.getDeclaredMethod(
                        "getFileDescriptor").invoke(utils.mf));
            } catch (Exception e) {
                Log.w("AACHapticUtils", "Failed to get file descriptor.");
                ErrorLogger.log(e);
            }
            if (pfd == null) {
                Log.e("AACHapticUtils", "Failed to get file descriptor.");
                return;
            }
            try {
            	Object ob;
                // From Q the ParcelFileDescriptor itself is passed; from O up to Q the raw
                // FileDescriptor overload is used; below O nothing plays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ob = utils.clazzVibrationEffect.getMethod("createStream",
                            new Class[] {ParcelFileDescriptor.class, String.class, int.class})
                            .invoke(null, pfd, description, scale);
                    utils.vibrator.vibrate((VibrationEffect) ob);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Log.e("AACHapticUtils", "The system is low than 26,does not support richTap!!");
                } else {
                    ob = utils.clazzVibrationEffect.getMethod("createStream",
                            new Class[] {FileDescriptor.class, String.class, int.class})
                            .invoke(null, pfd.getFileDescriptor(), description, scale);
                    utils.vibrator.vibrate((VibrationEffect) ob);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                Log.w("AACHapticUtils", "The system doesn't integrate richTap software");
            } finally {
                try {
                    pfd.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
