/*
 * Supplies the assistant animation for a type from the resource package named by the currently
 * valid search plan. resolvePlan compares the plan's resource md5 with the md5 cached for that
 * type. On a mismatch, startDownload fetches the zip, and its success callback runs unpackAndCache
 * to extract it into getAnimDir(type), parse it and fill planCache. A theme's own assistant
 * animation takes priority, and files are deleted once no plan has been valid for 48 hours.
 */
package app

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.api.search.interfaces.OnFileLoadListener
import com.iflytek.inputmethod.api.search.utils.SearchSugUtils
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.search.SearchPlanDebugLog
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData
import com.iflytek.inputmethod.input.data.interfaces.InputData
import java.io.File

class AssistantDataLoader(private var inputData: InputData?, private val context: Context) {

    private var lastCheckTime: Long = 0
    /**
     * Time at which resolvePlan last saw a non-null plan. It stays 0 until then, so isPlanFresh is
     * false before any plan has been seen.
     */
    private var lastValidTime: Long = 0
    /**
     * Per type, the md5 the animation was built from and the parsed animation. It stays null until
     * the first successful unpack, so removes and clears before that do nothing.
     */
    private var planCache: MutableMap<Int, Pair<String, AnimPlan>>? = null
    private var animLoader: AnimPackageLoader? = null

    fun getAnimPlan(type: Int): AnimPlan? {
        SearchPlanDebugLog.logPlanStart("156")
        val themeAnimData = inputData?.theme?.assistantAnimData
        if (themeAnimData != null) {
            // When the theme brings its own animation, the plan's animation is not returned. The
            // cached entry is dropped only if no plan is valid now.
            clearStalePlan(type)
            return null
        }
        val planData = getValidPlan()
        val result = resolvePlan(planData, type)
        // With no result and no valid plan for 48 hours, the cache and the type's unpacked files
        // are deleted. For example, on a first call with no plan, lastValidTime is 0, so this runs
        // at once.
        if (result == null && !isPlanFresh()) {
            planCache?.clear()
            FileUtils.deleteFile(getAnimDir(type))
        }
        return result
    }

    fun resolvePlan(planData: SearchPlanPublicData?, type: Int): AnimPlan? {
        if (planData != null) {
            if (Logging.isDebugLogging()) {
                SearchPlanDebugLog.logValidPlanDetailInfo(planData)
            }
            lastValidTime = System.currentTimeMillis()
            val md5 = SearchSugUtils.getPlanExtraStr(planData.mExtra, "uploadresmd5")
            if (md5 != null) {
                val cached = planCache?.get(type)
                if (cached != null) {
                    if (TextUtils.equals(md5, cached.first)) {
                        return cached.second
                    }
                    // A newer package is fetched, but the old animation held in cached is still
                    // returned, even though startDownload removes it from planCache.
                    startDownload(md5, SearchSugUtils.getPlanExtraStr(planData.mExtra, "uploadres"), type)
                    return cached.second
                }
                startDownload(md5, SearchSugUtils.getPlanExtraStr(planData.mExtra, "uploadres"), type)
                // After the remove in startDownload, this is non-null only if the load listener
                // stored an entry before loadFile returned.
                return planCache?.get(type)?.second
            }
        }

        planCache?.remove(type)
        return null
    }

    private fun getValidPlan(): SearchPlanPublicData? {
        val bxManager = inputData?.bxManager
        if (bxManager != null) {
            return bxManager.getCurValidPlanBySusMode("156")
        }
        return null
    }

    private fun clearStalePlan(type: Int) {
        if (planCache != null && getValidPlan() == null) {
            planCache?.remove(type)
        }
    }

    private fun startDownload(md5: String, url: String?, planKey: Int) {
        planCache?.remove(planKey)
        // shouldDownloadNow is reached only when url is non-null, so only real attempts move the
        // throttle time. The cache entry is removed either way.
        if (url != null && shouldDownloadNow()) {
            SearchPlanDebugLog.logPlanProcess("156", "start download ")
            inputData?.bxManager?.loadFile(url, md5, 30 * 24 * 60 * 60 * 1000L, object : OnFileLoadListener {
                override fun onLoadSuccess(fileUrl: String, fileName: String?, filePath: String, extras: Map<String, Any>?) {
                    SearchPlanDebugLog.logPlanProcess("156", " download success， fileUrl: $fileUrl, filePath: $filePath")
                    unpackAndCache(filePath, md5, planKey)
                }

                override fun onLoadFailure(fileUrl: String, errorCode: Int, errorMsg: String?, extras: Map<String, Any>?) {
                    SearchPlanDebugLog.logPlanAborted("156", " download failed， fileUrl: $fileUrl, errorCode: $errorCode, errorMsg: $errorMsg")
                }
            }, null)
        }
    }

    private fun unpackAndCache(zipPath: String, md5: String, planKey: Int) {
        try {
            val animDir = getAnimDir(planKey)
            FileUtils.deleteFile(animDir)
            val destPath = animDir + File.separator + "assistant"
            val unzipResult = ZipUtils.unZip(zipPath, animDir, null)
            if (unzipResult != null) {
                val extractedPath = animDir + File.separator + unzipResult
                val extractedFile = File(extractedPath)
                // The unzip result is treated as the name of what was extracted under animDir and
                // is renamed to assistant there. If the file is missing or the rename fails,
                // nothing is cached.
                if (extractedFile.exists() && extractedFile.renameTo(File(destPath))) {
                    if (animLoader == null) {
                        animLoader = AnimPackageLoader(context)
                    }
                    animLoader?.setThemePath(animDir, false)
                    val animData = animLoader?.parse()
                    if (animData != null && animData.isValid()) {
                        animData.setThemeDir(animDir)
                        val cache = planCache ?: LinkedHashMap<Int, Pair<String, AnimPlan>>().also { planCache = it }
                        cache[planKey] = Pair(md5, animData)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure while unpacking or parsing is reported, and no cache entry is written
            // for this key.
            CrashHelper.throwCatchException(e)
        }
    }

    fun getAnimDir(type: Int): String {
        val parentDir = context.filesDir ?: File("data/data/" + context.packageName + "/files")
        // Type 1 uses aibirdad and every other type uses assistantAnim. For example, for type 0 a
        // filesDir of /data/user/0/pkg/files gives /data/user/0/pkg/files/assistantAnim.
        val subDir = if (type == 1) "aibirdad" else "assistantAnim"
        return parentDir.absolutePath + File.separator + subDir
    }

    private fun shouldDownloadNow(): Boolean {
        val now = System.currentTimeMillis()
        // Allows one download attempt per 10 seconds, shared by all types. abs lets a clock that
        // moved backwards pass rather than block.
        if (Math.abs(now - lastCheckTime) > 10000) {
            lastCheckTime = now
            return true
        } else {
            SearchPlanDebugLog.logPlanAborted("156", "Time interval not reached")
            return false
        }
    }

    private fun isPlanFresh(): Boolean {
        // Fresh means a plan was seen within 48 hours (172,800,000 ms), in either clock direction.
        return Math.abs(System.currentTimeMillis() - lastValidTime) < 48 * 60 * 60 * 1000L
    }

    companion object
}
