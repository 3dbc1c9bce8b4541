package app

import android.content.Context
import android.view.View

/**
 * 与特定类型的 view 绑定
 */
interface ViewBinder {
    fun bind(context: Context, view: View, item: SkinConfig?)
    /**
     * Implementations expect bind to have run first.
     */
    fun apply()
    /**
     * Drops what bind stored.
     */
    fun unbind()
}
