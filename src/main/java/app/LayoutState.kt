package app

/**
 * The layout state the keyboard view model publishes is the layout holder: descriptor, area, its
 * top and bottom views and the sticky, compact and highlight flags.
 */
typealias LayoutState = LayoutHolder
