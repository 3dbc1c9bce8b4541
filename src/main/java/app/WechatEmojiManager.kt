/*
 * Keeps the list of emoji items and keeps it current from the server. At construction the list is
 * read from a JSON file in private storage. refresh queues a task that posts a resource request,
 * and WechatEmojiRequestListener starts a download when the returned uptime differs from the
 * stored one. WechatEmojiDownloadListener then passes the file to an apply task that unzips and
 * parses it, swaps in the new list, saves the uptime and the file, and notifies the update
 * listener. request and downloadHelper are non-null while their step runs, and refresh uses them
 * as its busy check.
 */
package app

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.system.FilePathUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.common.util.Environment
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.sdk.thread.AsyncExecutor
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 微信Emoji管理
 *
 */

class WechatEmojiManager(private val context: Context) {

    companion object {
    }

    internal var request: BlcPbRequest<*>? = null
    private var updateListener: OnEmojiUpdateListener? = null
    internal var downloadHelper: DownloadHelper? = null
    /**
     * Copy of the last applied JSON data; read at construction and overwritten by each successful
     * apply.
     */
    private val emojiFile = File(
        FilePathUtils.getPrivateFileDir(context) + File.separator + "files/wechat_emoji.json"
    )
    /**
     * Replaced as a whole by unzipAndApply on the executor thread; volatile so that other threads
     * see the new reference.
     */
    @Volatile
    private var emojiList = ArrayList<WechatEmojiItem>()

    init {
        loadEmojiList(emojiFile)?.let {
            emojiList.clear()
            emojiList.addAll(it)
        }
    }

    fun setOnUpdateListener(listener: OnEmojiUpdateListener?) {
        updateListener = listener
    }

    /**
     * 更新表情包
     */
    fun refresh() {
        // A refresh is skipped while a request or download is in flight; request is set only once
        // the queued task runs.
        if (request == null && downloadHelper == null) {
            AsyncExecutor.executeSerial(WechatEmojiRefreshTask(this), "com.iflytek.inputmethod.wechat.emoji")
        }
    }

    internal fun sendEmojiRequest() {
        val resFileRequest = GetResFileProtos.ResFileRequest()
        resFileRequest.base = ClientInfoManager.getInstance().commonProtos
        resFileRequest.type = 78.toString()
        RunConfig.getString("wechat_emoji_uptime")?.let {
            resFileRequest.uptime = it
        }
        val builder = BlcPbRequest.Builder<GetResFileProtos.ResFileResponse>()
        builder.listener(requestListener)
            .url(UrlAddresses.getUrlNonblocking("operationblc"))
            .operionType(74)
            .version("3.0")
            .cmd("100810")
            .body(resFileRequest)
            .method(NetRequest.RequestType.POST)

        request = builder.build()
        RequestManager.addRequest(request)
    }

    private val requestListener:
            RequestListener<GetResFileProtos.ResFileResponse> =
        WechatEmojiRequestListener(this)

    internal fun startDownload(item: GetResFileProtos.ResItem) {
        val url = item.linkUrl
        val downloadPath = Environment.getFlyImeDownloadPath(context)
        val extra = DownloadExtraBundle()
        // The server uptime travels with the download so the apply task can store it once the file
        // is applied; a null becomes an empty string.
        extra.putString(
            "wechat_emoji_uptime",
            item.upTime ?: ""
        )

        downloadHelper = DownloadHelper(
            context,
            url,
            downloadPath,
            null,
            79,
            262156,
            extra
        )
        downloadHelper?.setDownloadEventListener(downloadListener)
        downloadHelper?.start(null)
    }

    private val downloadListener = WechatEmojiDownloadListener(this)

    internal fun unzipAndApply(savePath: String?, uptime: String?) {
        // An exception before the uptime is stored leaves it unchanged, so the next refresh
        // downloads the package again.
        try {
            val zipFile = File(savePath)
            // Extracts next to the archive; the returned name is read as the extracted JSON file,
            // and a null name leaves everything unchanged.
            var fileName = ZipUtils.unZip(savePath, zipFile.parent)
            fileName?.let {
                val emojiData = File(zipFile.parent + File.separator + it)
                // Only a non-null parse result is applied. Storing the uptime makes a later
                // response with the same uptime be skipped, and copying to emojiFile makes the
                // next start load this data.
                loadEmojiList(emojiData)?.let { emojis ->
                    emojiList = ArrayList(emojis)
                    RunConfig.setString("wechat_emoji_uptime", uptime ?: "")
                    emojiData.copyTo(emojiFile, true)
                    updateListener?.onUpdated()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns null for a missing or empty file, or when there is no non-empty "items" array; a
     * JSON error returns whatever was collected so far, which may be an empty list.
     */
    private fun loadEmojiList(file: File): List<WechatEmojiItem>? {
        if (!file.exists()) {
            return null
        }

        val data = FileUtils.readStringFromFile(file)
        if (TextUtils.isEmpty(data)) {
            return null
        }

        val emojiList = ArrayList<WechatEmojiItem>()
        try {
            val jsonObject = JSONObject(data)
            val jsonArray = jsonObject.optJSONArray("items")
            if (jsonArray == null || jsonArray.length() == 0) {
                return null
            }

            val len = jsonArray.length()
            for (i in 0 until len) {
                val item = jsonArray.optJSONObject(i)
                item?.let {
                    val code = it.optString("id")
                    val name = it.optString("icon")
                    val path = it.optString("name")
                    // An entry needs a non-empty "id" and either "icon" or "name"; "icon" goes
                    // into name and "name" goes into path.
                    if (!code.isNullOrEmpty() && (!name.isNullOrEmpty() || !path.isNullOrEmpty())) {
                        // "contents" is an array of string arrays; empty inner arrays are dropped,
                        // and an entry with no group left is skipped.
                        val subs = it.optJSONArray("contents")
                        subs?.let { s ->
                            val subItems = ArrayList<List<String>>()
                            val subLen = s.length()
                            for (j in 0 until subLen) {
                                val subContents = s.optJSONArray(j)
                                subContents?.let { sc ->
                                    val contents = ArrayList<String>()
                                    val contLen = sc.length()
                                    for (i in 0 until contLen) {
                                        // optString yields an empty string rather than null, so
                                        // blank strings are kept as contents.
                                        val cont = sc.optString(i)
                                        cont?.let { c ->
                                            contents.add(c)
                                        }
                                    }
                                    if (contents.isNotEmpty()) {
                                        subItems.add(contents)
                                    }
                                }
                            }

                            // For {"id":"a","icon":"i","contents":[["x","y"],[]],"random":true}
                            // the result is code a, name i, path empty, one group [x, y], selected
                            // true.
                            if (subItems.isNotEmpty()) {
                                // "random" is stored in selected. EmojiTextCycler treats it as
                                // random pick mode.
                                val random = it.optBoolean("random")
                                val emojiItem = WechatEmojiItem()
                                emojiItem.code = code
                                emojiItem.name = name
                                emojiItem.path = path
                                emojiItem.selected = random
                                emojiItem.subItems = subItems
                                emojiList.add(emojiItem)
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
        }
        return emojiList
    }

    /**
     * This is the current list; an update replaces it with a new list.
     */
    fun getEmojiList(): List<WechatEmojiItem> {
        return emojiList
    }

    fun getEmojiCount(): Int {
        return emojiList.size
    }

    /**
     * Called from unzipAndApply on the thread running the apply task, after the new list and file
     * are in place.
     */
    interface OnEmojiUpdateListener {
        fun onUpdated()
    }
}
