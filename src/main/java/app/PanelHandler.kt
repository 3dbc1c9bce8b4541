package app

import android.content.Context
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.depend.expression.ExpressionConstants

/**
 * 表情面板的控制操作
 *
 */
interface PanelHandler : ViewController {

    fun getTabTitle(index: Int): String?

    fun setTabTitle(index: Int, title: String?)

    fun openTab(context: Context?, index: Int)

    fun openUrl(context: Context?, content: String)

    fun setCallback(callback: TabSwitchEvent)

    fun onItemClick(content: String?, viewType: Int)

    /**
     * Takes zero or more links in one call.
     */
    fun loadItems(id: String?, vararg expressionLinks: String)

    /**
     * Defaults to false, so a call without an argument ends searching.
     */
    fun setSearching(searching: Boolean = false)

    fun isEnabled(): Boolean

    /** Whether the keyboard types Japanese, where the meme associate switch is not offered. */
    val isJapanese: Boolean

    /**
     * 获取入口类型
     */
    fun getEntrance(): ExpressionConstants.ExpressionEntrance?

    fun getTitle(): String

    fun getWidth(): Int

    fun getHeight(): Int

    /**
     * The panel background height is getHeight minus this value.
     */
    fun getTopOffset(): Int

    fun getBottomOffset(): Int

    fun getBackgroundDrawable(): Drawable?

    fun isTransparent(): Boolean

    /** A touch on a key of the panel (the emoji page's delete key), for key feedback. */
    fun onTouch(v: android.view.View?, event: android.view.MotionEvent?)

    /** A key of the panel goes down ("48": delete, repeated while held). */
    fun onKeyDown(key: String)

    /** The key goes up after count presses. */
    fun onKeyUp(key: String, count: Int)
}
