package app

import android.os.SystemClock
import android.text.TextUtils
import com.iflytek.inputmethod.blc.entity.TagInfo
import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.common.mvp.load.LoadCallback

/**
 * Shows hot tags from a load result, but only if it arrives within 1000 ms of the owner's start
 * time. Failures are ignored.
 */
class TagInfoLoadCallback internal constructor(private val owner: HotTagView) : LoadCallback<TagInfo> {
    override fun onLoadSuccess(tagInfo: TagInfo?, hasMore: Boolean) {
        onTagInfoLoaded(tagInfo, hasMore)
    }

    override fun onLoadFail() {
        // No action needed on failure
    }

    private fun onTagInfoLoaded(tagInfo: TagInfo?, hasMore: Boolean) {
        // A result arriving 1200 ms after startTime is discarded.
        if (SystemClock.uptimeMillis() - owner.startTime > 1000) {
            return
        }

        val tagList = tagInfo?.mTagItems
        if (tagList == null || tagList.isEmpty()) {
            return
        }
        // Keeps tags with non-empty names, in order, up to 20. From 25 named tags, only the first
        // 20 are shown.
        val showList: MutableList<TagItem?> = ArrayList<TagItem?>()
        for (i in tagList.indices) {
            if (showList.size == 20) {
                break
            } else {
                val item = tagList.get(i)
                if (!TextUtils.isEmpty(item.mName)) {
                    showList.add(item)
                }
            }
        }
        owner.showHotTags(showList)
    }
}
