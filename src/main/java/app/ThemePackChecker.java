package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Checks and installs the files of theme packs on disk: whether a pack carries a layout or an
 * item, removing a skin folder, and installing a downloaded theme package (a local file, or a
 * http(s) address to fetch) into the output folder as <id>.it.
 */
class ThemePackChecker {

    /** Install results handed to the listener. */
    static final int INSTALL_SUCCESS = 0;
    static final int INSTALL_FAILED = 1;

    /**
     * Whether the skin folder holds the layout: in layoutDir when given, else in defaultDir
     * (layout_default, layout_dianhua).
     */
    boolean checkLayout(String layoutName, String skinDir, String layoutDir, String defaultDir) {
        if (TextUtils.isEmpty(layoutName) || TextUtils.isEmpty(skinDir)) {
            return false;
        }
        String folder = layoutDir != null ? layoutDir : defaultDir;
        if (folder == null) {
            return false;
        }
        return new File(skinDir + File.separator + folder, layoutName).exists();
    }

    /** Whether the theme pack root holds the item, in the extra sub folder when one is given. */
    boolean checkItem(String fileName, String rootDir, String extra) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(rootDir)) {
            return false;
        }
        File dir = TextUtils.isEmpty(extra) ? new File(rootDir) : new File(rootDir, extra);
        return new File(dir, fileName).exists();
    }

    /** Deletes what the folder holds; the folder itself stays. */
    void clean(String dir) {
        if (dir == null) {
            return;
        }
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Puts the package at source into outputDir as <id>.it and tells the listener the result,
     * with the theme id and the installed path. An existing package is replaced when overwrite.
     */
    void install(String source, String id, DownloadExtraBundle bundle, String outputDir,
                 ImeInstallResultListener listener, boolean overwrite) {
        File target = (TextUtils.isEmpty(outputDir) || TextUtils.isEmpty(id)) ? null
                : new File(outputDir, id + ".it");
        boolean done = false;
        if (target != null && !TextUtils.isEmpty(source)) {
            if (target.exists() && !overwrite) {
                done = true;
            } else {
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                done = source.startsWith("http://") || source.startsWith("https://")
                        ? download(source, target) : copy(new File(source), target);
            }
        }
        if (listener != null) {
            listener.onImeInstallFinish(done ? INSTALL_SUCCESS : INSTALL_FAILED, id,
                    target != null ? target.getAbsolutePath() : null, 0);
        }
    }

    private boolean copy(File source, File target) {
        if (!source.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source)) {
            return write(in, target);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean download(String url, File target) {
        OkHttpClient client = new OkHttpClient();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            return write(body.byteStream(), target);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean write(InputStream in, File target) throws IOException {
        File partial = new File(target.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (target.exists() && !target.delete()) {
            partial.delete();
            return false;
        }
        return partial.renameTo(target);
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
