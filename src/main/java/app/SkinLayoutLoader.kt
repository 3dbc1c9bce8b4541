package app

import android.content.Context
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.GridHierarchyEncoder
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.ILanguage
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Central loader for all skin-related layout data used by the keyboard UI.
 *
 * This type sits between:
 * - the runtime skin bridge (`LayoutEnvironment`)
 * - the callback adapters (`*Listener` classes)
 * - the in-memory cache (`LayoutCache`)
 *
 * Its responsibilities:
 * - build [LayoutArea] instances for keyboard panels
 * - build supporting objects such as composing grids, balloons and drawables
 * - keep track of pending asynchronous loads so duplicate requests can be merged
 * - cache created objects so later requests are served immediately
 */
class SkinLayoutLoader(
    private val context: Context,
    /** Runtime facade used to request raw resources from the active skin system. */
    private val skinResources: LayoutEnvironment,
    internal val inputLanguage: ILanguage,
    internal val inputMode: InputMode,
) : InputResources {

    /** Current skin id passed through to created views. */
    private val skinId: Int = skinResources.keyboardType

    /** Current display/UI configuration used for scaling and placement. */
    private val layoutConfig = skinResources.resolution

    /** Tracks listeners that are waiting for a specific resource request to complete. */
    internal val pendingQueue = LayoutListenerRegistry()

    /** In-memory cache of fully-created views and resource grids. */
    internal val layoutCache = LayoutCache()

    /** Helper used to derive scale values for layouts, text, and keys. */
    internal val metrics = GridSizeCalculator(context, layoutConfig)

    /** Last calculated generic keyboard grid scale, reused by [textScale]. */
    private var cachedScale = 1.0f

    /** Callback for [loadLayout] results. */
    private val loadListener = LayoutFinishCallback(this)

    /** Callback for [loadFixedLayout] results. */
    private val fixedLoadListener = FixedLayoutFinishCallback(this)

    /** Callback for [loadBackgrounds] results. */
    private val composingResultListener = ComposingResultListener(this)

    /** Callback for [loadKeyResources] results. */
    private val composingTypeListener = EmojiFinishCallback(this)

    /** Callback for [loadEffects] results. */
    private val composingDataListener = CandidateFinishCallback(this)

    /** Callback for [loadCustomKeys] results. */
    private val dataTypeListener = SymbolFinishCallback(this)

    /** Callback for [loadConfig] results. */
    private val configListener = HandwritingFinishCallback(this)

    /** Callback for [loadTypeData] results. */
    private val balloonResultListener = BalloonResultListener(this)

    /** Callback for [loadDrawable] results. */
    private val drawableListener = DrawableFinishCallback(this)

    override fun getSkinId(): Int = skinId

    override fun getLayoutInfo(): SkinResolution = layoutConfig

    /**
     * Returns the resolution data of the skin matching the current orientation.
     */
    override fun getResData(): ResData = skinResources.skin.getMatchRes(inputMode.isLandScape)

    override fun getDrawable(id: Int, landscape: Boolean): AbsDrawable? =
        skinResources.getDrawable(-1, id, landscape, null)

    /**
     * Creates a [LayoutArea] and attaches skin-specific runtime data to it.
     */
    internal fun createLayoutArea(
        descriptor: LayoutDescriptor,
        factory: LayoutAreaFactory,
        data: ResData,
    ): LayoutArea {
        // Only a layoutExtra of exactly 1 selects the extra layout; every other value, including
        // 0, builds the normal one.
        val extra = descriptor.layoutExtra == 1
        // The two literal 1f arguments are the same in every factory call in this class; only the
        // ResData ratios and screen width vary between panels.
        return factory.create(
            context,
            data.mMatched_ratio_x,
            data.mMatched_ratio_y,
            data.mMacthed_ratio_drawable,
            data.mScreen_width,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
            extra,
        ).apply {
            // The skin id and ResData are attached after creation, so a cached area carries what
            // it was built with and cache hits need no rebuild.
            setSkinId(skinId)
            resData = data
        }
    }

    /**
     * Similar to [createLayoutArea], but takes the orientation directly and never uses the
     * extra-layout branch.
     */
    internal fun createLayoutAreaForType(
        landscape: Boolean,
        factory: LayoutAreaFactory,
        data: ResData,
    ): LayoutArea {
        // Unlike createLayoutArea, the extra flag is always false here.
        return factory.create(
            context,
            data.mMatched_ratio_x,
            data.mMatched_ratio_y,
            data.mMacthed_ratio_drawable,
            data.mScreen_width,
            1f,
            1f,
            landscape,
            skinResources.skin,
            false,
        ).apply {
            setSkinId(skinId)
            resData = data
        }
    }

    /**
     * Updates the cached grid scale and applies the background alpha after a panel has been created.
     *
     * Panels of layout type 1536 are skipped for background alpha adjustment.
     */
    internal fun applyBackground(
        descriptor: LayoutDescriptor,
        layoutArea: LayoutArea,
    ) {
        // cachedScale is overwritten on every call, including cache hits in loadLayout, so
        // textScale reflects the most recently applied panel.
        cachedScale = metrics.calculateGridScale(descriptor, layoutArea)
        // Panels of layout type 1536 also get cachedScale updated but keep their current
        // background alpha.
        if (descriptor.layoutType != 1536) {
            // When supported, children and the area get the same skin background alpha; otherwise
            // children get getAlpha and the area itself stays fully opaque at 255.
            if (DeviceCapability.isInFloatMode()) {
                // The Float round trip keeps the value: an alpha of 200 reaches both setters as
                // 200.
                val alpha = AlphaUtils.getBackgroundAlpha(AlphaUtils.getSkinName()).toFloat()
                layoutArea.dispatchSetBackgroundAlpha(alpha.toInt())
                layoutArea.setBackgroundAlpha((1f * alpha).toInt())
            } else {
                layoutArea.dispatchSetBackgroundAlpha(AlphaUtils.getAlpha(AlphaUtils.getSkinName()))
                layoutArea.setBackgroundAlpha(255)
            }
        }
    }

    /**
     * Loads generic skin size options for the current input mode.
     *
     * The callback is forwarded unchanged because this layer does not need to interpret the
     * returned sizing information itself.
     */
    override fun loadSkinOptions(callback: OnTypeFinishListener<IntArray>) {
        // Orientation is read at call time; a later rotation does not alter this request.
        skinResources.loadSizeArrays(inputMode.isLandScape, callback)
    }

    /**
     * Loads a normal keyboard panel for the requested descriptor.
     *
     * Flow:
     * 1. Normalize the requested descriptor to account for layouts unavailable for this language.
     * 2. Return immediately if the [LayoutArea] is already cached.
     * 3. Otherwise queue the caller and trigger the underlying runtime load for this descriptor.
     */
    override fun loadLayout(
        descriptor: LayoutDescriptor,
        listener: OnLayoutLoadFinishListener<LayoutArea>,
    ) {
        // The cache is looked up by the normalized descriptor, so a language lacking this panel
        // shares the language type 0 entry.
        val normalized = resolveDescriptor(inputLanguage, descriptor)
        val cached = layoutCache.getLayoutArea(normalized)
        if (cached != null) {
            // Alpha and grid scale are reapplied on every hit, using the caller's descriptor, not
            // the normalized one.
            applyBackground(descriptor, cached)
            listener.onFinish(skinId, descriptor, cached, cached.loadInfo())
        } else {
            // Emptiness is checked before adding, so only the caller that finds no waiters starts
            // a runtime load; later duplicates only join the queue.
            val wasEmpty = pendingQueue.isLayoutListenersEmpty(descriptor)
            pendingQueue.addLayoutListener(descriptor, listener)
            if (wasEmpty) {
                // Queue and runtime request use the caller's descriptor, not the normalized one.
                skinResources.loadLayout(descriptor, loadListener)
            }
        }
    }

    /**
     * Loads a fixed panel identified by its layout file name.
     *
     * The fixed-layout pipeline uses its own resource/cache slot, but it still participates in the
     * same pending-request merge strategy as other loaders.
     */
    override fun loadFixedLayout(
        layoutFileName: String,
        listener: OnFixedLayoutLoadFinishListener<GridGroup>,
    ) {
        // Fixed layouts use type -1 plus the file name and orientation as the cache key, so each
        // orientation of a file is cached separately.
        val descriptor = SimpleDescriptor(-1, inputMode.isLandScape, layoutFileName)
        val cached = layoutCache.getTypeLayoutArea(descriptor)
        if (cached != null) {
            // The returned scale is discarded; cachedScale is not touched on this path.
            metrics.calculateGridScaleFor(inputMode.isLandScape, cached)
            listener.onFinish(layoutFileName, inputMode.isLandScape, cached, cached.loadInfo())
        } else {
            // Pending callers are grouped by file name only, so a request in the other orientation
            // joins a pending load instead of starting one.
            val wasEmpty = pendingQueue.isFixedLayoutListenersEmpty(layoutFileName)
            pendingQueue.addFixedLayoutListener(layoutFileName, listener)
            if (wasEmpty) {
                skinResources.loadFixedLayout(inputMode.isLandScape, layoutFileName, fixedLoadListener)
            }
        }
    }

    /**
     * Loads a composing grid for the current orientation.
     *
     * This object is cached under the base key slot. Callbacks are delivered through the
     * composing listener bucket in [LayoutListenerRegistry].
     */
    override fun loadBackgrounds(listener: OnTypeFinishListener<ComposingGrid>) {
        // Orientation is read once so the cache key, the load request and the reported orientation
        // agree.
        val landscape = inputMode.isLandScape
        // SimpleDescriptor.select gives one key per orientation; this grid is cached once per
        // orientation, not per keyboard type.
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getComposingGrid(descriptor)
        if (cached != null) {
            // Type is always reported as -1 for this grid.
            listener.onFinish(skinId, -1, landscape, cached)
        } else {
            val wasEmpty = pendingQueue.isComposingListenersEmpty(descriptor)
            pendingQueue.addComposingListener(descriptor, listener)
            if (wasEmpty) {
                // loadKeyResources calls loadDisplayItems too, but with a different listener and
                // pending bucket, so the two results are never merged.
                skinResources.loadDisplayItems(landscape, composingResultListener)
            }
        }
    }

    /**
     * Creates the composing/background grid from loaded composing data.
     */
    internal fun createComposing(descriptor: SimpleDescriptor, factory: ComposingData): ComposingGrid {
        // Orientation comes from the descriptor; language, keyboard type, layout and extension
        // come from the current input mode at creation time.
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        return factory.create(
            context,
            resolution.mMatched_ratio_x,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
        )
    }

    /**
     * Loads a second composing grid variant for the current orientation.
     */
    override fun loadKeyResources(listener: OnTypeFinishListener<ComposingGrid>) {
        val landscape = inputMode.isLandScape
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getSecondComposingGrid(descriptor)
        if (cached != null) {
            listener.onFinish(skinId, -1, landscape, cached)
        } else {
            // Uses the new-line bucket, not the composing one, so this grid and the
            // loadBackgrounds grid queue independently.
            val wasEmpty = pendingQueue.isNewLineListenersEmpty(descriptor)
            pendingQueue.addNewLineListener(descriptor, listener)
            if (wasEmpty) {
                skinResources.loadDisplayItems(landscape, composingTypeListener)
            }
        }
    }

    /**
     * Creates the composing grid for the key-resource path.
     */
    internal fun createComposingType(descriptor: SimpleDescriptor, factory: ComposingData): ComposingGrid {
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        return factory.create(
            context,
            resolution.mMatched_ratio_x,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
        )
    }

    /**
     * Loads the [DataLayout] for the current orientation.
     */
    override fun loadEffects(listener: OnTypeFinishListener<DataLayout>) {
        val landscape = inputMode.isLandScape
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getKeyboardNewLineGrid(descriptor)
        if (cached != null) {
            listener.onFinish(skinId, -1, landscape, cached)
        } else {
            val wasEmpty = pendingQueue.isKeyboardNewLineListenersEmpty(descriptor)
            pendingQueue.addKeyboardNewLineListener(descriptor, listener)
            if (wasEmpty) {
                skinResources.loadEffectItems(landscape, composingDataListener)
            }
        }
    }

    /**
     * Creates a [DataLayout] from loaded data.
     */
    internal fun createData(descriptor: SimpleDescriptor, factory: DataFactory): DataLayout {
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        return factory.create(
            context,
            resolution.mMatched_ratio_x,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
        )
    }

    /**
     * Creates a [ComposingGrid] for the custom-key path.
     */
    internal fun createComposingData(descriptor: SimpleDescriptor, factory: ComposingData): ComposingGrid {
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        return factory.create(
            context,
            resolution.mMatched_ratio_x,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
        )
    }

    /**
     * Loads another composing grid variant for the current orientation.
     */
    override fun loadCustomKeys(listener: OnTypeFinishListener<ComposingGrid>) {
        val landscape = inputMode.isLandScape
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getNewLineComposingGrid(descriptor)
        if (cached != null) {
            listener.onFinish(skinId, -1, landscape, cached)
        } else {
            // Waiters go in the candidate bucket, separate from the other composing grids.
            val wasEmpty = pendingQueue.isCandidateListenersEmpty(descriptor)
            pendingQueue.addCandidateListener(descriptor, listener)
            if (wasEmpty) {
                skinResources.loadSkinItems(landscape, dataTypeListener)
            }
        }
    }

    /**
     * Loads the [DrawableGrid] for the current orientation.
     */
    override fun loadConfig(listener: OnTypeFinishListener<DrawableGrid>) {
        val landscape = inputMode.isLandScape
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getSearchCandidateGrid(descriptor)
        if (cached != null) {
            listener.onFinish(skinId, -1, landscape, cached)
        } else {
            val wasEmpty = pendingQueue.isSearchCandidateListenersEmpty(descriptor)
            pendingQueue.addSearchCandidateListener(descriptor, listener)
            if (wasEmpty) {
                skinResources.loadThemeItems(landscape, configListener)
            }
        }
    }

    /**
     * Creates the drawable grid from loaded config data.
     */
    internal fun createConfig(descriptor: SimpleDescriptor, factory: ConfigFactory): DrawableGrid {
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        return factory.create(
            context,
            resolution.mMatched_ratio_x,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            descriptor.landscape,
            skinResources.skin,
        )
    }

    /**
     * Applies the drawable scale of the current resolution to an existing balloon.
     *
     * This method does not create a new balloon; it mutates the given object.
     */
    internal fun updateBalloon(landscape: Boolean, balloon: BalloonGrid) {
        val resolution = skinResources.skin.getMatchRes(
            landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        // Mutates the balloon in place; loadTypeData calls it on every cache hit so a cached
        // balloon follows the current uiMode.
        metrics.applyDrawableScale(
            balloon,
            resolution.mMacthed_ratio_drawable,
            landscape,
            layoutConfig.uiMode,
        )
    }

    /**
     * Creates a brand-new balloon object without caching it.
     *
     * In UI mode 5 the horizontal ratio is reduced to three quarters.
     */
    internal fun createBalloon(balloonData: BalloonData): BalloonGrid {
        // The resolution is always matched for portrait; the orientation-specific drawable scale
        // is applied afterwards by updateBalloon.
        val resolution = skinResources.skin.getMatchRes(
            false,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        val ratioX = resolution.mMatched_ratio_x
        val adjustedX = when (layoutConfig.uiMode) {
            // Example: a matched ratio_x of 1.2 becomes 0.9 in UI mode 5; other modes use it
            // unchanged.
            5 -> ratioX * 0.75f
            else -> ratioX
        }
        // The cast throws ClassCastException if create returns anything other than a BalloonGrid.
        return balloonData.create(
            context,
            adjustedX,
            resolution.mMatched_ratio_y,
            resolution.mMacthed_ratio_drawable,
            1f,
            1f,
            false,
            skinResources.skin,
        ) as BalloonGrid
    }

    /**
     * Loads the balloon object; [keyboardType] is passed back to the listener.
     */
    override fun loadTypeData(keyboardType: Int, listener: OnTypeFinishListener<BalloonGrid>) {
        val landscape = inputMode.isLandScape
        val descriptor = SimpleDescriptor.select(landscape)
        val cached = layoutCache.getBalloonGrid(descriptor)
        if (cached != null) {
            // The drawable scale is reapplied on each hit, not only when the balloon is built.
            updateBalloon(landscape, cached)
            listener.onFinish(skinId, keyboardType, landscape, cached)
        } else {
            val wasEmpty = pendingQueue.isWrapperListenersEmpty(descriptor)
            // The wrapper keeps each caller's keyboardType and orientation, so merged callers each
            // get their own values back.
            pendingQueue.addWrapperListener(descriptor, ListenerWrapper(keyboardType, landscape, listener))
            if (wasEmpty) {
                // Only the first caller's keyboardType reaches the runtime; later callers for the
                // same orientation receive the balloon loaded for it.
                skinResources.loadTypedItems(keyboardType, landscape, balloonResultListener)
            }
        }
    }

    /**
     * Loads a simple drawable for a keyboard key/type constant.
     */
    override fun loadDrawable(keyboardType: Int, listener: OnTypeFinishListener<AbsDrawable>) {
        val landscape = inputMode.isLandScape
        // Unlike the other grids, the key includes keyboardType, so each type is cached and queued
        // separately.
        val descriptor = SimpleDescriptor(keyboardType, landscape)
        val cached = layoutCache.getDrawable(descriptor)
        if (cached != null) {
            listener.onFinish(skinId, keyboardType, landscape, cached)
        } else {
            val wasEmpty = pendingQueue.isDrawableListenersEmpty(descriptor)
            pendingQueue.addDrawableListener(descriptor, listener)
            if (wasEmpty) {
                skinResources.loadKeyboardItems(keyboardType, landscape, drawableListener)
            }
        }
    }

    /**
     * Creates an [AbsDrawable] from loaded drawable data.
     */
    internal fun createDrawable(descriptor: SimpleDescriptor, factory: DrawableFactory2): AbsDrawable {
        val resolution = skinResources.skin.getMatchRes(
            descriptor.landscape,
            inputMode.language,
            inputMode.keyboardType,
            inputMode.layout,
            inputMode.inputLayoutEx,
        )
        // Only the drawable ratio is used; the x and y ratios do not affect drawables.
        return factory.create(resolution.mMacthed_ratio_drawable, 1f, 1f, descriptor.landscape)
    }

    /**
     * Proxies a runtime capability flag.
     */
    override fun isCustomSkin(): Boolean = skinResources.isGameVoiceKeyboardOn

    /**
     * Returns theme metadata currently attached to the runtime skin.
     */
    override fun getThemeInfo(): ThemeInfo? = skinResources.themeInfo

    /**
     * Returns runtime effect configuration currently attached to the skin.
     */
    override fun getEffectsConfig(): SkinEffectsConfig? = skinResources.skinEffectsConfig

    /**
     * Forces all cached views created by this loader to recalculate their positions and
     * scale values.
     *
     * Both portrait and landscape areas are updated, then the balloon caches are updated as well.
     */
    override fun release() {
        // Values are computed per orientation once, then shared by the balloons.
        val keyHeight = metrics.calculateFloatKeyboardRatio(false, layoutConfig.uiMode)
        val portraitScale = metrics.calculateKeyboardScale(false, layoutConfig.uiMode)
        val landscapeKeyHeight = metrics.calculateFloatKeyboardRatio(true, layoutConfig.uiMode)
        val landscapeScale = metrics.calculateKeyboardScale(true, layoutConfig.uiMode)
        // Each cached area is scaled as its load scales it: to the screen's width (a landscape
        // panel is built at the portrait width) and the new height step.
        layoutCache.layoutAreas.forEach { (descriptor, area) ->
            metrics.calculateGridScale(descriptor, area)
        }
        // The secondary balloon always gets the portrait values and the primary balloon the
        // landscape ones.
        layoutCache.getSecondaryBalloonGrid()?.updateLoc(keyHeight, portraitScale)
        layoutCache.getPrimaryBalloonGrid()?.updateLoc(landscapeKeyHeight, landscapeScale)
    }

    /**
     * Applies the selected skin alpha to all currently cached layout areas.
     */
    override fun setSkinId(skinId: Int) {
        // The parameter shadows the skinId property, which is left unchanged; the argument is
        // applied as a background alpha to every cached area.
        val layoutAreas: Map<LayoutDescriptor, LayoutArea>
        if (DeviceCapability.isInFloatMode()) {
            val alpha = skinId.toFloat()
            layoutAreas = layoutCache.layoutAreas
            for ((_, area) in layoutAreas) {
                area.dispatchSetBackgroundAlpha(skinId)
                area.setBackgroundAlpha((alpha * 1f).toInt())
            }
        } else {
            layoutAreas = layoutCache.layoutAreas
            for ((_, area) in layoutAreas) {
                area.dispatchSetBackgroundAlpha(skinId)
                // As in applyBackground, the area itself stays opaque at 255 when unsupported.
                area.setBackgroundAlpha(255)
            }
        }
    }

    /**
     * Returns the effective text scale for the current environment.
     *
     * Device/setting flags may override the normal cached value.
     */
    override val textScale: Float get() {
        // cachedScale is returned only when the capability is unsupported and the game voice
        // keyboard setting is off; otherwise the ratio is computed fresh each call.
        val overrideEnabled = if (DeviceCapability.isInFloatMode()) {
            true
        } else {
            Settings.isGameVoiceKeyboardOn()
        }
        return if (!overrideEnabled) {
            cachedScale
        } else {
            metrics.calculateFloatKeyboardRatio(inputMode.isLandScape, layoutConfig.uiMode)
        }
    }

    /**
     * Returns the key scale for the current mode and display configuration.
     */
    override val keyScale: Float get() {
        return metrics.calculateKeyboardScale(inputMode.isLandScape, layoutConfig.uiMode)
    }

    /**
     * Serializes the currently cached main-panel layouts into a binary layout snapshot file.
     *
     * The snapshot includes the active input mode, language, display config, runtime settings, and
     * cached layouts for both portrait and landscape variants.
     */
    override fun loadSkinFile(file: File) {
        val skinName = AlphaUtils.getSkinName()
        val layoutId = RunConfig.getLayoutID()
        val inputModeValue = InputModeHelper.getInputMode()
        val currentLanguage = inputLanguage.getCurrentLanguage()
        val languageId = currentLanguage.id
        val uiMode = layoutConfig.uiMode
        val themeInfo = skinResources.themeInfo
        val themeName = themeInfo?.themeName

        // Layouts are keyed by layoutType per orientation; if two cached descriptors share a type
        // and orientation, the one iterated last wins.
        val portraitLayouts = HashMap<Int, LayoutArea>()
        val landscapeLayouts = HashMap<Int, LayoutArea>()
        layoutCache.layoutAreas.forEach { (descriptor, area) ->
            if (isMainPanel(descriptor)) {
                if (descriptor.landscape) {
                    landscapeLayouts[descriptor.layoutType] = area
                } else {
                    portraitLayouts[descriptor.layoutType] = area
                }
            }
        }

        val snapshot = LayoutSnapshot(
            inputModeValue,
            languageId,
            uiMode,
            layoutId,
            skinName,
            themeName,
            portraitLayouts,
            landscapeLayouts,
        )
        // The whole snapshot is encoded in memory first, so an exception while encoding leaves the
        // target file as it was.
        val buffer = ByteArrayOutputStream()
        val encoder = GridHierarchyEncoder(buffer)
        snapshot.writeTo(encoder)
        // endStream runs before toByteArray so the bytes taken include everything the encoder
        // writes when ending.
        encoder.endStream()
        file.parentFile.mkdirs()
        FileUtils.writeByteArrayToFile(file.absolutePath, buffer.toByteArray(), true, false)
    }

    /**
     * Returns `true` when the descriptor targets a main keyboard panel.
     *
     * Snapshot serialization only stores these panels.
     */
    private fun isMainPanel(descriptor: LayoutDescriptor): Boolean =
        LayoutType.isMainPanel(descriptor.layoutType)

    companion object {
        /**
         * IME layouts may be missing for some language/type combinations. When that happens, this
         * helper falls back to language type `0`, keeping the rest of the descriptor.
         */
        fun resolveDescriptor(
            inputLanguage: ILanguage,
            descriptor: LayoutDescriptor,
        ): LayoutDescriptor {
            // A null languageInfo means no fallback: the descriptor is returned as is.
            val languageInfo = inputLanguage.getLanguageInfo(descriptor.languageType)
            val pannel = LayoutType.getPannel(descriptor.layoutType)
            val languageType = descriptor.languageType
            // Example: language type 3, a nonzero panel and no layouts info for that keyboard type
            // and panel give a copy with languageType 0 and all else equal; types 0 and 1 never
            // fall back.
            val needsFallback = languageType != 0 &&
                languageType != 1 &&
                pannel != 0 &&
                languageInfo != null &&
                languageInfo.getLayoutsInfo(descriptor.keyboardType, pannel) == null
            return if (needsFallback) descriptor.copy(languageType = 0) else descriptor
        }
    }
}
