/*
 * Holds one custom candidate's key id, key code, name, icon URL, drawable, icon text and font
 * path. Its setters are private, so only clear and copyFrom change an item after construction. The
 * Factory builds items in three ways: from loaded local data, as empty items with zero ids, or as
 * copies of other items.
 */
package app

import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.compact.DrawableConverter
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem

/**
 * Custom candidate item to be shown in custom candidate panel. 要在自定义候选面板展示的自定义候选项.
 */
class CustomCandItem(
    keyId: Int,
    keyCode: Int,
    name: String?,
    iconUrl: String,
    iconDrawable: Drawable?,
    iconText: String,
    private var iconFontPath: String,
) {
    var keyId: Int = keyId
        private set
    var keyCode: Int = keyCode
        private set
    var name: String? = name
        private set
    var iconUrl: String = iconUrl
        private set
    var iconDrawable: Drawable? = iconDrawable
        private set
    var iconText: String = iconText
        private set

    companion object Factory {
        /**
         * keyId that marks the placeholder item; isPlaceholder compares against it.
         */
        const val PLACEHOLDER_ID = 3999

        /**
         * Both ids are 0, so the result is neither valid nor a placeholder.
         */
        fun createEmpty() = CustomCandItem(0, 0, "", "", null, "", "")

        fun fromLocalItem(localItem: LocalCustomCandItem): CustomCandItem {
            val info = localItem.itemData

            // A null local drawable leaves iconDrawable null; otherwise the chosen drawable is
            // converted to a native Drawable.
            val rawDrawable = localItem.drawable?.let {
                if (it is SwitchDrawable) {
                    // 开关图标按状态取对应的子图标
                    val index = if (localItem.switchState == 4007) 0 else 1
                    DrawableConverter.convertToNativeDrawable(it.getChildAt(index))
                } else {
                    DrawableConverter.convertToNativeDrawable(it)
                }
            }

            // A null image path, text or font path becomes an empty string, while the name stays
            // nullable.
            return CustomCandItem(
                info.mKeyId,
                info.mKeyCode,
                info.mName,
                info.mImgPath ?: "",
                rawDrawable,
                info.mText ?: "",
                info.mTTFPath ?: "",
            )
        }

        /**
         * The drawable reference is assigned rather than duplicated, so the copy and the source
         * share one Drawable object.
         */
        fun copyOf(item: CustomCandItem) = createEmpty().apply { copyFrom(item) }
    }

    val isPlaceholder get() = keyId == PLACEHOLDER_ID

    /**
     * Both ids must be nonzero; for example, keyId 5 with keyCode 0 is invalid.
     */
    val isValid get() = keyId != 0 && keyCode != 0

    /**
     * The name is not reset here, so a cleared item keeps its previous name.
     */
    fun clear() {
        keyId = 0
        keyCode = 0
        iconUrl = ""
        iconText = ""
        iconFontPath = ""
        iconDrawable = null
    }

    fun copyFrom(item: CustomCandItem) {
        keyId = item.keyId
        keyCode = item.keyCode
        name = item.name
        iconUrl = item.iconUrl
        iconText = item.iconText
        iconFontPath = item.iconFontPath
        iconDrawable = item.iconDrawable
    }

    /**
     * Equality and hashCode use keyId alone, so items with different icons but the same keyId are
     * equal, and all empty items (keyId 0) equal each other.
     */
    override fun equals(other: Any?) = if (other is CustomCandItem) {
        keyId == other.keyId
    } else {
        false
    }

    override fun hashCode(): Int = keyId.hashCode()

    override fun toString(): String =
        "CustomCandItem(keyId=$keyId, keyCode=$keyCode, name=$name, iconUrl=$iconUrl, iconDrawable=$iconDrawable" +
            ", iconText=$iconText, iconFontPath=$iconFontPath)"
}
