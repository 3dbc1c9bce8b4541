package app

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unzips the search advice resource into targetDir and returns the name of the database it held
 * (a file named search_advice_<version>.db), or null when the zip holds none or cannot be read.
 */
internal fun unzipSearchAdviceDb(zipFile: File, targetDir: String): String? {
    val dbName = "search_advice_[a-zA-Z0-9_]+\\.db".toRegex()
    var found: String? = null
    try {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val name = File(entry.name).name
                if (!entry.isDirectory && dbName.matches(name)) {
                    FileOutputStream(File(targetDir, name)).use { out -> zip.copyTo(out) }
                    found = name
                }
                entry = zip.nextEntry
            }
        }
    } catch (e: Exception) {
        return null
    }
    return found
}
