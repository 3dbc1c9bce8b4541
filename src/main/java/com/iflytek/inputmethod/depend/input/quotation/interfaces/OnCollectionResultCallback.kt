/*
 * Plain in-process listener that receives one phrase collection, which may be null.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

/**
 * 金句单个收藏夹结果回调
 */
interface OnCollectionResultCallback {

    fun resultBack(quotation: QuotationCollection?)
}
