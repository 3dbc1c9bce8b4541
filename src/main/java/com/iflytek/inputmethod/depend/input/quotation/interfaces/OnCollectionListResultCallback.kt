package com.iflytek.inputmethod.depend.input.quotation.interfaces

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

/**
 * 金句收藏夹结果回调
 */
interface OnCollectionListResultCallback {

    /**
     * 返回pbResult
     */
    fun resultBack(collections: List<QuotationCollection>?)
}
