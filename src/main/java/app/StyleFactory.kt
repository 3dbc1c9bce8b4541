/*
 * Builds a new style object on each call, with no caching, and maps each factory method to one
 * concrete class. SkinStyleFactory picks among these methods by skin id and by whether scale-grid
 * style data is attached.
 */
package app

import android.content.Context

import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * In charge of creating style for different component.
 */
internal object StyleFactory {

    fun createButtonStyle(context: Context, mainColor: IMainColor): ButtonStyle {
        return LayoutBackgroundStyle(context, mainColor)
    }

    fun createWrappedStyle(context: Context, mainColor: IMainColor): ItemDisplay {
        return WrappedCandidateStyle(context, mainColor)
    }

    fun createPlainMenuStyle(context: Context): MenuPanelStyle {
        return DefaultMenuPanelStyle(context)
    }

    fun createPlainTextStyle(context: Context): MenuPanelStyle {
        return MenuStyleDelegate(context)
    }

    /**
     * DarkSkinStyle here and LightSkinStyle from createPlainIconStyle are the fixed button styles.
     * They take only the context, unlike createButtonStyle, which reads the main colours.
     */
    fun createPlainButtonStyle(context: Context): ButtonStyle {
        return DarkSkinStyle(context)
    }

    fun createAlternateStyle(context: Context, mainColor: IMainColor): ItemDisplay {
        return MainColorMenuStyle(context, mainColor)
    }

    fun createMenuStyle(context: Context, mainColor: IMainColor): MenuPanelStyle {
        return DelegatingMenuStyle(context, mainColor)
    }

    fun createPlainIconStyle(context: Context): ButtonStyle {
        return LightSkinStyle(context)
    }

    fun createCandidateStyle(context: Context, mainColor: IMainColor): ItemDisplay {
        return CandidateIconStyle(context, mainColor)
    }
}
