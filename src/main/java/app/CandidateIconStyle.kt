/*
 * Supplies candidate-item icons, glyph texts, font proxies and colours, reading them from the
 * skin's anchor views 1229 and 1230 when theme skins are off, and falling back to fixed icon-font
 * glyphs when they are on. getText and getTextProxy come from view 1229, and getLabel and
 * getSubTextProxy come from view 1230. Each pair switches to the fallback together, because each
 * member checks for a MultiColorTextDrawable in the same way. Colour values come from the main
 * colour, and font proxies are created lazily and reused through a per-path cache.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.util.ArrayMap

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.common.view.widget.drawable.compact.DrawableConverter
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * Candidate style that takes its icons from the skin's views 1229 and 1230,
 * falling back to icon-font glyphs.
 */
internal class CandidateIconStyle(context: Context, mainColor: IMainColor) : ItemDisplay {

    private val context: Context
    private val mainColor: IMainColor
    /**
     * Keyed by font path. Only two path literals are passed to loadProxy here, so the cache holds
     * at most two entries, and both text fallbacks share the layout/icon.ttf proxy.
     */
    private val proxyCache: MutableMap<String, TextDrawingProxy> = ArrayMap()
    private val cornerRadius: Int
    private val viewParams: InputViewParams?

    override fun getDrawable(): Drawable? {
        // With theme skins enabled, no skin drawable is used and callers get null.
        if (RunConfig.isThemeSkinEnable()) {
            return null
        }
        val anchorView = if (viewParams != null) viewParams.findViewById(1229) as AnchorView? else null
        return if (anchorView != null) DrawableConverter.convertToNativeDrawable(anchorView.getDrawablePair()?.second as AbsDrawable?) else null
    }

    override fun getWidth(): Int {
        // Returns a colour int, not a size: the main text colour with 0.45 passed as the alpha to
        // setColorAlpha.
        return RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.45f)
    }

    override fun getTextProxy(): TextDrawingProxy {
        if (!RunConfig.isThemeSkinEnable()) {
            val anchorView = if (viewParams != null) viewParams.findViewById(1229) as AnchorView? else null
            if (anchorView != null) {
                val abs = anchorView.getDrawablePair()?.second as AbsDrawable?
                if (abs is MultiColorTextDrawable) {
                    return abs.getTextDrawingProxy()
                }
            }
        }
        return loadProxy(context, "layout/icon.ttf")
    }

    override fun getText(): String {
        if (!RunConfig.isThemeSkinEnable()) {
            val anchorView = if (viewParams != null) viewParams.findViewById(1229) as AnchorView? else null
            if (anchorView != null) {
                val abs = anchorView.getDrawablePair()?.second as AbsDrawable?
                if (abs is MultiColorTextDrawable) {
                    return abs.getText()
                }
            }
        }
        // Fixed icon-font glyph used when the skin view gives no text; it pairs with the
        // layout/icon.ttf proxy returned by getTextProxy.
        return "\uee8b"
    }

    override fun getIconDrawable(): Drawable? {
        if (RunConfig.isThemeSkinEnable()) {
            return null
        }
        val anchorView = if (viewParams != null) viewParams.findViewById(1230) as AnchorView? else null
        return if (anchorView != null) DrawableConverter.convertToNativeDrawable(anchorView.getDrawablePair()?.second as AbsDrawable?) else null
    }

    override fun getSubTextProxy(): TextDrawingProxy {
        if (!RunConfig.isThemeSkinEnable()) {
            val anchorView = if (viewParams != null) viewParams.findViewById(1230) as AnchorView? else null
            if (anchorView != null) {
                val abs = anchorView.getDrawablePair()?.second as AbsDrawable?
                if (abs is MultiColorTextDrawable) {
                    return abs.getTextDrawingProxy()
                }
            }
        }
        return loadProxy(context, "layout/icon.ttf")
    }

    override fun getLabel(): String {
        if (!RunConfig.isThemeSkinEnable()) {
            val anchorView = if (viewParams != null) viewParams.findViewById(1230) as AnchorView? else null
            if (anchorView != null) {
                val abs = anchorView.getDrawablePair()?.second as AbsDrawable?
                if (abs is MultiColorTextDrawable) {
                    return abs.getText()
                }
            }
        }
        return "\uee4a"
    }

    override fun getHeight(): Int {
        // Returns the unmodified main text colour; getSelectedDrawable and getWidth both derive
        // their colours from this same value.
        return mainColor.getTextColor()
    }

    override fun getTextDrawable(): TextDrawingProxy {
        return loadProxy(context, "custom/cand/icon.ttf")
    }

    override fun getSelectedDrawable(): Drawable? {
        // Rounded rectangle with the corner radius computed in init, filled with the getHeight
        // colour at alpha 0.12.
        return DrawableFactory.createRoundRectDrawable(cornerRadius, RandomColorHelper.setColorAlpha(getHeight(), 0.12f))
    }

    // proxies are cached per font path
    private fun loadProxy(context: Context, path: String): TextDrawingProxy {
        var proxy = proxyCache[path]
        // On a miss, the proxy is built once and stored, so repeated calls for the same path
        // return the same instance.
        if (proxy == null) {
            proxy = TextDrawingProxyFactory.create(context, path)
            proxyCache[path] = proxy
        }
        return proxy
    }

    init {
        this.context = context
        this.mainColor = mainColor
        cornerRadius = DisplayUtils.convertDipOrPx(context, 8f)
        // The service lookup runs once, at construction, and every getter reads the views through
        // this stored reference.
        viewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
    }
}
