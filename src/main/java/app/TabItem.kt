/*
 * A data holder for one tab: its type, titles, badge, extra data, tag and enabled flag. The type
 * is -1 unless the two-argument constructor sets it.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle

class TabItem {
    var type: Int = -1            // Tab 类型标识
    var defaultTitle: String? = null
    var title: String? = null
    var subtitle: String? = null
    val icon: Drawable? = null
    var badge: Int? = null
    var extras: Bundle? = null
    var tag: Any? = null
    var enabled: Boolean = true

    constructor()
    /**
     * Stores the given title as defaultTitle too, so the first title is still available after
     * title is changed.
     */
    constructor(type: Int, title: String?) {
        this.type = type
        this.title = title
        this.defaultTitle = title
    }

}
