/*
 * Parses media object properties into a MediaObjectData. newParserData creates a fresh instance
 * and parserProperty fills it key by key, so newParserData must run before any property is parsed.
 * The Images key expands a first-to-last range of names into ImageData entries looked up from the
 * shared parser set, while the other keys convert numbers. obtainResult and imageData both return
 * the current data through getMediaData.
 */
package app

import android.text.TextUtils
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.data.StringUtils
import com.iflytek.inputmethod.service.data.module.style.ImageData

class MediaObjectParser : BaseMediaParser() {

    private var mediaData: MediaObjectData? = null

    override val imageData: ImageData?
        get() = getMediaData() as ImageData?

    override fun obtainResult(): Any? {
        return getMediaData()
    }

    override fun newParserData() {
        mediaData = MediaObjectData()
    }

    override fun parserProperty(key: String, value: String?): Boolean {
        // mediaData starts as null, so this cast throws if newParserData has not run.
        val data = mediaData as MediaObjectData
        when {
            key.equals("Images", ignoreCase = true) -> {
                val images = StringUtils.splitString(value, ',')
                // Any other number of comma-separated names leaves the images unset.
                if (images != null && images.size == 2) {
                    data.setImages(buildImageList(images))
                }
            }
            key.equals("Duration", ignoreCase = true) -> data.setDuration(ConvertUtils.getLong(value))
            key.equals("Repeat_Count", ignoreCase = true) -> data.setRepeatCount(ConvertUtils.getInt(value))
            key.equals("Repeat_Mode", ignoreCase = true) -> data.setRepeatMode(ConvertUtils.getInt(value))
            // Only a value of 1 turns reset on finish on.
            key.equals("Reset_On_Finish", ignoreCase = true) -> data.setResetOnFinish(ConvertUtils.getInt(value) == 1)
            key.equals("Start_Delay", ignoreCase = true) -> data.setStartDelay(ConvertUtils.getLong(value))
        }
        // Unknown keys are ignored but are still reported as handled.
        return true
    }

    // images holds the first and the last image name of a numbered range sharing the same letter prefix
    private fun buildImageList(images: Array<String>): List<ImageData> {
        // For example, with "img1" and "img5", prefix1 becomes "1" once the first run of letters
        // is removed, prefix2 becomes "img", end becomes 5, and the loop looks up Imageimg1
        // through Imageimg5.
        val prefix1 = Regex("[A-Za-z]+").replaceFirst(images[0], "")
        // If the first name contains no letters, nothing was removed, so the prefix is empty.
        val prefix2: String = if (TextUtils.equals(prefix1, images[0])) {
            ""
        } else {
            images[0].substring(0, images[0].length - prefix1.length)
        }

        // If start is greater than end, the loop body never runs and the list is empty.
        var start = ConvertUtils.getInt(prefix1)
        val end = ConvertUtils.getInt(images[1].substring(prefix2.length))
        val list = ArrayList<ImageData>()
        var index = start
        while (index <= end) {
            // Names missing from the parser set are skipped, so the list can be shorter than the
            // range.
            val value = mParserSet.getParserData(6, "Image$prefix2$start", null)
            if (value != null) {
                list.add(value as ImageData)
            }
            // start and index advance together, so stopping at end matches the loop condition.
            if (start == end) {
                break
            }
            start++
            index++
        }
        return list
    }

    override fun finishParse() {
        TODO("Not yet implemented")
    }

    override fun newPreParser() {
    }

    protected open fun getMediaData(): MediaObjectData? {
        return mediaData
    }
}
