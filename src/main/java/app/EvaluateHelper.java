package app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.eagleeye.instrumentation.URLInstrumentation;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The speech panel's network speed check: the configured speech ping hosts are asked in turn on
 * a background thread, and the check passes when one answers within the time limit. The listener
 * is told on the main thread. One check runs at a time.
 */
final class EvaluateHelper {

    interface EvaluateListener {
        void onEvaluated(boolean success);
    }

    private static final int TIMEOUT_MS = 3000;
    private static volatile boolean running;

    private EvaluateHelper() {
    }

    /** Starts a check; false when one is already running or no ping host is configured. */
    static synchronized boolean register(final EvaluateListener listener) {
        if (running || listener == null) {
            return false;
        }
        String config = UrlAddresses.getUrlNonblocking("speech_ping_url");
        final String[] hosts = TextUtils.isEmpty(config) ? null : StringUtils.splitString(config, "+");
        if (hosts == null || hosts.length == 0) {
            return false;
        }
        running = true;
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            boolean success = false;
            for (String host : hosts) {
                if (ping(host)) {
                    success = true;
                    break;
                }
            }
            final boolean result = success;
            main.post(() -> {
                running = false;
                listener.onEvaluated(result);
            });
        }, "speech-net-evaluate");
        thread.start();
        return true;
    }

    private static boolean ping(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String url = host.startsWith("http") ? host : "https://" + host.trim();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) URLInstrumentation.openConnection(new URL(url));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("HEAD");
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
