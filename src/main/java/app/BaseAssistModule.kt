/*
 * Serves as a shared base for assist-bar items: it answers the AssistItem queries from its
 * constructor arguments and from assistContext, builds state-tinted backgrounds from a subclass
 * icon, and counts mode changes for usage logging. setSelected sets the enabled flag, and while it
 * is set each setStatus(0) adds one to modeCount. onClick sets active and resets the count.
 * onAttached clears active and reports the count as it stands, while onDetached reports it less
 * one, so the order of these lifecycle calls decides what is logged. Subclasses feed getBackground
 * through createCustomIcon.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.text.TextUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.MapUtils

abstract class BaseAssistModule : AssistItem {
    /**
     * Number of setStatus(0) calls seen while enabled; reset to zero by onClick and after each
     * report that reaches the logging step.
     */
    private var modeCount: Int = 0
    /**
     * Returned as the current position and mapped to a log type code in reportUsage.
     */
    private val moduleType: Int

    protected val context: Context
    private var moduleName: String = ""
    private var moduleIdentifier: String = ""
    /**
     * Null until setItemCallback is called; only that method sets it.
     */
    var presenter: AssistItem.ItemCallback? = null
        private set
    val assistContext: AssistContext
    /**
     * enabled is set by setSelected and read by isChecked, while visible is set by setEnabled and
     * read by isActive.
     */
    private var enabled: Boolean = false
    private var visible: Boolean = false
    /**
     * True from onClick until the next onAttached or onDetached; isRemovable reports it.
     */
    protected var active: Boolean = false
        private set

    private var extras: Bundle? = null

    /**
     * Leaves moduleName and moduleIdentifier empty, so getKey and getText return empty strings.
     */
    constructor(moduleType: Int, assistContext: AssistContext) {
        this.moduleType = moduleType
        this.assistContext = assistContext
        this.context = assistContext.context
    }

    constructor(moduleType: Int, moduleName: String, moduleIdentifier: String, assistContext: AssistContext) {
        this.moduleType = moduleType
        this.moduleName = moduleName
        this.moduleIdentifier = moduleIdentifier
        this.assistContext = assistContext
        this.context = assistContext.context
    }

    override fun getCurrentPosition(): Int {
        return moduleType
    }

    override fun getKey(): String {
        return this.moduleName
    }

    override fun getText(): String {
        return this.moduleIdentifier
    }

    override fun setTitle(title: String?) {
    }

    override fun getType(): Int {
        return 0
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun setItemCallback(presenter: AssistItem.ItemCallback) {
        this.presenter = presenter
    }

    /**
     * A null index gives no icon rather than a fallback drawable.
     */
    override fun getIcon(): Drawable? {
        val index = getIndex()
        return if (index != null) assistContext.getDrawable(index) else null
    }

    /**
     * Uses the same index as getIcon, but fetched through the tinted lookup.
     */
    override fun getSelectedIcon(): Drawable? {
        val index = getIndex()
        return if (index != null) assistContext.getTintedDrawable(index) else null
    }

    override fun getBadge(): Drawable? {
        return assistContext.getDrawableRes(5251)
    }

    /**
     * Returns null unless both the base drawable and the createCustomIcon result exist; the base
     * drawable only gates the result and is not placed in the selector.
     */
    override fun getBackground(): Drawable? {
        var bgColorSelector: StateListDrawable? = null
        var bg = assistContext.getDrawable(5204)
        if (bg != null) {
        	var src = createCustomIcon()
            if (src != null) {
                val bgSelector = StateListDrawable()
                // StateListDrawable picks the first matching set, so order matters: an item both
                // selected and pressed fails the first set and matches the pressed one.
                val states = arrayOf(intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_pressed), intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected))
                val stateList = assistContext.style.tintColors
                for (state in states) {
                    val color = stateList.getColorForState(state, Color.TRANSPARENT)
                    // Each state gets its own mutated copy so one color filter does not tint the
                    // others; states whose tint is transparent, or whose icon has no constant
                    // state, get no entry.
                    val d = src.constantState?.newDrawable()?.mutate()
                    if (d == null || color == Color.TRANSPARENT) {
                        continue
                    }
                    d.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    bgSelector.addState(state, d)
                }
                bgColorSelector = bgSelector
            }
        }
        return bgColorSelector
    }

    /**
     * Only status 0 counts, and only while selected; three such calls after onClick leave
     * modeCount at 3.
     */
    override fun setStatus(status: Int) {
        if (status == 0) {
            if (enabled) {
                modeCount += 1
                Logging.e("sssss", "onModeChanged  $modeCount")
            }
        }
    }

    override fun isChecked(): Boolean {
        return enabled
    }

    override fun setSelected(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isRemovable(): Boolean {
        return active
    }

    override fun onClick() {
        active = true
        modeCount = 0
    }

    /**
     * Reports without any adjustment; nothing is logged unless the count is at least 1.
     */
    override fun onAttached() {
        active = false
        reportUsage(false)
    }

    /**
     * From a detach, one is taken off first, so a count of 1 becomes 0 and returns without
     * logging. With moduleType 3 and count 2, d_type "4" and d_count "2" are logged. An unmapped
     * type such as 4 leaves type empty, so nothing is logged, but the count is still reset.
     */
    private fun reportUsage(isFromDetached: Boolean) {
        if (isFromDetached) {
            modeCount += -1
        }
        if (modeCount < 1) {
            return
        }

        var type = ""
        when (moduleType) {
            1 -> type = "1"
            2 -> type = "2"
            3 -> type = "4"
            7 -> type = "7"
            8 -> type = "3"
            9 -> type = "5"
            10 -> type = "6"
        }
        if (!TextUtils.isEmpty(type)) {
            assistContext.opLogger.collectOpLog("FT49156", MapUtils.create().append("d_type", type).append("d_count", modeCount.toString()).map(), null)
        }
        modeCount = 0
    }

    /**
     * When not selected, no report is made and modeCount is kept.
     */
    override fun onDetached() {
        active = false
        if (enabled) {
            reportUsage(true)
        }
    }

    override fun onAction(action: Int, arg: Int, data: Bundle?): Boolean {
        return false
    }

    override fun onKeyAction(keyCode: Int, direction: Int, data: Bundle?): Boolean {
        return false
    }
    /**
     * Returns false whatever setEnabled was given; that flag is read back through isActive.
     */
    override fun isVisible(): Boolean {
        return false
    }
    override fun setEnabled(enabled: Boolean) {
        this.visible = enabled
    }

    /**
     * The default null makes getBackground return null.
     */
    open fun createCustomIcon(): Drawable? {
        return null
    }

    /**
     * Loads through this module's Context resources, not through assistContext.
     */
    protected fun getResourceDrawable(@DrawableRes srcID: Int): Drawable? {
        return context.resources.getDrawable(srcID)
    }

    override fun isActive(): Boolean = visible
}
