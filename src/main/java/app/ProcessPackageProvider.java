package app;

import android.content.Context;

import com.iflytek.common.util.system.PackageUtils;

import java.util.Map;

/**
 * The package id each of the app's processes uses with the BLC config store, from the map FlyApp
 * builds by process name.
 */
public class ProcessPackageProvider {

    private final Context context;
    private final Map<String, String> packageMap;

    public ProcessPackageProvider(Context context, Map<String, String> packageMap) {
        this.context = context;
        this.packageMap = packageMap;
    }

    /** The id for the current process, or null for a process the map does not name. */
    public String getPackageId() {
        return packageMap.get(PackageUtils.getProcessName(context));
    }
}
