/*
 * Writes a one-entry zip with no signature into the cache directory, passes it to
 * LanguageInstallManager.installInPath and waits for either the error callback or the finish
 * callback. The code heard must equal LanguageConstant.ERROR, and the zip's entry must not appear
 * under the files directory.
 */
package com.iflytek.inputmethod.depend.input.language.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A language package that is not signed with the input method's certificate is refused: the
 * listener hears an error and nothing is unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageInstallManagerTest {

    @Test
    public void unsignedPackageIsNotInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pkg = new File(context.getCacheDir(), "language_ru_1.0.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("ru.txt"));
            zip.write("ru".getBytes("UTF-8"));
            zip.closeEntry();
        }
        // Holds the code from onLocalInstallError; a finish callback leaves it at its starting
        // value of 1.
        final AtomicInteger error = new AtomicInteger(1);
        // Either callback opens the latch, so a finish instead of an error is caught by the code
        // check, not by a time-out.
        final CountDownLatch done = new CountDownLatch(1);
        new LanguageInstallManager(context).installInPath(pkg.getAbsolutePath(), pkg.getName(), "1.0",
                new LanguageInstallManager.LocalInstallResultListener() {
                    @Override
                    public void onLocalInstallError(int errorCode, String apkName) {
                        error.set(errorCode);
                        done.countDown();
                    }

                    @Override
                    public void onLocalInstallFinish(String apkName, int status, String versionName) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(LanguageConstant.ERROR, error.get());
        // The path puts the zip's one entry under folders for language ru and version 1.0 in the
        // files directory, matching the package name and version passed above.
        assertFalse(new File(context.getFilesDir(), "language/ru/1.0/ru.txt").exists());
    }
}
