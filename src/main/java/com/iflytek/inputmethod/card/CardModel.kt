/*
 * Holds a card's initial data in a LiveData and lazily keeps one MutableLiveData per class, keyed
 * by class name. Views read these channels through getLiveData. executeAction hands the executor a
 * holder that returns the same writable instances, so values it posts reach observers of that
 * class. mActionExecutor must be set before executeAction is called.
 */
package com.iflytek.inputmethod.card

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.iflytek.inputmethod.card.executor.ActionExecutor
import com.iflytek.inputmethod.card.executor.ExecParams

/**
 *
 * Rich card的数据模型
 *
 * @see CardView
 */
open class CardModel(mData: Any?) {

    /** Rich card对外暴露的可观察的数据实体 **/
    val mCardData: LiveData<Any> get() = mDataLiveData
    private val mDataLiveData: MutableLiveData<Any> = MutableLiveData()

    /** Action的执行器 **/
    internal lateinit var mActionExecutor: ActionExecutor
    private val mLiveDataCacheMap: MutableMap<String, MutableLiveData<*>> = mutableMapOf()
    private val mLiveDataHolder: ILiveDataHolder = object : ILiveDataHolder {
        override fun <T> getLiveData(clz: Class<T>): MutableLiveData<T> {
            return getInnerLiveData(clz)
        }
    }

    init {
        // postValue delivers the data later on the main thread, so observers see it asynchronously
        // rather than at construction.
        mDataLiveData.postValue(mData)
    }

    fun <T> getLiveData(clz: Class<T>): LiveData<T> {
        return getInnerLiveData(clz)
    }

    private fun <T> getInnerLiveData(clz: Class<T>): MutableLiveData<T> {
        val name = clz.name
        // Keying by class name makes getLiveData and the holder return the same instance for a
        // given class.
        var data: MutableLiveData<T>? = mLiveDataCacheMap[name] as? MutableLiveData<T>
        if (null == data) {
            data = MutableLiveData()
            mLiveDataCacheMap[name] = data
        }
        return data
    }

    fun executeAction(params: ExecParams) {
        mActionExecutor.exec(params, mLiveDataHolder)
    }

    fun isContainLiveData(clz: Class<*>): Boolean {
        return mLiveDataCacheMap.containsKey(clz.name)
    }
}
