/*
 * Stand-in for the maker's zip helper (com.iflytek.common.util.data), written from its callers:
 * unpacks a zip archive into a folder (giving the name of its first top-level entry), packs a
 * file or folder into a zip, and gzips / gunzips byte arrays, all with java.util.zip.
 */
package com.iflytek.common.util.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    public static String unZip(String zipPath, String targetDir) {
        return unZip(zipPath, targetDir, false);
    }

    /**
     * Unpacks zipPath into targetDir and gives the name of the archive's first top-level entry,
     * or null on failure. With replaceExisting true (null counts as false), an old copy of that
     * entry is deleted first.
     */
    public static String unZip(String zipPath, String targetDir, Boolean replaceExisting) {
        if (zipPath == null || targetDir == null) {
            return null;
        }
        File dir = new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String firstName = null;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String dirPath = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                File out = new File(dir, name);
                if (!out.getCanonicalPath().startsWith(dirPath)) {
                    return null;
                }
                if (firstName == null) {
                    int slash = name.indexOf('/');
                    firstName = slash > 0 ? name.substring(0, slash) : name;
                    if (Boolean.TRUE.equals(replaceExisting)) {
                        deleteRecursively(new File(dir, firstName));
                    }
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return firstName;
    }

    /** Packs the file or folder at srcPath into the zip archive zipPath; true on success. */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        addEntry(out, child, child.getName());
                    }
                }
            } else {
                addEntry(out, src, src.getName());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    public static byte[] gZip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }

    public static byte[] unGZip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
            copy(gz, bos);
        } catch (IOException e) {
            return null;
        }
        return bos.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
