package app

/**
 * Receives input state events: reset, index, candidate selection, enabled flag and mode.
 */
interface InputStateListener {

    /**
     * 重置通知
     */
    fun onReset()

    /**
     * 输入索引通知
     * @param index [Int]：输入索引
     */
    fun onIndexChanged(index: Int)

    /**
     * 候选上屏通知
     * @param data [BxKbViewShowManager]：候选数据
     */
    fun onCandidateSelected(data: BxKbViewShowManager)

    /**
     * 输入开关状态改变通知
     * @param enabled [Boolean]：是否开启输入
     */
    fun onEnabledChanged(enabled: Boolean)

    /**
     * 输入类型改变通知
     * @param mode [Int]：输入类型
     */
    fun onModeChanged(mode: Int)
}
