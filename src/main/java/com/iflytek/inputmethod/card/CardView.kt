/*
 * Base for a card's UI: subclasses supply the view and react to binding, while bindCardModel and
 * unbindCardModel track the current model and call those hooks. observe and removeObserver reach
 * the model's per-class LiveData and do nothing when no model is bound.
 */
package com.iflytek.inputmethod.card

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.support.v4.app.Fragment
import android.view.View

/**
 * Rich card对应的View抽象
 */
abstract class CardView {
    /** Rich card对应的UI View **/
    abstract fun getView(): View
    /** Card被绑定的CardModel **/
    protected var cardModel: CardModel? = null
    /** Card所绑定的Fragment或Activity的LifecycleOwner **/
    lateinit var lifecycleOwner: LifecycleOwner
    /** 该Card宿主对象 **/
    var fragment: Fragment? = null

    /**
     * CardView绑定CardModel时触发
     *
     * @param cardModel CardView被绑定的CardModel对象
     */
    abstract fun onBindCardModel(cardModel: CardModel)

    /**
     * CardView接触绑定CardModel时触发
     *
     * @param cardModel CardView被绑定的CardModel对象
     */
    abstract fun onUnbindCardModel(cardModel: CardModel)

    /**
     * 绑定CardModel，并触发onBindCardModel()方法
     */
    fun bindCardModel(cardModel: CardModel) {
        // Stored before the hook runs, so onBindCardModel can already call observe.
        this.cardModel = cardModel
        onBindCardModel(cardModel)
    }

    /**
     * 解绑CardModel，并触发onUnbindCardModel()方法
     */
    fun unbindCardModel() {
        cardModel?.let {
            onUnbindCardModel(it)
        }
        cardModel = null
    }

    fun <T> observe(clz: Class<T>, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        cardModel?.getLiveData(clz)?.observe(lifecycleOwner, observer)
    }

    fun <T> removeObserver(clz: Class<T>, observer: Observer<T>) {
        // This check comes first because getLiveData would otherwise create and cache a new
        // LiveData for an unseen class just to remove an observer from it.
        if (cardModel?.isContainLiveData(clz) == true) {
            cardModel?.getLiveData(clz)?.removeObserver(observer)
        }
    }
}
