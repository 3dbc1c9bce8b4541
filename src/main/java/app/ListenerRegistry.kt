package app

/**
 * Registers listeners by type and dispatches changes to those whose type matches.
 */
interface ListenerRegistry {

    /**
     * 添加监听器
     *
     * @param type 需要监听的类型
     * @param listener 监听器
     */
    fun addListener(type: Long, listener: InputDataChangeListener)

    /**
     * 删除监听器
     *
     * @param listener 监听器
     */
    fun removeListener(listener: InputDataChangeListener)

    /**
     * 事件分发
     *
     * @param type 变化的类型
     * @param extras 扩展参数，自定义类型
     */
    fun dispatch(type: Long, extras: Any?)
}
