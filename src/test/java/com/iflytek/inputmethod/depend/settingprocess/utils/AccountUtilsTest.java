/*
 * Writes a JSON skin list to the recover path from ThemeConstants. AccountUtils.getRecoverSkinIds
 * must return the mResId values in list order, and null once the file is gone. The second test
 * fills a cache folder with two ".it" files and one other file. getSkinIdsInSpecifiedPath must
 * return only the ".it" names, without the extension.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Restoring an account backup: the skins to restore are read from the backed-up skin list, and
 * the skins kept in a folder are known by their ".it" description files.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void recoverSkinIdsComeFromTheBackedUpSkinList() {
        String recoverFile = ThemeConstants.getShopSkinRecoverFile();
        // The parent folder may not exist yet, and the write would fail without it.
        new File(recoverFile).getParentFile().mkdirs();
        FileUtils.writeStringToFile("[{\"mResId\":\"skin-a\"},{\"mResId\":\"skin-b\"}]", recoverFile, true, false);

        assertArrayEquals(new String[]{"skin-a", "skin-b"}, AccountUtils.getRecoverSkinIds());

        // With the file deleted the result is null, not an empty array.
        new File(recoverFile).delete();
        assertNull(AccountUtils.getRecoverSkinIds());
    }

    @Test
    public void skinIdsInFolderAreTheNamesOfItsDescriptionFiles() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skins");
        folder.mkdirs();
        new File(folder, "red.it").createNewFile();
        new File(folder, "blue.it").createNewFile();
        // A file with another extension, which must not show up as a skin id.
        new File(folder, "notes.txt").createNewFile();

        String[] ids = AccountUtils.getSkinIdsInSpecifiedPath(folder.getAbsolutePath());
        // The order of a directory listing is not defined, so the ids are sorted before comparing.
        Arrays.sort(ids);

        assertArrayEquals(new String[]{"blue", "red"}, ids);
    }
}
