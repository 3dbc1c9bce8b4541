package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The decoding engine's dictionaries bundled in the assets: their sizes, and copies of them into
 * the app's files, where the engine reads them. A copy answers -1 when the asset is missing or
 * can't be written, 0 when the file is already there at full size, and 1 when it was copied.
 */
public class SmartRes implements ISmartRes {

    private final Context context;

    public SmartRes(Context context) {
        this.context = context;
    }

    @Override
    public int copySmartDictFromAssets(String assetName, String destPath) {
        int size = getSmartDictSize(assetName);
        if (context == null || size <= 0) {
            return -1;
        }
        File dest = new File(destPath);
        if (dest.isFile() && dest.length() == size) {
            return 0;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return -1;
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 1;
        } catch (IOException e) {
            dest.delete();
            return -1;
        }
    }

    /** The asset's size in bytes, 0 when there is no such asset. */
    @Override
    public int getSmartDictSize(String assetName) {
        if (context == null) {
            return 0;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            int size = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                size += n;
            }
            return size;
        } catch (IOException e) {
            return 0;
        }
    }
}
