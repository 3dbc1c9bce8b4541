package com.iflytek.inputmethod.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps that content can be shared to: those that take ACTION_SEND of the given MIME types.
 */
public class ShareAppInfos {

    private final Context mContext;
    private final List<ResolveInfo> mApps = new ArrayList<>();

    public ShareAppInfos(Context context) {
        mContext = context;
    }

    /**
     * Finds the share targets for {@code mimeTypes}, leaving out {@code excludedPackages} and,
     * unless {@code includeSelf}, this app; {@code multiple} asks for ACTION_SEND_MULTIPLE.
     */
    public List<ResolveInfo> getAppInfData(String[] mimeTypes, String[] excludedPackages,
                                           boolean includeSelf, boolean multiple) {
        mApps.clear();
        PackageManager pm = mContext.getPackageManager();
        List<String> excluded = excludedPackages == null ? new ArrayList<String>() : Arrays.asList(excludedPackages);
        List<String> seen = new ArrayList<>();
        for (String type : mimeTypes) {
            Intent intent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            intent.setType(type);
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                String pkg = info.activityInfo.packageName;
                String key = pkg + "/" + info.activityInfo.name;
                if (seen.contains(key) || excluded.contains(pkg)
                        || (!includeSelf && pkg.equals(mContext.getPackageName()))) {
                    continue;
                }
                seen.add(key);
                mApps.add(info);
            }
        }
        return mApps;
    }
}
