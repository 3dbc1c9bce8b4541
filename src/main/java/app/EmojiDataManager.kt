/*
 * Keeps an in-memory list of emoji config items loaded from the input data's emoji service, passes
 * list changes on to registered observers, and turns actions on emoji assets into commits, gallery
 * saves and image URLs. loadEmojis clears the list and sets a loading flag. While that flag is
 * set, single additions are appended quietly; onLoadFinish then hands the whole list to observers
 * and clears the flag, and later single additions are put at the front and announced one by one. A
 * commit passes through commitContent, which checks the platform version or storage permission,
 * then commitPicture, which checks target-app support, logs, and hands the request to
 * EmojiCommitter with a CommitPictureCallback. The string from panelHandler.getTitle() is used
 * throughout as the target app's package name, and getCommitType feeds both commits and
 * isAnimated.
 */
package app

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.system.PackageUtils
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.helper.GalleryHelper
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.ImageUrl
import com.iflytek.inputmethod.common.input.AppPackageUtil
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper

class EmojiDataManager(
    context: Context,
    environment: ExpressionCallback,
    themeCallback: ThemeCallback,
    panelHandler: PanelHandler
) : EmojiDataProvider, OnEmojiOperationListener {
    private val context: Context
    /**
     * Null when the environment has no input data; every use is null-checked, so loading and
     * commit notification then do nothing.
     */
    private val emojiService: IInputEmoji?
    private val committer: EmojiCommitter
    private val environment: ExpressionCallback
    private val themeCallback: ThemeCallback
    /**
     * Internal so that CommitPictureCallback can show its failure hint through it.
     */
    internal val panelHandler: PanelHandler
    private val observers: MutableList<EmojiListObserver>
    /**
     * Ids stay unique: both onEmojiAdd variants skip known ids, and onEmojiUpdate only replaces an
     * entry that has the same id.
     */
    private val emojiList: MutableList<EmojiConfigItem>
    private val galleryHelper: GalleryHelper
    /**
     * True from loadEmojis until onLoadFinish; it decides whether a single added item is buffered
     * silently or inserted at the front and announced.
     */
    private var loading = false

    init {
        val inputData: InputData? = environment.inputData
        this.context = context
        this.environment = environment
        this.emojiService = if (inputData == null) null else inputData.emoji
        // The as cast throws during construction unless imeCoreService is a non-null IImeCore.
        committer =
            EmojiCommitter(environment.imeCoreService as IImeCore, environment.imeShow)
        observers = ArrayList<EmojiListObserver>()
        emojiList = ArrayList<EmojiConfigItem>()
        galleryHelper = GalleryHelper(context)
        this.themeCallback = themeCallback
        this.panelHandler = panelHandler

        val currentData: InputData? = environment.inputData
        if (currentData != null) {
            committer.setInputData(currentData)
        }
    }

    fun loadEmojis() {
        if (emojiService != null) {
            // Detaches this manager before the list is cleared and reloaded; loadEmojiList is then
            // given this manager again as its listener.
            emojiService.removeEmojiListener(this)
        }
        // The list is cleared and the flag set before loading starts, so items that arrive through
        // onEmojiAdd during the load are collected quietly and reported all at once by
        // onLoadFinish.
        emojiList.clear()
        loading = true
        if (emojiService != null) {
            emojiService.loadEmojiList(panelHandler.getTitle(), this, false)
        }
    }

    fun unregister() {
        if (emojiService != null) {
            emojiService.removeEmojiListener(this)
        }
    }

    fun addObserver(observer: EmojiListObserver) {
        if (!observers.contains(observer)) {
            // An observer added twice is still notified only once per change.
            observers.add(observer)
        }
    }

    override fun handleBack(): Boolean {
        // Reports whether the target package supports picture commit; it changes no state.
        return EmojiUtils.isSupportCommitPicture(panelHandler.getTitle())
    }

    override fun getEmojiConfigItem(assetId: String): EmojiConfigItem? {
        // Linear search by id. It returns null when no loaded item matches, which can also happen
        // while the list is still filling.
        for (item in emojiList) {
            if (item.id == assetId) {
                return item
            }
        }
        return null
    }

    override fun commitContent(
        item: EmojiCommitRequest, content: EmojiContent,
        listener: OnSimpleFinishListener<Boolean>?
    ) {
        val core =
            FIGI.getBundleContext()
                .getServiceSync(IImeCore::class.java.getName()) as IImeCore
        // On API 24 and higher, when the editor is not an iFly app, the commit goes ahead
        // directly. Otherwise it goes ahead only if the storage permission request returns true;
        // if it returns false, nothing is committed and the listener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !AppPackageUtil.isIFlyApp(core.editorInfo)) {
            commitPicture(item, content, listener)
        } else if (RequestPermissionHelper.requestExternalStoragePermission(context)) {
            commitPicture(item, content, listener)
        }
    }

    private fun commitPicture(
        item: EmojiCommitRequest, content: EmojiContent,
        listener: OnSimpleFinishListener<Boolean>?
    ) {
        // Starts as supported, so a null or empty supportItems list places no restriction on the
        // target app.
        var support = true
        val categoryId = content.sourceId
        val categoryName = content.name
        // The fallback label is used only in the logged value below.
        val category = if (categoryName.isNullOrEmpty()) "acme" else categoryName
        val commitType = getCommitType(item, content)
        val list = content.supportItems
        // Supported when the target app reaches a listed version, or is TIM
        if (!list.isNullOrEmpty()) {
            val pkg = panelHandler.getTitle()
            val version = PackageUtils.getAppVersionCode(pkg, context)
            var i = 0
            while (i < list.size) {
                if (pkg == list[i].supportPackageName && version >= list[i].supportVersion) {
                    break
                } else if ("com.tencent.tim" == pkg) {
                    break
                }
                i++
            }
            // i reaches list.size only when no entry caused a break. For example, with one entry
            // for package A at version 100 and package A installed at version 90, the loop ends
            // with i = 1 and support becomes false.
            if (i >= list.size) {
                support = false
            }
        }
        if (support) {
            if (emojiService != null) {
                emojiService.notifyEmojiCommit(categoryId, item, list, commitType)
            }
            panelHandler.setTabTitle(2, categoryId)
            if (!categoryId.isNullOrEmpty()) {
                // The value is categoryId, an underscore, then category; for example, sourceId
                // "c1" with an empty name logs "c1_acme".
                LogAgent.collectOpLog(
                    "FT36022",
                    MapUtils.create()
                        .append("i_id_source", categoryId + "_" + category).map()
                )
                // A second, item-level log entry is written only for this one category id, and
                // only when the item has an id.
                if (categoryId == "E4BCD583-4520-45D7-94B0-89CB620A37BF") {
                    if (!item.id.isNullOrEmpty()) {
                        LogAgent.collectOpLog(
                            "FT36065",
                            MapUtils.create().append("i_id", item.id).map()
                        )
                    }
                }
            }
        } else {
            TextUtils.isEmpty(categoryId)
            panelHandler.openTab(
                null,
                R.string.expression_hint_commit_picture_not_support
            )
        }
        // Runs after either branch above: it fills in the package name from the panel title when
        // the request has none, then recomputes supportCommitPicture from that package.
        if (item.packageName.isNullOrEmpty()) {
            item.packageName = panelHandler.getTitle()
        }
        item.supportCommitPicture = (EmojiUtils.isSupportCommitPicture(item.packageName))
        // The caller's listener reaches the committer only inside CommitPictureCallback, which
        // calls it with false when the commit fails.
        committer.commit(item, commitType, 1, CommitPictureCallback(this, listener))
    }

    override fun getImageUrl(item: EmojiAssetItem?): ImageUrl? {
        if (item == null) {
            return null
        }
        val content = item.content
        val origin = item.origin
        if (content == null) {
            return null
        }
        val url: ImageUrl?
        var basePath = origin.getBasePath()
        if (basePath.isNullOrEmpty()) {
            basePath = content.basePath
        }
        // The checks run in order: asset, then animated, then a local cached file that exists,
        // then the plain file name. An animated item therefore always loads its original file and
        // never the cached one. For example, a static local item with base path "/x/" whose cached
        // file "a_c.png" exists resolves to "/x/a_c.png".
        if (origin.isAssets) {
            url = ImageLoader.forAssets(basePath + origin.fileName)
        } else if (isAnimated(item)) {
            url = ImageLoader.forFile(basePath + origin.fileName)
        } else if (origin.isLocal
            && FileUtils.isExist(basePath + origin.cachedFileName)
        ) {
            url = ImageLoader.forFile(basePath + origin.cachedFileName)
        } else {
            url = ImageLoader.forFile(basePath + origin.fileName)
        }
        return url
    }

    override fun isAnimated(item: EmojiAssetItem?): Boolean {
        if (item == null) {
            return false
        }
        // Commit types 6 and 7 count as animated. getCommitType throws if the origin has no id and
        // content is null.
        val type = getCommitType(item.origin, item.content)
        return type == 6 || type == 7
    }

    override fun saveImage(item: EmojiAssetItem?, listener: OnSimpleFinishListener<Boolean>?) {
        // When the permission request returns false, the method returns without calling the
        // listener.
        if (RequestPermissionHelper.requestExternalStoragePermission(context)) {
            val url = getImageUrl(item)
            if (url == null || url.path == null) {
                if (listener != null) {
                    listener.onFinish(false)
                }
                return
            }
            // The save result is shown as a success or failure hint first and then forwarded
            // unchanged to the listener.
            galleryHelper.save(url.path) { result ->
                if (result) {
                    panelHandler.openTab(
                        null,
                        R.string.expression_hint_save_image_success
                    )
                } else {
                    panelHandler.openTab(
                        null,
                        R.string.expression_hint_save_image_failed
                    )
                }
                if (listener != null) {
                    listener.onFinish(result)
                }
            }
        }
    }

    override fun onEmojiAdd(item: EmojiConfigItem?) {
        if (item == null) {
            return
        }
        // An item whose id is already in the list is ignored, and no observer hears about it.
        var oldItem = false
        for (current in emojiList) {
            if (current.id == item.id) {
                oldItem = true
                break
            }
        }
        if (oldItem == false) {
            // During a load the item is appended at the end with no notification. After a load it
            // goes to index 0, and each observer gets onItemAdded.
            if (loading) {
                emojiList.add(item)
            } else {
                emojiList.add(0, item)
                for (observer in observers) {
                    observer.onItemAdded(item)
                }
            }
        }
    }

    /**
     * Appends each item whose id is new, including ids repeated within the same batch after their
     * first occurrence. It never notifies observers itself; they see these items only when
     * onLoadFinish hands over the list.
     */
    override fun onEmojiAdd(items: MutableList<EmojiConfigItem>?) {
        if (items == null) {
            return
        }
        for (item in items) {
            var oldItem = false
            for (current in emojiList) {
                if (current.id == item.id) {
                    oldItem = true
                    break
                }
            }
            if (oldItem == false) {
                emojiList.add(item)
            }
        }
    }

    override fun onEmojiUpdate(item: EmojiConfigItem?) {
        if (item == null) {
            return
        }
        // Unknown ids are ignored. A known id is replaced in place, keeping its position, and then
        // observers are told.
        val index = indexOfEmoji(item)
        if (index != null) {
            emojiList.set(index, item)
            for (observer in observers) {
                observer.onItemUpdated(item)
            }
        }
    }

    override fun onEmojiDelete(dataid: String?, errorCode: Int) {
    }

    override fun onLoadFinish() {
        for (observer in observers) {
            // Observers receive the manager's own list object, so later additions and updates are
            // visible through any reference they keep. The flag is cleared only after every
            // observer has been notified.
            observer.onItemsAdded(emojiList)
        }
        loading = false
    }

    override fun onQQExpressionLoaded() {
    }

    override fun onStatus(takeTime: Boolean) {
    }

    /**
     * Returns the position of the first entry with the same id, or null when there is none.
     */
    private fun indexOfEmoji(item: EmojiConfigItem): Int? {
        for (i in emojiList.indices) {
            if (emojiList.get(i).id == item.id) {
                return i
            }
        }
        return null
    }

    private fun getCommitType(item: EmojiCommitRequest, content: EmojiContent?): Int {
        val pkg = panelHandler.getTitle()
        var type: Int
        // With a non-empty id, an asset gets its type from the package, and any other request
        // keeps its own commitType. Either value is then forced to 3 for a non-special package on
        // SDK below 16. With an empty id, content must be non-null or the !! throws. For example,
        // a non-asset request with id "e1" and commitType 6 on SDK 30 yields 6, which isAnimated
        // treats as animated.
        if (!TextUtils.isEmpty(item.id)) {
            type =
                if (item.isAssets) EmojiUtils.getEmojiCommitType(pkg) else item.commitType
            if (!EmojiUtils.isSpecialApp(pkg)
                && PhoneInfoUtils.getTelephoneSDKVersionInt() < 16
            ) {
                type = 3
            }
        } else {
            type = content!!.commitType
        }
        return type
    }
}
