package app

import android.content.Context

import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * Style selector, select style type by skin id and style data
 */
internal object SkinStyleFactory {

    private val isStyleDataEnabled: Boolean
        get() {
            // Style data counts as enabled only while it is attached.
            val styleData: ScaleGridGroup.ScaleState = ScaleGridGroup.getScaleState()
            return styleData.isAttached()
        }

    /**
     * The skin id is checked before style data, so a matching id always decides the style.
     */
    fun selectCandidateStyle(context: Context, mainColor: IMainColor): ItemDisplay {
        // two skins have a style of their own
        when (RunConfig.getCurrentSkinId()) {
            "491ba222-ff93-4946-9305-4d6b3db94a3a" -> {
                // The first skin id maps to MainColorMenuStyle, the second to
                // WrappedCandidateStyle.
                return StyleFactory.createAlternateStyle(context, mainColor)
            }
            "518996ac-4741-49c7-9e1d-334847944eaf" -> {
                return StyleFactory.createWrappedStyle(context, mainColor)
            }
        }
        if (!isStyleDataEnabled) {
            return StyleFactory.createAlternateStyle(context, mainColor)
        }
        return StyleFactory.createCandidateStyle(context, mainColor)
    }

    /**
     * The same two skin ids are matched in the same order as in selectCandidateStyle. When adding
     * a skin, keep all three selectors in step.
     */
    fun selectMenuStyle(context: Context, mainColor: IMainColor): MenuPanelStyle {
        // two skins have a style of their own
        when (RunConfig.getCurrentSkinId()) {
            "491ba222-ff93-4946-9305-4d6b3db94a3a" -> {
                // The first skin gets DefaultMenuPanelStyle and the second gets MenuStyleDelegate, both
                // built from the context only.
                return StyleFactory.createPlainMenuStyle(context)
            }
            "518996ac-4741-49c7-9e1d-334847944eaf" -> {
                return StyleFactory.createPlainTextStyle(context)
            }
        }
        if (!isStyleDataEnabled) {
            return StyleFactory.createPlainMenuStyle(context)
        }
        return StyleFactory.createMenuStyle(context, mainColor)
    }

    fun selectButtonStyle(context: Context, mainColor: IMainColor): ButtonStyle {
        // two skins have a style of their own
        when (RunConfig.getCurrentSkinId()) {
            "491ba222-ff93-4946-9305-4d6b3db94a3a" -> {
                // The first skin gets DarkSkinStyle and the second gets LightSkinStyle.
                return StyleFactory.createPlainButtonStyle(context)
            }
            "518996ac-4741-49c7-9e1d-334847944eaf" -> {
                return StyleFactory.createPlainIconStyle(context)
            }
        }
        if (!isStyleDataEnabled) {
            return StyleFactory.createPlainButtonStyle(context)
        }
        return StyleFactory.createButtonStyle(context, mainColor)
    }
}
