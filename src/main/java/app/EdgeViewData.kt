package app

/**
 * 边缘按钮状态信息
 * @property separateDragKeyShow Boolean 拖动按钮是否显示
 * @property exchangeKeyShow Boolean 交换左右位置按钮是否显示
 * @property floatKeyShow Boolean 悬浮按键是否显示
 * @property separateKeyShow Boolean 出拆分按钮
 * @property combineKeyShow Boolean 合并按键
 * @property filterColor Int? 给边缘按钮设置的过滤颜色
 * @property enable Boolean 边缘按钮是否可用
 */
data class EdgeViewData(
    var separateDragKeyShow: Boolean = false,
    var exchangeKeyShow: Boolean = false,
    var floatKeyShow: Boolean = false,
    var separateKeyShow: Boolean = false,
    var combineKeyShow: Boolean = false,
    var filterColor: Int? = null,
    var enable: Boolean = false
)
