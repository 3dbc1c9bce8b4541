/*
 * Shows scene-specific search suggestions next to the keyboard while the user types pinyin in
 * configured apps. attachInput connects the manager to the input services and registers for
 * input-data changes. Each change carrying flag 2 runs the isSearchEnabled checks and queues a
 * PinyinSearch on an unbounded channel. That channel's collector queries the dao on the Ime
 * dispatcher, retrying shorter prefixes when needed, and hands the results to the main thread for
 * display. The dao is opened from the newest matching database file, or from a zip unpacked after
 * a resource download that is triggered through a conflated channel, and release undoes the
 * listener, observer and alarm registrations.
 */
package app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.annotation.WorkerThread
import android.support.v4.view.ViewCompat
import android.text.format.DateUtils
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.MainThread
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.ResourceDownloadHelper
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.common.util.Ime
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.scenesearchadvice.db.SearchAdviceDb
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * A process-wide singleton, so its state and coroutine scope outlive any single
 * attachInput/release pair; release clears references but leaves the dao, cache and scope in place
 * for the next attach.
 */
object SceneSearchAdviceManager : InputDataChangeListener, ScaleObserver {
    /**
     * Written on the main thread by attachInput/release and read from the Ime coroutines, hence
     * volatile; false makes isSearchEnabled fail and stops showCandidates from displaying
     * anything.
     */
    @Volatile
    private var active = false
  
    private var imeCoreService: ImeCoreService? = null
  
    internal var inputData: InputData? = null
  
    private var composingViewManager: IComposingViewManager? = null
    /**
     * Latest non-empty composing text, or empty when there is none; showCandidates compares each
     * finished search against it so that results for stale keystrokes are discarded.
     */
    private var lastComposingText: String? = ""
    private var composingPinyinCloudManager: IComposingPinyinCloudManager? = null
    internal var displayCallback: DisplayCallback? = null
    private var inputSkinService: InputSkinService? = null
    /**
     * Held weakly, so the view can be collected while hidden; showCandidates builds a new one when
     * the reference is empty.
     */
    private var candidateViewRef: WeakReference<SceneSearchAdviceView>? = null
    private var inputMode: InputMode? = null
    /**
     * Tracks whether showCandidateView last succeeded; postResourceRefresh re-lays the view out
     * only when this is true.
     */
    var candidateShown = false
        private set

