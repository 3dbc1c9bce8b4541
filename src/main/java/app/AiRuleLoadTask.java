/*
 * Reads ai_rules.txt from the app assets line by line as UTF-8. It appends each line that follows
 * a line starting with [doutu] to the cache's rule list, until a line starting with [biubiu] turns
 * collection off. It runs on the executor thread queued by AiRuleCache and holds the cache's
 * monitor the whole time, so reset and ensureLoaded wait until reading ends.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.io.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Asynchronous task that loads AI rules from the assets folder into the cache.
 */
class AiRuleLoadTask implements Runnable {
    final AiRuleCache loader;

    AiRuleLoadTask(AiRuleCache loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Holding the cache's lock keeps its synchronized reset from clearing rules while lines
        // are appended.
        synchronized (loader) {
            String assetsPath = "ai_rules.txt";
            InputStream is = FileUtils.getAssetsInputStream(loader.context, assetsPath);
            // A missing asset leaves loaded false, so the next ensureLoaded queues another
            // attempt.
            if (is == null) {
                return;
            }
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                isr = new InputStreamReader(is, "UTF-8");
                br = new BufferedReader(isr);
                String strKey = null;
                boolean exist = false;
                while ((strKey = br.readLine()) != null) {
                    // only lines inside a [doutu] section are collected
                    if (strKey.startsWith("[doutu]")) {
                        exist = true;
                        continue;
                    }
                    // Other bracketed headers do not end collection; only [biubiu] does, and
                    // header lines themselves are never stored.
                    if (strKey.startsWith("[biubiu]")) {
                        exist = false;
                        continue;
                    }
                    if (exist) {
                        loader.rules.add(strKey);
                    }
                    // loaded turns true at the first collected rule, and later lines keep
                    // appending while the lock is held.
                    if (loader.rules != null && loader.rules.size() > 0) {
                        loader.loaded = true;
                    }
                }
            } catch (Throwable th) {
            } finally {
                // Each reader layer is closed separately and quietly, so a failure closing one
                // does not skip the others.
                if (br != null) {
                    IOUtils.closeQuietly(br);
                }
                if (isr != null) {
                    IOUtils.closeQuietly(isr);
                }
                if (is != null) {
                    IOUtils.closeQuietly(is);
                }
            }
        }
    }
}
