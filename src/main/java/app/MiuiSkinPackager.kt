/*
 * Runnable that copies the white and black skin folders from assets into folders under themeDir,
 * zips each folder into a .it file beside it, and then deletes the copied folders.
 */
package app

import android.content.Context
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import java.io.File

/**
 * 将 assets 中的小米皮肤包复制并压缩。
 */
class MiuiSkinPackager(
    private val themeDir: String,
    private val context: Context
) : Runnable {
    override fun run() {
        // Each copy target is nested one level inside the folder that is later zipped; with
        // themeDir "/files/theme", assets go to /files/theme/white_miui/white_miui, and
        // /files/theme/white_miui is zipped.
        val whiteMiuiPath = themeDir + File.separator + "white_miui" + File.separator + "white_miui"
        val blackMiuiPath = themeDir + File.separator + "black_miui" + File.separator + "black_miui"
        val whiteMiuiItPath = themeDir + File.separator + "white_miui"
        val blackMiuiItPath = themeDir + File.separator + "black_miui"

        FileUtils.copyDirFromAssets(context, "theme/white_miui", whiteMiuiPath, true)
        FileUtils.copyDirFromAssets(context, "theme/black_miui", blackMiuiPath, true)

        ZipUtils.zip(whiteMiuiItPath, themeDir + File.separator + "white_miui.it")
        ZipUtils.zip(blackMiuiItPath, themeDir + File.separator + "black_miui.it")

        // Only the staging folders are removed; the two .it archives next to them remain.
        FileUtils.deleteFile(whiteMiuiItPath)
        FileUtils.deleteFile(blackMiuiItPath)

        if (Logging.isDebugLogging()) {
            Logging.d("XiaomiSkinHelper", "\u5c0f\u7c73\u76ae\u80a4\u5305\u62f7\u8d1d\u538b\u7f29\u5230\u672c\u5730file\u76ee\u5f55\u5b8c\u6210")
        }
    }
}
