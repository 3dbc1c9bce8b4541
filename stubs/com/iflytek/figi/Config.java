/*
 * Stand-in for the maker's plug-in framework (FIGI): the start-up configuration the host builds in
 * Application.attachBaseContext and hands to FIGI.App.attachBaseContext. Setters chain.
 */
package com.iflytek.figi;

import android.content.Context;
import android.content.Intent;

import com.iflytek.figi.servicebus.BaseBinderService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects start-up settings in package-visible fields through setters that each return this, so
 * calls chain; FIGI in the same package reads the fields directly, for example enable,
 * packagePrefix, bundleInstallDelay, activityBlackList and the two interceptor maps. Setters keep
 * the passed reference, and a second addInterceptor or addProcessInterceptor call with the same
 * key replaces the earlier interceptor.
 */
public class Config {

    /** Receives the framework's own log lines (bundle started, skipped, failed). */
    public interface LogCollect {
        void collect(String tag, String msg);
    }

    /**
     * Asked before FIGI starts an activity; returning true means the interceptor handled the
     * start and FIGI does not start it.
     */
    public interface Interceptor {
        boolean intercept(Context context, Intent intent);
    }

    boolean debugLogging;
    Map<String, Class<? extends BaseReminderActivity>> activityNames;
    Map<String, Class<? extends BaseBinderService>> serviceNames;
    List<String> activityBlackList;
    String libVersion;
    String[] apiVersions;
    LogCollect logCollect;
    String processName;
    String persistentProcessName;
    String loadingActivityName;
    boolean needKillSelf;
    String packagePrefix;
    Class<? extends BaseDexOptProvider> dexOptProvider;
    String dexOptAuthority;
    boolean enable;
    boolean bundleInstallDelay;
    Set<String> hookAppBundles = new HashSet<String>();
    boolean ignoreFontScaleInActivity;
    final Map<String, Interceptor> interceptors = new HashMap<String, Interceptor>();
    final Map<String, Interceptor> processInterceptors = new HashMap<String, Interceptor>();
    Set<String> ignorePublishStacktraceNames = new HashSet<String>();

    public Config setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
        return this;
    }

    public Config setActivityNames(Map<String, Class<? extends BaseReminderActivity>> activityNames) {
        this.activityNames = activityNames;
        return this;
    }

    public Config setServiceNames(Map<String, Class<? extends BaseBinderService>> serviceNames) {
        this.serviceNames = serviceNames;
        return this;
    }

    public Config setActivityBlackList(List<String> activityBlackList) {
        this.activityBlackList = activityBlackList;
        return this;
    }

    public Config setLibVersion(String libVersion) {
        this.libVersion = libVersion;
        return this;
    }

    public Config setAPIVersions(String[] apiVersions) {
        this.apiVersions = apiVersions;
        return this;
    }

    public Config setLogCollect(LogCollect logCollect) {
        this.logCollect = logCollect;
        return this;
    }

    public Config setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public Config setPersistentProcessName(String persistentProcessName) {
        this.persistentProcessName = persistentProcessName;
        return this;
    }

    public Config setLoadingActivityName(String loadingActivityName) {
        this.loadingActivityName = loadingActivityName;
        return this;
    }

    public Config setNeedKillSelf(boolean needKillSelf) {
        this.needKillSelf = needKillSelf;
        return this;
    }

    public Config setPackagePrefix(String packagePrefix) {
        this.packagePrefix = packagePrefix;
        return this;
    }

    public Config setDexOptProvider(Class<? extends BaseDexOptProvider> provider, String authority) {
        this.dexOptProvider = provider;
        this.dexOptAuthority = authority;
        return this;
    }

    public Config setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Config setBundleInstallDelay(boolean bundleInstallDelay) {
        this.bundleInstallDelay = bundleInstallDelay;
        return this;
    }

    public Config setHookAppBundles(Set<String> hookAppBundles) {
        this.hookAppBundles = hookAppBundles;
        return this;
    }

    public Config setIgnoreFontScaleInActivity(boolean ignoreFontScaleInActivity) {
        this.ignoreFontScaleInActivity = ignoreFontScaleInActivity;
        return this;
    }

    /** Interceptor for the activities of one bundle, named by its package. */
    public Config addInterceptor(String bundlePkgName, Interceptor interceptor) {
        interceptors.put(bundlePkgName, interceptor);
        return this;
    }

    /** Interceptor for every activity started from one process. */
    public Config addProcessInterceptor(String processName, Interceptor interceptor) {
        processInterceptors.put(processName, interceptor);
        return this;
    }

    public Config setIgnorePublishServiceCallingStacktraceForTemp(Set<String> names) {
        this.ignorePublishStacktraceNames = names;
        return this;
    }
}
