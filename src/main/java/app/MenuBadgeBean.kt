/*
 * Mutable holder for one menu badge entry, filled field by field through setters. As a data class,
 * its equality and hashCode cover all four constructor properties, including isShow.
 */
package app

data class MenuBadgeBean(private var menuBadgeMotion: String? = "", private var menuBadge: String? = "", private var keyCode: Int? = null, private var isShow :Boolean= false) {

    fun setMenuBadgeMotion(menuBadgeMotion: String?) {
        this.menuBadgeMotion = menuBadgeMotion
    }

    fun getMenuBadgeMotion(): String? {
        return menuBadgeMotion
    }

    fun setMenuBadge(menuBadge: String?) {
        this.menuBadge = menuBadge
    }

    fun getMenuBadge(): String? {
        return menuBadge
    }

    fun setKeyCode(keyCode: Int?) {
        this.keyCode = keyCode
    }

    fun getKeyCode(): Int? {
        return keyCode
    }

    fun setShow(show: Boolean) {
        isShow = show
    }

    fun hasContent(): Boolean {
        // True when either text is non-blank; if both are null, empty or whitespace, the result is
        // false.
        return !(menuBadge.isNullOrBlank() && menuBadgeMotion.isNullOrBlank())
    }
}
