package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

/**
 * Checks that a package file (a language package) is signed with the same certificates as the
 * input method itself. A build that carries no signature of its own lets no package pass.
 */
public class IFlyImeSignCheck {

    private final Context mContext;

    public IFlyImeSignCheck(Context context) {
        mContext = context;
    }

    /** True only when the file's signatures equal the input method's own, and both have some. */
    public boolean isSignatureValid(String filePath) {
        if (filePath == null) {
            return false;
        }
        Signature[] own = getOwnSignatures();
        if (own == null || own.length == 0) {
            return false;
        }
        PackageInfo info;
        try {
            info = mContext.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
            return false;
        }
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        Signature[] theirs = info.signatures.clone();
        Signature[] ours = own.clone();
        Arrays.sort(theirs, (a, b) -> a.toCharsString().compareTo(b.toCharsString()));
        Arrays.sort(ours, (a, b) -> a.toCharsString().compareTo(b.toCharsString()));
        return Arrays.equals(theirs, ours);
    }

    private Signature[] getOwnSignatures() {
        try {
            PackageInfo info = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return info == null ? null : info.signatures;
        } catch (Throwable e) {
            return null;
        }
    }
}
