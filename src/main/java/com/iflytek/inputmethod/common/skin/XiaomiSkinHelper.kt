/*
 * Manages the built-in skin packages kept in the app-files directory named xiaomiTheme. On the
 * channel reported by Settings.isXiaoMiChannel(), copyAssetXiaoMiSkin hands a MiuiSkinPackager for
 * that directory to AsyncExecutor when the directory has no files yet. enableXiaomiTheme then
 * passes the path of one of two package files in that directory to a callback. Both existence
 * checks read the same directory listing, but hasXiaomiTheme answers true on that channel without
 * looking.
 */
package com.iflytek.inputmethod.common.skin

import android.content.Context
import android.text.TextUtils

import app.MiuiSkinPackager

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.sdk.thread.AsyncExecutor

import java.io.File

object XiaomiSkinHelper {
    const val TAG = "XiaomiSkinHelper"

    const val SKIN_MI_WITHTE_NAME = "white_miui.it"
    const val SKIN_MI_BLACK_NAME = "black_miui.it"

    //以包形式的内置皮肤
    const val SKIN_MI_WITHTE_ASSETS_DIR = "theme/white_miui"
    const val SKIN_MI_BLACK_ASSETS_DIR = "theme/black_miui"

    const val SKIN_MI_WITHTE_DIR = "white_miui"
    const val SKIN_MI_BLACK_DIR = "black_miui"

    fun copyAssetXiaoMiSkin(
        context: Context,
    ) {
        if (!Settings.isXiaoMiChannel()) {
            return
        }
        val filePath = ResourceFile.getPathInAppFiles(context, "xiaomiTheme")
        // A directory that is missing, unreadable or empty lists as null or empty, so packaging
        // runs; if any file at all is present, packaging is skipped.
        if (!xiaomiThemeInFiles(context)) {
            val packager = MiuiSkinPackager(filePath, context)
            AsyncExecutor.execute(packager)
        }
    }

    fun enableXiaomiTheme(themeId: String, context: Context, enbale: (String) -> Unit) {
        // Only this exact id selects the white package; every other id falls through to the black
        // package.
        if (TextUtils.equals(themeId, "88655520-182d-11ec-b521-0800200c9a66")) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "启用本地小米白色皮肤包")
            }
            enbale(ResourceFile.getPathInAppFiles(context, "xiaomiTheme") + File.separator + SKIN_MI_WITHTE_NAME)
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "启用本地小米黑色皮肤包")
            }
            enbale(ResourceFile.getPathInAppFiles(context, "xiaomiTheme") + File.separator + SKIN_MI_BLACK_NAME)
        }
    }

    fun xiaomiThemeInFiles(
        context: Context,
    ): Boolean {
        val path = ResourceFile.getPathInAppFiles(context, "xiaomiTheme")
        val file = File(path)
        val files = file.listFiles()
        return files != null && files.isNotEmpty()
    }

    fun hasXiaomiTheme(context: Context): Boolean {
        if (Settings.isXiaoMiChannel()) {
            return true
        }
        val path = ResourceFile.getPathInAppFiles(context, "xiaomiTheme")
        val file = File(path)
        val files = file.listFiles()
        return files != null && files.isNotEmpty()
    }
}
