package com.iflytek.inputmethod.speech.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResInstall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Offline recognition resources: enabling offline speech through the installer that the
 * main bundle publishes accepts the downloaded package only when its engine library matches the
 * MD5 that the package's manifest lists; an accepted library is copied to where it is loaded from.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechAitalkEntityTest {

    private static final int ERROR_INVALID_ASSET_FILE = 800016;

    private Context context;
    private File resDir;
    private byte[] library;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resDir = new File(context.getFilesDir(), "aitalk/res");
        resDir.mkdirs();
        // a 32-bit ELF header: byte 5 (EI_CLASS) is 1
        library = new byte[]{0x7f, 'E', 'L', 'F', 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        write(new File(resDir, "libaitalk.so"), library);
    }

    @Test
    public void libraryMatchingTheManifestMd5IsAcceptedAndCopied() throws Exception {
        writeManifest(md5(library));

        assertEquals(0, installer().enableAitalk(context, true));
        File loaded = new File(context.getFilesDir(), "aitalk/lib/libaitalk.so");
        assertTrue(loaded.isFile());
        assertEquals(library.length, loaded.length());
    }

    @Test
    public void libraryWithAnotherMd5IsRefused() throws Exception {
        writeManifest("00000000000000000000000000000000");

        assertEquals(ERROR_INVALID_ASSET_FILE, installer().enableAitalk(context, true));
        assertTrue(!new File(context.getFilesDir(), "aitalk/lib/libaitalk.so").exists());
    }

    /** The offline-speech installer the main bundle publishes, as the speech settings reach it. */
    private static IAitalkResInstall installer() {
        return (IAitalkResInstall) FIGI.getBundleContext().getServiceSync(IAitalkResInstall.class.getName());
    }

    private void writeManifest(String md5) throws IOException {
        String json = "{\"so\":[{\"libaitalk.so\":\"" + md5 + "\"}]}";
        write(new File(resDir, "aitalk.json"), json.getBytes("UTF-8"));
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
