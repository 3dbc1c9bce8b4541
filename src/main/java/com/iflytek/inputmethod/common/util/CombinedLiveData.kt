/*
 * Exposes two LiveData sources as one MediatorLiveData of pairs by registering a separate observer
 * for each source, built with this instance, whose public data and changed-flag fields sit beside
 * the pair.
 */
package com.iflytek.inputmethod.common.util

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

import app.CombinedLiveDataFirstObserver
import app.CombinedLiveDataSecondObserver

class CombinedLiveData<ONE, TWO>(private val source1: LiveData<ONE>, private val source2: LiveData<TWO>) :
    MediatorLiveData<Pair<ONE, TWO>>() {
    @JvmField
    var data1: ONE? = null
    @JvmField
    var data1Changed = false

    @JvmField
    var data2: TWO? = null
    @JvmField
    var data2Changed = false

    /**
     * Both source methods throw, so outside callers cannot change the sources; the init block
     * reaches the superclass versions directly.
     */
    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<S>) {
        throw UnsupportedOperationException()
    }

    override fun <T> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }

    init {
        super.addSource(source1, CombinedLiveDataFirstObserver(this))
        super.addSource(source2, CombinedLiveDataSecondObserver(this))
    }

}
