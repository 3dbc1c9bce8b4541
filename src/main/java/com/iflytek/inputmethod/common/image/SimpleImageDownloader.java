/*
 * Fetches an image over HTTP, with both paths sharing the connection setup in open: it sets
 * 15-second timeouts and rejects any status but 200 before anything is read. loadBitmapFromUrl
 * decodes the response body straight into a bitmap for its caller. asyncLoadBitmapFromUrl runs
 * download on AsyncExecutor, which copies the body into the save path, and reports the outcome to
 * the listener from the executor's thread.
 */
package com.iflytek.inputmethod.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.iflytek.eagleeye.instrumentation.URLInstrumentation;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP without the image loader: into a bitmap on the caller's thread, or
 * into a file in the background.
 */
public final class SimpleImageDownloader {

    /** Error code when the download or the save fails. */
    public static final int ERROR_DOWNLOAD = -1;

    /**
     * Used as both the connect and the read timeout, in milliseconds (15 seconds).
     */
    private static final int TIMEOUT_MS = 15000;

    private SimpleImageDownloader() {
    }

    /** Blocks; call it off the main thread. */
    public static Bitmap loadBitmapFromUrl(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream answers null for a body it cannot decode, and that is turned into
                // an IOException so callers see a single failure type.
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                return bitmap;
            } finally {
                // The nested finally blocks close the stream before disconnecting, and both run
                // even when decoding throws.
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The listener may be null, and it is called on the executor's thread, not the caller's.
     */
    public static void asyncLoadBitmapFromUrl(final String url, final String savePath,
                                              final OnImageDownloadResultListener listener) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, new File(savePath));
                    if (listener != null) {
                        listener.onFinish(url, savePath);
                    }
                } catch (IOException e) {
                    // Any IOException from creating the directory, opening the connection or
                    // copying becomes ERROR_DOWNLOAD, with no further detail passed on.
                    if (listener != null) {
                        listener.onError(url, ERROR_DOWNLOAD);
                    }
                }
            }
        });
    }

    private static void download(String url, File target) throws IOException {
        File parent = target.getParentFile();
        // Missing parent directories are made first, so a failed mkdirs stops the download before
        // any network traffic.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at end of stream; writing only n
                // bytes means a short last read of, say, 100 bytes writes just those 100.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The file is closed before the input stream.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URLInstrumentation.openConnection(new URL(url));
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // getResponseCode sends the request and waits for the status, so connect and read timeouts
        // first show up here; any final status other than 200, such as 204 or 404, is a failure.
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // Disconnected here because the caller never receives this connection to close it.
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection;
    }
}