    fun isCandidateShown(): Boolean = candidateShown
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other flow or later
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Ime)
    /**
     * Conflated, so several refresh requests made before the collector runs collapse into a single
     * downloadAndLoadDao pass.
     */
    private val resourceCheckChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Unlimited, so trySend never fails on a keystroke; every queued search runs, and
     * showCandidates drops results that no longer match the composing text.
     */
    private val searchChannel = Channel<PinyinSearch>(Channel.UNLIMITED)
  
    /**
     * Set once loadLatestDao has scanned the database directory, so that scan happens at most once
     * for the life of the object.
     */
    @Volatile
    private var databaseChecked = false
  
    init {
        // Resource checks are skipped while the BlcConfig switch is off; otherwise each signal
        // runs downloadAndLoadDao on the scope's Ime dispatcher.
        resourceCheckChannel.consumeAsFlow()
                .filter { BlcConfig.isSearchAdviceOpen() }
                .onEach { downloadAndLoadDao() }
                .launchIn(scope)
        // Searches run sequentially on the Ime dispatcher and only the display step switches to
        // Main, because showCandidates touches views.
        searchChannel.consumeAsFlow()
                .map { it to search(it) }
                .onEach { (pinyinSearch, result) ->
                    withContext(Dispatchers.Main) {
                        // toList keeps the LinkedHashSet order, so direct matches come before the
                        // shorter-prefix fallbacks.
                        showCandidates(pinyinSearch, result.toList())
                    }
                }
                .launchIn(scope)
    }

    /**
     * Updated as a side effect of isSearchEnabled (true when the layout mode is 0), and read when
     * onInputDataChanged builds the next PinyinSearch.
     */
    private var pinyin9Mode = false
  
    /**
     * Written on the Ime dispatcher by loadAdviceDao and read by searches, hence volatile; stays
     * null until a matching database opens.
     */
    @Volatile
    private var searchAdviceDao: SearchDao? = null
  
    /**
     * Only files such as search_advice_v2.db qualify, both when scanning the database directory
     * and before any file is opened.
     */
    private val dbNamePattern = "search_advice_[a-zA-Z0-9_]+\\.db".toRegex()
  
    /**
     * Holds up to 20 result sets, keyed by the PinyinSearch value, including its searchKey.
     */
    private val searchCache = LruCache<PinyinSearch, Set<String>>(20)
    /**
     * Horizontal insets shared by both display paths: margins in the inline layout, and a width
     * reduction plus offset in the popup path.
     */
    internal var leftMargin = 0
    internal var rightMargin = 0
    /**
     * Maps an edited app's package name to its scene; isSearchEnabled refuses any package missing
     * from it or whose input type differs.
     */
    @Volatile
    internal var packageConfigs: Map<String, SearchAdviceScene> = emptyMap()

    internal var inputViewParams: InputViewParams? = null
    private var inputScaleService: InputScaleService? = null
    /**
     * Scale changes only trigger a re-layout of a visible view; the margins computed in
     * attachInput are not recalculated here.
     */
    override fun onScaleChanged() {
        postResourceRefresh()
    }
  
    /**
     * Must run on the main thread; the fields it sets are all dereferenced with !! later by
     * showCandidates and showCandidateView, so those only work after this call.
     */
    @MainThread
    fun attachInput(
        imeCoreService: ImeCoreService,
        inputViewParams: InputViewParams,
        composingViewManager: IComposingViewManager,
        composingPinyinCloudManager: IComposingPinyinCloudManager,
        callback: DisplayCallback,
        data: InputData
    ) {
        this.imeCoreService = imeCoreService
        this.inputViewParams = inputViewParams
        this.composingViewManager = composingViewManager
        this.composingPinyinCloudManager = composingPinyinCloudManager
        this.displayCallback = callback
        this.inputData = data
        // Registers for flag 2, which onInputDataChanged checks before doing any work.
        data.addOnInputDataChangeListener(2L, this)
        active = true
        // Each service lookup may yield null; a null inputMode makes isSearchEnabled return false.
        inputMode = FIGI.getBundleContext()
                .getServiceSync(InputMode::class.java.name) as InputMode?
        inputSkinService = FIGI.getBundleContext()
                .getServiceSync(InputSkinService::class.java.name) as InputSkinService?
        inputScaleService = FIGI.getBundleContext()
                .getServiceSync(InputScaleService::class.java.name) as InputScaleService?
        inputScaleService?.addObserver(this)
        composingViewManager.addSmartLineViewAddObserver(smartLineObserver)
        // Must be assigned before setupStatisticsAlarm, which reads appContext for the alarm
        // service and receiver registration.
        this.appContext = imeCoreService.context
    
        // Alarm or receiver setup failures are swallowed so they never block attaching input.
        try {
            setupStatisticsAlarm()
        } catch (e: Exception) {
        }
        scope.launch {
            try {
                val service = FIGI.getBundleContext()
                        .getServiceSync(InputScaleService::class.java.name) as? InputScaleService
                val scaleBean = service?.scaleBean
                // Scale-service margins take priority; the dimension resources are used only when
                // no scale bean is available.
                leftMargin = scaleBean?.imeCoreLeftMargin
                        ?: imeCoreService.context.resources.getDimensionPixelSize(
                                R.dimen.positive_switch_margin_left
                        )
                rightMargin = scaleBean?.imeCoreRightMargin
                        ?: imeCoreService.context.resources.getDimensionPixelSize(
                                R.dimen.positive_switch_text_margin_right
                        )
                // Failures in margin lookup or scene loading are swallowed, so loadLatestDao below
                // still runs.
                LoadSearchScenesCoroutine()()
            } catch (e: Exception) {
            }
        
            loadLatestDao()
        }
    }
  
    /**
     * Does disk work, so it runs on the Ime coroutine scope, either from attachInput or at the
     * start of downloadAndLoadDao.
     */
    @WorkerThread
    private fun loadLatestDao() {
        if (databaseChecked) return
        val applicationContext: Context =
                FIGI.getBundleContext().getApplicationContext()
        // Set before the scan, so a later call returns early even when no database was found.
        databaseChecked = true
        if (null == searchAdviceDao) {
            // Keeps the most recently modified matching file; for example, a.db modified at 100
            // and b.db modified at 200 gives b.db, and no matches gives null.
            val newestDb: String? = applicationContext.databaseList()
                    .filter { dbNamePattern.matches(it) }
                    .reduceOrNull { acc, s ->
                        if (applicationContext.getDatabasePath(acc).lastModified()
                                < applicationContext.getDatabasePath(s).lastModified()) s else acc
                    }
            if (newestDb != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d("SceneSearchAdviceManager", "init load advice dao")
                }
                // The parent of the path for a dummy name "tmp" is the app's database directory,
                // where the chosen file lives.
                loadAdviceDao(File(applicationContext.getDatabasePath("tmp").parent, newestDb))
                if (Logging.isDebugLogging()) {
                    Logging.d("SceneSearchAdviceManager", "init check resource")
                }
                // With an existing database loaded, a resource check is still queued so a newer
                // version can be fetched.
                resourceCheckChannel.trySend(Unit)
            }
        }
    }

    /**
     * When the switch is on, a check is queued only while search is currently enabled; when the
     * switch is off, any pending download of the last known resource URL is removed.
     */
    fun refreshSearchAdvice() {
        if (isSearchEnabled() && BlcConfig.isSearchAdviceOpen()) {
            resourceCheckChannel.trySend(Unit)
        } else if (!BlcConfig.isSearchAdviceOpen()) {
            resourceLinkUrl?.let { DownloadHelper.remove(it, false, null) }
        }
    }

    /**
     * Flags without bit 2 are ignored; each remaining change either queues a search for the
     * current composing text or hides the view.
     */
    override fun onInputDataChanged(newFlag: Long, oldFlag: Any?) {
        if (!FlagUtils.hasFlag(newFlag, 2L)) return
        if (Settings.isSceneSearchAdviceEnable() && isSearchEnabled()) {
            val decodeResult = inputData?.decodeResult
            val pinyin = decodeResult?.composingDisplayText
            // An empty composing text resets lastComposingText, so any search still in flight will
            // be discarded by showCandidates.
            if (pinyin.isNullOrEmpty()) {
                lastComposingText = ""
                hideCandidateView()
            } else {
                lastComposingText = pinyin
                // isSearchEnabled ran just above, so pinyin9Mode reflects the current layout when
                // it is copied into the request.
                searchChannel.trySend(PinyinSearch(pinyin, pinyin9Mode))
            }
        } else {
            hideCandidateView()
        }
    
    }

    /**
     * Posted to the main looper because callers such as onScaleChanged may run off the main
     * thread; showCandidateView re-applies sizes from the current input view parameters.
     */
    fun postResourceRefresh() {
        mainHandler.post {
            if (candidateShown) {
                showCandidateView()
            }
        }
    }
    /**
     * Checks cheap global switches first, then input modes, then the app's scene config; any
     * failing check returns false.
     */
    fun isSearchEnabled(): Boolean {
        if (!active) {
            return false
        }
        if (!AssistSettings.isPrivacyAuthorized()) {
            return false
        }
        if (Settings.isMagicKeyboardOn() || Settings.isGameVoiceKeyboardOn()) {
            return false
        }
        // The modes are the values logged as method, layout and inputType; method must be 0 and
        // layout 0 or 1, and inputType must equal the scene's configured value.
        val api = inputMode ?: return false
        val method = api.getMode(4L)
        val layout = api.getMode(16L)
        val inputType = api.getMode(2L)
        if (Logging.isDebugLogging()) {
            Logging.d(
                    "SceneSearchAdviceManager",
                    "isSceneSearchEnable: method=$method layout=$layout, inputType=$inputType"
            )
        }
        // A missing package name or an app without a scene entry disables search.
        val packageName = inputData?.currentEditPackageName ?: return false
        val packageConfig = packageConfigs[packageName] ?: return false
        if (inputType != packageConfig.inputType) {
            return false
        }
        if (method != 0 || (layout != 0 && layout != 1)) {
            return false
        }
        // Layout 0 selects digit-key search; layout 1 leaves letter search.
        pinyin9Mode = layout == 0
        // 联想、智能跟屏时不显示
        return imeCoreService?.getCommitTextByCheck(-1).isNullOrEmpty()
    }

    /**
     * Files whose names fail the pattern are ignored, even when they are passed in directly after
     * unzipping.
     */
    @WorkerThread
    private fun loadAdviceDao(dbFile: File) {
        val name = dbFile.name
        if (!dbNamePattern.matches(name)) {
            if (Logging.isDebugLogging()) {
                Logging.w("SceneSearchAdviceManager", "loadAdviceDao skip for dbFile not valid: $dbFile")
            }
            return
        }
        val dao = SearchAdviceDb.openDao(dbFile)
        if (null != dao) {
            // The handler message is sent only when the first dao becomes available, not when a
            // newer database replaces an existing one.
            if (null == searchAdviceDao) {
                daoLoadedHandler.obtainMessage(1)
                        .sendToTarget()
            }
            searchAdviceDao = dao
        }
    }

    /**
     * The order matters: reuse a local database first, then an already-downloaded zip, and only
     * then query for and download a newer resource.
     */
    internal suspend fun downloadAndLoadDao() {
        loadLatestDao()

        val context = imeCoreService?.context ?: return
        val targetPath = ResourceFile.getResourceDownloadDir(context)

        // A zip left by an earlier download is unpacked only when no dao could be opened; it is
        // deleted whether or not unpacking produced a usable file.
        if(searchAdviceDao == null ){
            val sceneResourceFile = File(targetPath, "SceneSearchResource.zip")
            if (sceneResourceFile.exists()) {
                val targetDir = context.getDatabasePath("tmp").parent
                val unzipedFile: File? = withContext(Dispatchers.Ime) {
                    unzipSearchAdviceDb(sceneResourceFile, targetDir)
                }?.let {
                    File(targetDir, it)
                }
                if (Logging.isDebugLogging()) {
                    Logging.d("SceneSearchAdviceManager", "unzip = $unzipedFile")
                }
                unzipedFile?.let { loadAdviceDao(it) }
                FileUtils.deleteFile(sceneResourceFile)
            }
        }

        var downloadResult: File? = null
        try {
            // Wi-Fi is requested only when a dao already exists, so a first-time download is not
            // limited to Wi-Fi.
            val needWifi = searchAdviceDao != null
            val searchAdviceResource = ResourceDownloadHelper.checkResource(
                    context, 77, needWifi
            )
                    ?: return
            // Kept so refreshSearchAdvice can remove the download once the remote switch turns
            // off.
            resourceLinkUrl = searchAdviceResource.linkUrl
            if (Logging.isDebugLogging()) {
                Logging.d(
                        "SceneSearchAdviceManager",
                        "搜索候选灰度控制的当前模式是不是静默下载--" + BlcConfig.isSearchAdviceResourceDownloadSilently()
                )
            }
            // A null result ends the pass without touching the current dao.
            downloadResult = ResourceDownloadHelper.downloadResource(
                    context,
                    searchAdviceResource.linkUrl,
                    targetPath,
                    "SceneSearchResource.zip",
                    BlcConfig.isSearchAdviceResourceDownloadSilently()
            ) ?: return
            val targetDir = context.getDatabasePath("tmp").parent
            val unzipedFile: File? = withContext(Dispatchers.Ime) {
                unzipSearchAdviceDb(downloadResult!!, targetDir)
            }?.let {
                File(targetDir, it)
            }
            if (Logging.isDebugLogging()) {
                Logging.d("SceneSearchAdviceManager", "unzip = $unzipedFile")
            }
            unzipedFile?.let { loadAdviceDao(it) }
            // The downloaded zip is deleted after extraction, so the next pass does not reuse it.
            FileUtils.deleteFile(downloadResult)
        } catch (t: Exception) {
            // Any exception in check, download or unzip clears this saved-time key and is
            // otherwise only logged.
            RunConfig.setString("key_resource_type_save_time_77", "")
            if (Logging.isDebugLogging()) {
                Logging.e("SceneSearchAdviceManager", "download scene search resource error!", t)
            }
        }
    }
  
    private val smartLineObserver = SceneAdviceCallback()
  
    /**
     * Unregisters everything attachInput registered and nulls the services; because active becomes
     * false, queued searches can still run, but showCandidates will hide instead of showing.
     */
    fun release() {
        active = false
    
        imeCoreService = null
        inputViewParams = null
    
        inputData?.removeOnInputDataChangeListener(this)
        inputScaleService?.removeObserver(this)
        inputData = null
        inputScaleService = null
    
        composingViewManager?.removeSmartLineViewAddObserver(smartLineObserver)
        composingViewManager = null
    
        inputMode = null
        composingPinyinCloudManager = null
        inputSkinService = null
    
        cancelStatisticsAlarm()
    
    }
    
    /**
     * searchKey is filled in during a search with the key actually sent to the dao.
     */
    data class PinyinSearch(val pinyin: String, val isPinyin9: Boolean, var searchKey: String? = null) {
        fun withoutLastChar(): PinyinSearch {
            // Drops only the final character of the raw pinyin, so "nihao" becomes "niha".
            return copy(pinyin = pinyin.substring(0, pinyin.length - 1))
        }
    }
    
    /**
     * Aims for at least three suggestions, topping up from shorter prefixes.
     */
    private fun search(pinyinSearch: PinyinSearch): Set<String> {
        return searchWithFallback(pinyinSearch, 3)
    }
    
    /**
     * Recurses on one-shorter prefixes until count results are gathered or the pinyin runs out;
     * for example, "nihao" returning 1 result asks "niha" for 2 more.
     */
    private fun searchWithFallback(pinyinSearch: PinyinSearch, count: Int): Set<String> {
        // Ends the recursion when the prefix is exhausted or no more results are needed.
        if (pinyinSearch.pinyin.isEmpty() || count <= 0) {
            return emptySet()
        }
        // The cache is consulted before the dao check, so cached results are still returned if the
        // dao is null.
        val result = searchCache[pinyinSearch]
        if (null != result) {
            if (Logging.isDebugLogging()) {
                Logging.d("SceneSearchAdviceManager", "search hit cache $pinyinSearch: $result")
            }
            return result
        }
        val dao = searchAdviceDao ?: return emptySet()
        // Characters outside a to z are dropped before lookup, so "ni'hao" searches as "nihao".
        val pinyin = pinyinSearch.pinyin
            .toCharArray()
            .filter { it in 'a'..'z' }
            .joinToString(separator = "")
        // Digit-key layouts query by key digits; otherwise the letters are used directly, and both
        // dao results are "|"-separated lists.
        val list: List<String> = if (pinyinSearch.isPinyin9) {
            // Empty when no lowercase letters remain, in which case the dao is not queried.
            val key = hashToNumber(pinyin)
            pinyinSearch.searchKey = key
            if (key.isEmpty()) {
                if (Logging.isDebugLogging()) {
                    Logging.w("SceneSearchAdviceManager", "search pinyin 9: numbers is empty!")
                }
                emptyList()
            } else {
                val resultString = dao.findNumberResult(key)
                val results = resultString?.split("|") ?: emptyList<String>()
                if (Logging.isDebugLogging()) {
                    Logging.d("SceneSearchAdviceManager", "search pinyin 9: $key -> $results")
                }
                results
            }
        } else {
            pinyinSearch.searchKey = pinyin
            val alphaResult: String? = dao.findAlphaResult(pinyin)
            val searchResults = alphaResult?.split("|") ?: emptyList<String>()
            if (Logging.isDebugLogging()) {
                Logging.d("SceneSearchAdviceManager", "search pinyin 26: $pinyin -> $searchResults")
            }
            searchResults
        }

        // A LinkedHashSet keeps the dao's order and drops duplicates that a shorter prefix returns
        // again.
        val data: MutableSet<String> = LinkedHashSet<String>()
        data.addAll(list)
        // The recursion asks only for the shortfall, so with 2 direct results and count 3 the
        // prefix search needs just 1 more.
        if (data.size < count) {
            data.addAll(
                    searchWithFallback(
                            pinyinSearch.withoutLastChar(), count - data.size
                    )
            )
        }
        // Results are cached even when they contain fewer than count entries.
        searchCache.put(pinyinSearch, data)
        return data
    }

    /**
     * Maps letters to the standard phone keypad digits and skips anything else; "nihao" becomes
     * "64426".
     */
    private fun hashToNumber(message: String): String {
        return buildString {
            for (c in message) {
                when (c) {
                    in 'a'..'c' -> append(2)
                    in 'd'..'f' -> append(3)
                    in 'g'..'i' -> append(4)
                    in 'j'..'l' -> append(5)
                    in 'm'..'o' -> append(6)
                    in 'p'..'s' -> append(7)
                    in 't'..'v' -> append(8)
                    in 'w'..'z' -> append(9)
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs on the main thread; results show only while the manager is active, the search still
     * matches the latest composing text, and at least one suggestion was found.
     */
    private fun showCandidates(pinyinSearch: PinyinSearch, result: List<String>) {
        if (active && pinyinSearch.pinyin == lastComposingText && result.isNotEmpty()) {
            // The view is created lazily with the attached services; this is where the !!
            // assertions require a prior attachInput.
            val candidateView = candidateViewRef?.get() ?: SceneSearchAdviceView(
                    this,
                    imeCoreService!!,
                    inputViewParams!!,
                    inputData!!,
                    FIGI.getBundleContext()
                            .getServiceSync(InputSkinService::class.java.name) as InputSkinService
            )
                    .also {
                        candidateViewRef = WeakReference<SceneSearchAdviceView>(it)
                    }
            if (Logging.isDebugLogging()) {
                Logging.d("SceneSearchAdviceManager", "show scene search candidates: $pinyinSearch -> $result")
            }
            // The view receives the whole request, including its searchKey, along with the
            // results.
            candidateView.setCandidates(pinyinSearch, result)
            showCandidateView()
    
            LogAgent.collectStatLog("1837", 1)
        } else {
            hideCandidateView()
        }
    }
  
    /**
     * Alarm and receiver state is owned by setupStatisticsAlarm and cleared by
     * cancelStatisticsAlarm.
     */
    internal var appContext: Context? = null
    internal var alarmManager: AlarmManager? = null
    internal var alarmPendingIntent: PendingIntent? = null
    private var receiverRegistered = false
    internal var alarmScheduled = false
  
    /**
     * Displays whatever candidates the view already holds; it returns early when the view has been
     * collected or is empty.
     */
    @MainThread
    private fun showCandidateView() {
        val candidateView = candidateViewRef?.get() ?: return
        if (candidateView.isEmpty) {
            return
        }
        // When view 1231 is present, its width is passed to the candidate view.
        inputViewParams!!.findViewById(1231)?.let {
            candidateView.setMoreWidth(it.width)
        }
        // With composing new line on, the view is embedded under the composing area and sized by
        // layout params; otherwise it floats in a popup window.
        if (Settings.isComposingNewLineEnable()) {
            composingViewManager!!.showCustomDownView(candidateView)
            val layoutParams = candidateView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = inputViewParams!!.candidateHeight
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            candidateView.layoutParams = layoutParams
        } else {
            // The popup is stored in the view's tag, so repeated shows reuse one window and
            // hideCandidateView can find it.
            val tag = candidateView.getTag()
            val popupWindow: PopupWindow = (tag as? PopupWindow) ?: FixedPopupWindow(
                    candidateView.getContext()
            ).apply {
                setTouchable(true)
                isClippingEnabled = false
                isOutsideTouchable = false
                setBackgroundDrawable(null)
                inputMethodMode =
                        PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
            popupWindow.contentView =
                    (candidateView as View)
            // The popup spans the display minus both margins; for example, 1080 − 24 − 24 = 1032
            // px.
            popupWindow.width =
                    inputViewParams!!.displayWidth - leftMargin - rightMargin
            popupWindow.height = inputViewParams!!.candidateHeight
            candidateView.setTag(popupWindow)
            // The left margin is supplied as the left edge of the offset rectangle.
            composingPinyinCloudManager!!.showInputViewPopupWindow(
                    popupWindow, 7, true, Rect(leftMargin, 0, 0, 0)
            )
        }
        // Set only after one of the two display paths runs.
        candidateShown = true
        if (Logging.isDebugLogging()) {
            Logging.d("SceneSearchAdviceManager", "show scene search view")
        }
    }

    /**
     * Does nothing to a view that is not attached; dismiss=false keeps the candidates in the
     * inline layout, while the popup path always clears them.
     */
    @MainThread
    fun hideCandidateView(dismiss: Boolean = true) {
        candidateViewRef?.get()?.let { candidateView ->
            if (ViewCompat.isAttachedToWindow(candidateView as View)) {
                composingViewManager?.dismissCustomDownView(candidateView as View)
                if (Settings.isComposingNewLineEnable()) {
                    if (dismiss) candidateView.setCandidates(null, emptyList())
                } else {
                    (candidateView.getTag() as? PopupWindow)?.let { popupWindow ->
                        composingPinyinCloudManager?.dismissInputViewPopupWindow(popupWindow)
                        candidateView.setCandidates(null, emptyList())
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.d("SceneSearchAdviceManager", "hide scene search view! dismiss = $dismiss")
                }
            }
        }
        // Reset even when there was no view, so postResourceRefresh will not re-show it.
        candidateShown = false
    }

    /**
     * Requires appContext; registers the receiver unconditionally, but schedules the daily
     * repeating alarm, starting now, only when privacy is authorized and a matching database name
     * exists.
     */
    private fun setupStatisticsAlarm() {
        statisticsIntent = Intent()
        statisticsIntent?.setAction("statistics_action")
        val filter = IntentFilter()
        filter.addAction("statistics_action")
    
        alarmManager =
                appContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The broadcast PendingIntent carries the custom action that the receiver's filter
        // matches.
        alarmPendingIntent = PendingIntent.getBroadcast(
                appContext, 0, statisticsIntent, 0
        )
    
        appContext?.registerReceiver(statisticsReceiver, filter)
        receiverRegistered = true
    
        // 判断数据库是否存在，存在时开启定时上报
        var newestDb: String? = null
        // Picks one matching database name; only its presence is used, to decide whether to
        // schedule.
        appContext?.databaseList()?.let {
            newestDb = it.filter { dbNamePattern.matches(it) }.reduceOrNull { acc, s ->
                if (File(acc).lastModified() < File(s).lastModified()) s else acc
            }
        }
    
        if (AssistSettings.isPrivacyAuthorized() && !newestDb.isNullOrEmpty()) {
            alarmScheduled = true
            alarmManager?.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), DateUtils.DAY_IN_MILLIS, alarmPendingIntent
            )
        }
    
    }
  
    private var statisticsIntent: Intent? = null
  
    /**
     * Each step runs only if its flag is set, so a second call skips both; errors are swallowed
     * and the references are cleared either way.
     */
    private fun cancelStatisticsAlarm() {
        try {
            if (alarmScheduled) {
                // 取消定时定时任务
                alarmManager?.cancel(alarmPendingIntent)
                alarmScheduled = false
            }
            // 注销广播接收器
            if (receiverRegistered) {
                appContext?.unregisterReceiver(statisticsReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {
        }
        // Cleared after unregistering, because unregisterReceiver needs the same context used to
        // register.
        appContext = null
        alarmManager = null
        alarmPendingIntent = null
    
    }
  
    private val statisticsReceiver: BroadcastReceiver = SceneStatReceiver()
  
    private val finishListener: OnTypeFinishListener<ComposingGrid> =
            InputLayoutListener
  
    private var resourceLinkUrl: String? = null
  
    /**
     * Receives message 1 from loadAdviceDao on the main looper when the first dao opens.
     */
    private val daoLoadedHandler = Handler(Looper.getMainLooper(), DailyAlarmHandler)

    /**
     * Created lazily on first use by postResourceRefresh.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
