/*
 * Copies a file or a whole directory tree from one path string to another and reports the outcome
 * as a boolean instead of throwing. copy recurses through directories and hands each plain file to
 * copyFile. copyFile opens the source and passes it through writeStream to writeStreamToFile,
 * which creates missing parent directories and streams the bytes. A failed write deletes the
 * partial target with deleteRecursively.
 */
package app;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class FileCopier {
  static boolean copy(String source, String dest, boolean override) {
    if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest)) {
      return false;
    }
    File sourceFile = new File(source);
    if (!sourceFile.exists()) {
      return false;
    }
    // Both paths get a trailing separator so each child name can be appended directly; for example
    // "/a" and "/b" with child "x.txt" become "/a/x.txt" and "/b/x.txt".
    if (sourceFile.isDirectory()) {
      if (!source.endsWith(File.separator)) {
        source = source + File.separator;
      }
      if (!dest.endsWith(File.separator)) {
        dest = dest + File.separator;
      }
      // list returns null when the directory cannot be read, and that case falls through to return
      // false.
      final String[] paths = sourceFile.list();
      boolean result = false;
      if (paths != null) {
        result = true;
        for (String path : paths) {
          // After one child fails, result stays false and the short-circuit skips copying every
          // later child. An empty source directory returns true without creating the destination
          // directory.
          if (!(result && copy(source + path, dest + path, override))) {
            result = false;
          } else {
            result = true;
          }
        }
      }
      return result;
    }
    return copyFile(source, dest, override);
  }

  static boolean copyFile(String source, String dest, boolean override) {
    if (source == null || dest == null) {
      return false;
    }
    File srcFile = new File(source);
    if (!srcFile.exists() || !srcFile.isFile()) {
      return false;
    }
    try {
      File destFile = new File(dest);
      // When both paths resolve to the same canonical path (compared ignoring case), this counts
      // as success with nothing written. Opening the file for output would otherwise truncate the
      // very file being read.
      if (srcFile.getCanonicalPath().equalsIgnoreCase(destFile.getCanonicalPath())) {
        return true;
      }
    } catch (Exception e) {
      return false;
    }
    FileInputStream in = null;
    try {
      in = new FileInputStream(srcFile);
      return writeStream(dest, in, true, override);
    } catch (Exception e) {
      return false;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
  }

  static boolean writeStream(String file, InputStream in, boolean closeInputStream, boolean override) {
    if (file == null || in == null) {
      return false;
    }
    File destFile = new File(file);
    // append is false here, so an existing target is replaced only when override is set.
    return writeStreamToFile(destFile, in, closeInputStream, override, false);
  }

  /**
   * On every return path the input stream is closed when closeInputStream is set, including the
   * early rejections below.
   */
  static boolean writeStreamToFile(File file, InputStream in, boolean closeInputStream, boolean override, boolean append) {
    if (file == null || in == null) {
      if (in != null && closeInputStream) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
      return false;
    }
    // An existing target is left untouched and false is returned unless override or append is set.
    // With append the old bytes are kept and the new ones are added after them.
    if (file.exists()) {
      if (!override && !append) {
        if (in != null && closeInputStream) {
          try {
            in.close();
          } catch (Exception e) {
          }
        }
        return false;
      }
    } else {
      String parent = file.getParent();
      if (parent != null) {
        File parentDir = new File(parent);
        if (!parentDir.exists()) {
          // The mkdirs result is not checked; if the directory is still missing, FileOutputStream
          // throws and the catch below returns false.
          parentDir.mkdirs();
        }
      }
    }

    OutputStream out = null;
    try {
      out = new FileOutputStream(file, append);
      // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the count
      // actually read each time.
      byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) != -1) {
        out.write(buffer, 0, count);
      }
      out.flush();
    } catch (Exception e) {
      // Any read or write failure removes the partly written target before returning false. The
      // streams are still closed by the finally block.
      deleteRecursively(file);
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }

      if (closeInputStream) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
    return true;
  }

  /**
   * Deletes a file, or a directory with all its contents, depth first, because File.delete cannot
   * remove a non-empty directory. Returns true whenever the path existed, even if some delete
   * failed, and false for null or a missing path.
   */
  static boolean deleteRecursively(File file) {
    if (file == null) {
      return false;
    }
    if (file.exists()) {
      if (!file.isDirectory()) {
        // 文件，直接删除
      } else {
        File[] files = file.listFiles();
        if (files != null) {
          for (File f : files) {
            if (f != null) {
              if (f.isDirectory()) {
                // 文件夹，递归删除
                deleteRecursively(f);
              } else {
                // 文件，直接删除
                f.delete();
              }
            }
          }
        }
      }
      // Reached for a plain file directly, and for a directory only after its children have been
      // removed.
      file.delete();

      return true;
    }
    return false;
  }
}
