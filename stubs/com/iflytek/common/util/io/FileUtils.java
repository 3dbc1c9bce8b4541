package com.iflytek.common.util.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's file helper library: plain java.io file reading, writing, copying and
 * deleting, and copying out of the app's assets.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /** True when the path names an existing directory that holds at least one entry, or a file. */
    public static boolean isHasFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        String[] names = file.list();
        return names != null && names.length > 0;
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteChildFile(file);
        }
        return file.delete();
    }

    /** Deletes what a directory holds and keeps the directory. */
    public static void deleteChildFile(String dirPath) {
        if (dirPath != null) {
            deleteChildFile(new File(dirPath));
        }
    }

    public static void deleteChildFile(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    public static boolean mkDirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createNewFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static String getFilesDirStr(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getFilesParentDir(Context context) {
        File parent = context.getFilesDir().getParentFile();
        return parent != null ? parent.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
    }

    public static byte[] readByteArrayFromFile(String path) {
        return path == null ? null : readByteArrayFromFile(new File(path));
    }

    public static byte[] readByteArrayFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStringFromFile(String path) {
        return path == null ? null : readStringFromFile(new File(path));
    }

    public static String readStringFromFile(File file) {
        byte[] data = readByteArrayFromFile(file);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Writes bytes to a file. With overwrite false an existing file is kept as it is; with append
     * the bytes go after what the file holds.
     */
    public static boolean writeByteArrayToFile(String path, byte[] data, boolean overwrite, boolean append) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !overwrite && !append) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeStringToFile(String content, String path, boolean overwrite, boolean append) {
        return content != null && writeByteArrayToFile(path, content.getBytes(StandardCharsets.UTF_8), overwrite, append);
    }

    /** Writes a stream to a file, replacing it; the stream is closed. */
    public static boolean saveFile(String path, InputStream in) {
        if (path == null || in == null) {
            return false;
        }
        try {
            return writeByteArrayToFile(path, readAll(in), true, false);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copyFile(String from, String to, boolean overwrite) {
        return from != null && to != null && copyFile(new File(from), new File(to), overwrite);
    }

    public static boolean copyFile(File from, File to, boolean overwrite) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyFile(child, new File(to, child.getName()), overwrite)) {
                        return false;
                    }
                }
            }
            return true;
        }
        if (to.exists() && !overwrite) {
            return false;
        }
        byte[] data = readByteArrayFromFile(from);
        return data != null && writeByteArrayToFile(to.getAbsolutePath(), data, true, false);
    }

    public static InputStream getAssetsInputStream(Context context, String assetPath) {
        try {
            return context.getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies one asset file to a path. With overwrite false an existing target is kept (and counts
     * as done); with deleteFirst an existing target is removed before the copy.
     */
    public static boolean copySingleFileFromAssets(Context context, String assetPath, String destPath,
                                                   boolean overwrite, boolean deleteFirst) {
        File dest = new File(destPath);
        if (dest.exists()) {
            if (!overwrite && !deleteFirst) {
                return true;
            }
            dest.delete();
        }
        InputStream in = getAssetsInputStream(context, assetPath);
        return in != null && saveFile(destPath, in);
    }

    /** Copies an asset directory, with all it holds, to a path. */
    public static boolean copyDirFromAssets(Context context, String assetDir, String destDir, boolean overwrite) {
        String[] names;
        try {
            names = context.getAssets().list(assetDir);
        } catch (IOException e) {
            return false;
        }
        if (names == null || names.length == 0) {
            return copySingleFileFromAssets(context, assetDir, destDir, overwrite, false);
        }
        mkDirs(destDir);
        boolean ok = true;
        for (String name : names) {
            ok &= copyDirFromAssets(context, assetDir + File.separator + name, destDir + File.separator + name, overwrite);
        }
        return ok;
    }

    /** Reads the ELF header of a native library: true for a 64-bit one. */
    public static boolean is64so(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[5];
            raf.readFully(header);
            return header[0] == 0x7f && header[1] == 'E' && header[2] == 'L' && header[3] == 'F' && header[4] == 2;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
            // nothing left to do
        }
    }
}
