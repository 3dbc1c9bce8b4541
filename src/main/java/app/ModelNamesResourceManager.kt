/*
 * Downloads, unpacks and turns on an engine resource whose two files are named name_pattern.lit
 * and name_pattern_trigger_table.bin. checkModelNamesUpdate compares the server's update time with
 * the saved one and, when they differ, saves the new time and calls launchResourceDownload.
 * launchResourceDownload picks a network type or gives up, then on a coroutine fetches the zip,
 * unzips it into the files dir, moves both files to their engine paths and calls loadResources.
 * loadResources enables the engine dictionary on the main thread, or sets the paused flag when it
 * has to wait. Any failure clears the saved time.
 */
package app

import android.content.Context
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.common.util.Ime
import com.iflytek.inputmethod.common.util.ResourceDownloadHelper
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.account.UserUtils
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object ModelNamesResourceManager {
    private const val TAG = "ModelNamesResManager"

    /** When the model names resource was last saved; cleared when an update fails to unpack. */
    private const val SAVE_TIME_KEY = "key_resource_type_save_time_80"

    // Network type used for a normal (non-silent) download
    private const val NET_TYPE_NORMAL = 262156

    // Network type used for a silent download
    private const val NET_TYPE_SILENT = 786444

    /**
     * SupervisorJob keeps one failed download from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Ime)
    /**
     * These services are fetched synchronously when the object is first touched, so every caller
     * pays that lookup once.
     */
    private val imeCore = FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name) as IImeCore

    private val smartDecode: SmartDecode =
        FIGI.getBundleContext().getServiceSync(SmartDecode::class.java.name) as SmartDecode
    private val context: Context = FIGI.getBundleContext().getApplicationContext()

    // Set when the downloaded resources could not be loaded right away
    @Volatile
    private var paused = false

    /**
     * Lets other code clear or set the deferred-load flag that loadResources raises.
     */
    fun setPaused(value: Boolean) {
        paused = value
    }

    fun isPaused(): Boolean = paused

    fun checkModelNamesUpdate(response: GetResFileProtos.ResFileResponse?) {
        // A null response, or an empty category or resource list, ends the check; only the first
        // resource of the first category is looked at.
        val item = response?.cat?.getOrNull(0)?.res?.getOrNull(0) ?: return
        val resourceType = 80
        val spKey = SAVE_TIME_KEY
        val oldUpdateTime = RunConfig.getString(spKey, "")

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "人名模式资源 check检查:  $resourceType, lastUpTime=$oldUpdateTime")
        }

        // Any difference, not only a newer time, counts as an update; the time is saved before the
        // download starts, so a repeat check with the same time does nothing.
        if (item.upTime != oldUpdateTime) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "人名模式资源 check检查: $resourceType, update=${item.upTime}, ${item.linkUrl}")
            }
            RunConfig.setString(spKey, item.upTime)
            launchResourceDownload(resItem = item)
        }
    }

    /**
     * With fromSystemHwr every gate is skipped and the normal network type is used. Example: no
     * engine file, new user, switch 1 gives silent, 2 gives normal, anything else stops; an older
     * user downloads silently only on switch 2. With the file present, a user-changed setting that
     * is off stops, one that is on gives normal, and an unchanged setting gives silent.
     */
    fun launchResourceDownload(resItem: GetResFileProtos.ResItem? = null, fromSystemHwr: Boolean = false) {
        var downLoadNetType = NET_TYPE_NORMAL
        val resourceFile = File(ResourceFile.getModelNamesEngineFilePath(context))
        if (!fromSystemHwr) {
            if (!resourceFile.exists()) {
                val modeNamesAutoDownloadSwitch = BlcConfig.getConfigValue("010333")
                if (UserUtils.isNewUserByUid(false)) {
                    when (modeNamesAutoDownloadSwitch) {
                        1 -> {
                            //仅Wi-Fi下静默更新
                            downLoadNetType = NET_TYPE_SILENT
                        }
                        2 -> {
                            downLoadNetType = NET_TYPE_NORMAL
                        }
                        else -> {
                            //不静默更新
                            return
                        }
                    }
                } else {
                    if (modeNamesAutoDownloadSwitch == 2) {
                        downLoadNetType = NET_TYPE_SILENT
                    } else {
                        return
                    }
                }
            } else {
                if (RunConfig.isModelNamesUserOperateChanged()) {
                    if (!Settings.isModelNamesEnable()) {
                        return
                    }
                } else {
                    //保持静默更新
                    downLoadNetType = NET_TYPE_SILENT
                }
            }
        }

        scope.launch {
            try {
                // No update (or none to be had): the installed resource, if any, is loaded as a downloaded one is.
                val resItem = resItem ?: ResourceDownloadHelper.checkResource(context, 80, resourceFile.exists())
                    ?: return@launch loadResources(resourceFile)
                val saveDir = ResourceFile.getResourceDownloadDir(context)
                val fileName = "mode_names.zip"

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "人名模式引擎资源开始检查资源下载，是否静默下载：${downLoadNetType == NET_TYPE_SILENT}")
                }
                val file = ResourceDownloadHelper.downloadResource(
                    context,
                    resItem.linkUrl,
                    saveDir,
                    fileName,
                    false,
                    0,
                    downLoadNetType
                )
                if (Logging.isDebugLogging()) {
                    Logging.d(
                        TAG,
                        "[${Thread.currentThread().name} ${coroutineContext[Job]}] modelNames resources download success"
                    )
                }

                // The archive is unpacked into the app files dir; the returned name is joined to
                // that dir to find both files.
                val unZipPath = ZipUtils.unZip(file?.absolutePath, FileUtils.getFilesDirStr(context), true)

                val parseDir = unZipPath?.let { FileUtils.getFilesDirStr(context) + File.separator + it }
                val resource1File = File(parseDir,"name_pattern.lit")
                val resource2File = File(parseDir,"name_pattern_trigger_table.bin")
                val resource1TargetFile = File(ResourceFile.getModelNamesEngineFilePath(context))
                val resource2TargetFile =  File(ResourceFile.getModelNamesTriggerFilePath(context))

                // Old targets are deleted first so the renamed files take their place.
                if (resource1TargetFile.exists()) {
                    FileUtils.deleteFile(resource1TargetFile)
                }

                if (resource2TargetFile.exists()) {
                    FileUtils.deleteFile(resource2TargetFile)
                }

                resource1File.renameTo(resource1TargetFile)
                resource2File.renameTo(resource2TargetFile)

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "modelNames resources unzip and move success")
                }

                // resourceFile has the same path as resource1TargetFile, so this checks the file
                // just moved in.
                loadResources(resourceFile)
            } catch (e: Exception) {
                // A failed download, unzip or move clears the saved time, so a later check no
                // longer matches the failed update's time.
                RunConfig.setString(SAVE_TIME_KEY, "")
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, e.message)
                }
            }
        }
    }

    /**
     * Main.immediate runs at once when already on the main thread instead of posting.
     */
    private suspend fun loadResources(resourceFile: File) = withContext(Dispatchers.Main.immediate) {
        if (!resourceFile.exists()) return@withContext
        // Load now unless the input view is showing or the feature is off; otherwise defer
        if (imeCore.isStartInputView() || !Settings.isModelNamesEnable()) {
            paused = true
        } else {
            paused = false
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "start load modelNames resources")
            }
            // Turns on the engine dictionary of type 6.
            smartDecode.setEngineDictEnableByType(6, true)
        }
    }
}
