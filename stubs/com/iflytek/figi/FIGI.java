/*
 * Stand-in for the maker's plug-in framework (FIGI). It reads the host's bundle manifest
 * (app.BundleManifest), creates <pkgName>.BundleActivatorImpl for each listed bundle whose class is
 * in the build and starts it with the shared BundleContext; a bundle whose class is missing, or
 * whose start throws, is logged and left unstarted. All bundles run in this one process; nothing is
 * downloaded, installed or loaded from other files.
 */
package com.iflytek.figi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FIGI {

    private static final String TAG = "FIGI";
    /** The class the host generates with its bundle list. */
    static final String MANIFEST_CLASS = "app.BundleManifest";
    static final String ACTIVATOR_CLASS = ".BundleActivatorImpl";

    private static volatile Application sApp;
    private static volatile Config sConfig;
    private static volatile BundleContext sBundleContext;
    private static final Map<String, BundleInfo> sBundles = new LinkedHashMap<String, BundleInfo>();
    private static final Map<String, BundleActivator> sActivators =
            new LinkedHashMap<String, BundleActivator>();

    private FIGI() {
    }

    /** The host application's side of the framework. */
    public static final class App {

        private App() {
        }

        public static void attachBaseContext(Application app, Config config) {
            sApp = app;
            sConfig = config;
            sBundleContext = new BundleContext(app);
            synchronized (sBundles) {
                sBundles.clear();
                sActivators.clear();
            }
            if (!config.bundleInstallDelay) {
                installBundles();
            }
        }

        public static void onCreate() {
            if (sConfig != null && sConfig.bundleInstallDelay) {
                installBundles();
            }
        }

        /** The host's resources, which the bundles share here. */
        public static Resources getResources() {
            Application app = sApp;
            if (app == null || app.getBaseContext() == null) {
                throw new IllegalStateException("FIGI.App.attachBaseContext has not run");
            }
            return app.getBaseContext().getResources();
        }
    }

    public static boolean isEnable() {
        Config config = sConfig;
        return config != null && config.enable;
    }

    public static BundleContext getBundleContext() {
        return sBundleContext;
    }

    /** The installed bundles by package name, in manifest order. */
    public static Map<String, BundleInfo> getBundleInfo() {
        synchronized (sBundles) {
            return Collections.unmodifiableMap(new LinkedHashMap<String, BundleInfo>(sBundles));
        }
    }

    /** Starts every installed bundle that is not started yet. */
    public static void start() {
        if (!isEnable()) {
            log("FIGI is not enabled, no bundle started");
            return;
        }
        List<BundleInfo> bundles;
        synchronized (sBundles) {
            bundles = new ArrayList<BundleInfo>(sBundles.values());
        }
        for (BundleInfo info : bundles) {
            if (!info.isStarted()) {
                startBundle(info);
            }
        }
    }

    /** Starts the installed, not yet started bundle whose abilities name this service. */
    public static void startBundleWithAbility(String serviceName) {
        List<BundleInfo> bundles;
        synchronized (sBundles) {
            bundles = new ArrayList<BundleInfo>(sBundles.values());
        }
        for (BundleInfo info : bundles) {
            if (!info.isStarted() && info.getAbilities().contains(serviceName)) {
                startBundle(info);
                return;
            }
        }
    }

    private static void startBundle(BundleInfo info) {
        String className = info.getPkgName() + ACTIVATOR_CLASS;
        BundleActivator activator;
        try {
            activator = (BundleActivator) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            log("bundle " + info.getPkgName() + " skipped: " + className + " is not in the build");
            return;
        } catch (Throwable e) {
            log("bundle " + info.getPkgName() + " skipped: cannot create " + className + ": " + e);
            return;
        }
        try {
            activator.start(sBundleContext);
        } catch (Throwable e) {
            log("bundle " + info.getPkgName() + " failed to start: " + e);
            Log.w(TAG, "start of " + info.getPkgName() + " failed", e);
            return;
        }
        synchronized (sBundles) {
            sActivators.put(info.getPkgName(), activator);
        }
        info.setStarted(true);
        log("bundle " + info.getPkgName() + " started");
    }

    private static void installBundles() {
        String manifest;
        try {
            manifest = (String) Class.forName(MANIFEST_CLASS).getMethod("getBundleManifest").invoke(null);
        } catch (Throwable e) {
            log("no bundle manifest: " + e);
            return;
        }
        try {
            JSONArray array = new JSONArray(manifest);
            String prefix = sConfig.packagePrefix == null ? "" : sConfig.packagePrefix + ".";
            synchronized (sBundles) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String pkgName = item.getString("pkgName");
                    String nickName = pkgName.startsWith(prefix) ? pkgName.substring(prefix.length()) : pkgName;
                    List<String> abilities = new ArrayList<String>();
                    JSONArray abilityArray = item.optJSONArray("abilities");
                    for (int j = 0; abilityArray != null && j < abilityArray.length(); j++) {
                        abilities.add(abilityArray.getString(j));
                    }
                    sBundles.put(pkgName, new BundleInfo(pkgName, nickName, item.optInt("version"), abilities));
                }
            }
        } catch (JSONException e) {
            log("bad bundle manifest: " + e);
        }
    }

    /**
     * Starts an activity for the host: the activity black list and the interceptors are asked
     * first; a start from a context that is not an activity gets a new task.
     */
    public static void startActivityInternal(String tag, Context context, Intent intent, int requestCode,
                                             Bundle options, Activity activity, Context baseContext) {
        Config config = sConfig;
        if (config != null) {
            String data = intent.getDataString();
            if (data != null && config.activityBlackList != null) {
                for (String blocked : config.activityBlackList) {
                    if (data.contains(blocked)) {
                        log(tag + ": activity start blocked for " + data);
                        return;
                    }
                }
            }
            Config.Interceptor processInterceptor = config.processInterceptors.get(config.processName);
            if (processInterceptor != null && processInterceptor.intercept(context, intent)) {
                return;
            }
            String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (target != null) {
                for (Map.Entry<String, Config.Interceptor> entry : config.interceptors.entrySet()) {
                    if (config.hookAppBundles.contains(entry.getKey())
                            && target.startsWith(entry.getKey() + ".")
                            && entry.getValue().intercept(context, intent)) {
                        return;
                    }
                }
            }
        }
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode, options);
            return;
        }
        if (!(baseContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        baseContext.startActivity(intent, options);
    }

    public static void updateConfiguration(Configuration newConfig) {
        Resources resources = App.getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }

    /**
     * Around the first WebView of a process. The bundles share the host's resources here, so there
     * are no bundle assets to take out of the WebView's way.
     */
    public static void beforeCreateWebView(Context context) {
    }

    public static void afterCreateWebView(Context context) {
    }

    /** Everything runs in one process here, so there is no persistent process to sync with. */
    public static void syncForPersistent() {
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
        Config config = sConfig;
        if (config != null && config.logCollect != null) {
            config.logCollect.collect(TAG, msg);
        }
    }
}
