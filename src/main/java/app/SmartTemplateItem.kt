/*
 * Builds a template resource item from a SmartAssistant protobuf TemplateItem, keeping its title,
 * its body and up to nine non-blank image URLs. The body is cleaned through ContentFormatter with
 * a cache that is filled lazily, and expanded and index are mutable state. A missing resid is
 * replaced by a random UUID.
 */
package app

import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant
import java.util.UUID

class SmartTemplateItem(
    pbItem: SmartAssistant.TemplateItem,
) : ResourceItem(0, pbItem.resid ?: UUID.randomUUID().toString()) {

    val title: String? = pbItem.title
    private val body: String? = pbItem.body
    val imageUrls: MutableList<String> = mutableListOf()
    /** Excluded from equals. */
    var expanded: Boolean = false
    var index: Int = 0
    private var cachedBody: String? = null

    init {
        val imgCount = pbItem.imageUrls.size
        var i = 0
        // Stops at the end of the list or once nine URLs are kept. Blank entries are skipped and
        // do not count, so 12 URLs with two blanks among the first eleven keep nine, all taken
        // from those eleven.
        while (i < imgCount && imageUrls.size < 9) {
            val url = pbItem.imageUrls[i]
            if (!url.isBlank()) imageUrls.add(url)
            i++
        }
    }

    /**
     * Recomputed on every access, with no cache, and empty when body is null.
     */
    val plainBody: String
        get() = body?.let { ContentFormatter.stripComments(it, false) } ?: ""

    fun getBodyText(compactNewlines: Boolean): String {
        if (cachedBody == null) {
            // A null body caches an empty string, so the formatter is never called for it.
            cachedBody = if (body == null) "" else run {
                val stripped = ContentFormatter.stripComments(body!!, true)
                val processed = if (compactNewlines)
                    ContentFormatter.collapseNewlines(stripped) else stripped
                processed ?: ""
            }
        }
        return cachedBody!!
    }

    override fun equals(other: Any?): Boolean =
        if (other != null && other is SmartTemplateItem)
            /**
             * && binds tighter than ||, so two items are equal when their ids match, or when both
             * their titles and their bodies match.
             */
            resId == other.resId || title == other.title && body == other.body
        else super.equals(other)

    companion object
}
