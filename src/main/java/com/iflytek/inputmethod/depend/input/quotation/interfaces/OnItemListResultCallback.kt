package com.iflytek.inputmethod.depend.input.quotation.interfaces

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem

/**
 * 金句一条文本结果回调
 */
interface OnItemListResultCallback {

    /**
     * 返回pbResult
     */
    fun resultBack(items: List<QuotationItem>?)
}
