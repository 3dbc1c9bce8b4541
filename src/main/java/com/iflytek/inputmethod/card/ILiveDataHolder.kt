/*
 * Gives action code writable per-class LiveData; CardModel passes one to its executor.
 */
package com.iflytek.inputmethod.card

import android.arch.lifecycle.MutableLiveData

/**
 * 封装LiveData的通用容器，Rich card中使用
 *
 * @see CardModel
 */
interface ILiveDataHolder {
    fun <T> getLiveData(clz: Class<T>): MutableLiveData<T>
}
