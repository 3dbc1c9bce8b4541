package com.iflytek.inputmethod.depend.input.language.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LanguageInstallManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the one answer an install gives. */
    private static final class Result implements LanguageInstallManager.LocalInstallResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        String path;
        Integer error;

        @Override
        public void onLocalInstallError(int erroCode, String apkName) {
            error = erroCode;
            done.countDown();
        }

        @Override
        public void onLocalInstallFinish(String apkName, int status, String versionName) {
            path = apkName;
            done.countDown();
        }
    }

    @Test
    public void unsignedPackageIsRefusedAndNothingIsUnpacked() throws Exception {
        File folder = new File(context.getCacheDir(), "sd_language");
        folder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "language_ru_1.0.zip")))) {
            zip.putNextEntry(new ZipEntry("language_info.json"));
            zip.write("{\"id\":20}".getBytes("UTF-8"));
            zip.closeEntry();
        }
        Result result = new Result();

        new LanguageInstallManager(context).installInPath(folder.getAbsolutePath(), "language_ru_1.0.zip", null, result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.path);
        assertEquals(Integer.valueOf(-1), result.error);
        assertFalse(new File(context.getFilesDir(), "language" + File.separator + "ru").exists());
    }

    @Test
    public void missingPackageIsReportedAsAnError() throws Exception {
        Result result = new Result();

        new LanguageInstallManager(context).installInPath(context.getCacheDir().getAbsolutePath(),
                "language_xx_2.0.zip", "2.0", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.path);
        assertEquals(Integer.valueOf(-1), result.error);
    }
}
