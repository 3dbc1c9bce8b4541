package com.iflytek.inputmethod.depend.lovers.view

// 恋人按钮项
data class LoverInteractItem(
    val icon: Int,
    val title : String
)
