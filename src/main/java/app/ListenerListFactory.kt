/*
 * Hands out a new, empty, mutable list of size-change listeners on each call, through a shared
 * instance.
 */
package app

/**
 * 创建空的尺寸变化监听器列表
 * */
class ListenerListFactory : () -> List<ViewChangeListener> {
    override fun invoke(): List<ViewChangeListener> {
        return createListeners()
    }

    fun createListeners(): List<ViewChangeListener> {
        return ArrayList()
    }

    companion object {
        val instance = ListenerListFactory()
    }
}
