/*
 * Holds one toolbar menu item's position, sizing and label.
 */
package app

/**
 * 工具栏菜单项抽象（左侧/右侧菜单项）
 */
class MenuItem {
    var position: Int = 0
    val width: Int? = null    // 固定宽度（null 时使用默认宽度）
    val minWidth: Int? = null
    var padding: Int? = null
    var label: String? = null
}
