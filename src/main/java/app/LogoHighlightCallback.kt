/*
 * When a non-null badge list arrives while the owner's layoutTask_ is set, it turns on menu logo
 * highlighting and notifies the owner with code 512L.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.AssistSettings

internal class LogoHighlightCallback(private val owner: KeyboardLayoutViewModel) : (ArrayList<MenuBadgeBean>?) -> Unit {
    override fun invoke(beans: ArrayList<MenuBadgeBean>?) {
        if (beans != null && owner.layoutTask_ != null) {
            AssistSettings.setMenuLogoHighLight(true)
            owner.onInputDataChanged(512L, null)
        }
    }
}
