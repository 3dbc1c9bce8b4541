/*
 * Unzips the file held in fileRef into zipPath using ZipUtils, reading the Ref on invoke, so the
 * file may be set after construction.
 */
package app

import com.iflytek.common.util.data.ZipUtils
import java.io.File
import kotlin.jvm.internal.Ref

private class UnzipSceneCoroutineAlt(
    private val fileRef: Ref.ObjectRef<File>,
    private val zipPath: String
) {
    operator fun invoke() = ZipUtils.unZip(fileRef.element.absolutePath, zipPath, false)
}
