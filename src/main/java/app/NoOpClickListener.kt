/*
 * A single shared click listener that ignores every click.
 */
package app

import android.view.View

/**
 * 空操作点击监听器。
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空操作
    }
}
