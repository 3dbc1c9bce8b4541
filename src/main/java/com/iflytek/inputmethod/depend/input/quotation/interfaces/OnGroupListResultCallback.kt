package com.iflytek.inputmethod.depend.input.quotation.interfaces

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup

/**
 * 金句目录结果回调
 */
interface OnGroupListResultCallback {

    /**
     * 返回pbResult
     */
    fun resultBack(groups: List<QuotationGroup>?)
}
