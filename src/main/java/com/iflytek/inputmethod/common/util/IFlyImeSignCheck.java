package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks that a package file the input method installs (a language package, a signed zip) is
 * signed with the input method's own certificate: every entry must carry a signature of that
 * certificate. A build that carries no signature of its own lets no package pass.
 */
public class IFlyImeSignCheck {

    private final Context mContext;

    public IFlyImeSignCheck(Context context) {
        mContext = context;
    }

    /** True only when every entry of the file is signed with one of the input method's own certificates. */
    public boolean isSignatureValid(String filePath) {
        Signature[] own = getOwnSignatures();
        if (filePath == null || own == null || own.length == 0) {
            return false;
        }
        byte[] buffer = new byte[8192];
        boolean signedEntry = false;
        try (JarFile jar = new JarFile(filePath, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The certificates are known only once the entry has been read through.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // read to the end so that the entry's signature is verified
                    }
                }
                if (!signedByOwn(entry.getCertificates(), own)) {
                    return false;
                }
                signedEntry = true;
            }
        } catch (Throwable e) {
            // unreadable, or an entry whose content does not match its signature
            return false;
        }
        return signedEntry;
    }

    private static boolean signedByOwn(Certificate[] certificates, Signature[] own) throws Exception {
        if (certificates == null) {
            return false;
        }
        for (Certificate certificate : certificates) {
            byte[] encoded = certificate.getEncoded();
            for (Signature signature : own) {
                if (Arrays.equals(encoded, signature.toByteArray())) {
                    return true;
                }
            }
        }
        return false;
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
