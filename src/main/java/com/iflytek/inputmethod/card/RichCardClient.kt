/*
 * Registry mapping card type strings to view factories, model type strings to model factories, and
 * case types to action cases on one shared ActionExecutor. createCardView builds a view through
 * the factory for its type and attaches this client's lifecycle owner and fragment.
 * createCardModel picks a model factory, falls back to a plain CardModel, and wires in the shared
 * executor so executeAction works. Lookups read the maps at call time, so registration has to
 * happen before creation.
 */
package com.iflytek.inputmethod.card

import android.arch.lifecycle.LifecycleOwner
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.iflytek.inputmethod.card.executor.ActionCase
import com.iflytek.inputmethod.card.executor.ActionExecutor
import com.iflytek.inputmethod.card.factory.ICardModelFactory
import com.iflytek.inputmethod.card.factory.ICardViewFactory

/**
 * Rich Card的部件管理者，其引用应持久保存或对外单例提供
 *
 * @constructor
 * @param lifecycleOwner Rich card所依赖的Android的现代tezhi生命周期控制者，如Activity或Fragment
 *
 */
class RichCardClient @JvmOverloads constructor(
    val lifecycleOwner: LifecycleOwner,
    val fragment: Fragment? = null
) {
    private val mCardViewMap: MutableMap<String, ICardViewFactory> = mutableMapOf()
    private val mCardModelMap: MutableMap<String, ICardModelFactory> = mutableMapOf()
    private val mActionExecutor = ActionExecutor()

    //Recycler view cache
    private val mRecyclerViewItemCachePool = RecyclerView.RecycledViewPool()

    /**
     * Registering the same type again replaces the earlier factory.
     */
    fun registerCardFactory(cardType: String, cardViewFactory: ICardViewFactory) {
        mCardViewMap[cardType] = cardViewFactory
    }

    fun registerCardModelFactory(cardModelType: String, cardModelFactory: ICardModelFactory) {
        mCardModelMap[cardModelType] = cardModelFactory
    }

    fun registerActionCase(caseType: String, actionCase: ActionCase) {
        mActionExecutor.addActionCase(caseType, actionCase)
    }

    fun createCardView(cardType: String, viewGroup: ViewGroup): CardView? {
        val cardFactory = mCardViewMap[cardType]
        cardFactory?.run {
            // If the factory returns null, this returns null, the same as for an unregistered
            // type.
            return createCardView(viewGroup, cardType)?.also {
                it.lifecycleOwner = lifecycleOwner
                it.fragment = fragment
            }
        }

        return null
    }

    fun isSupportCard(cardType: String): Boolean {
        return mCardViewMap.containsKey(cardType)
    }

    fun createCardModel(cardModelType: String?, data: Any): CardModel {
        return when {
            // Blank or unregistered types, and factories returning null, all fall back to a plain
            // CardModel holding data.
            cardModelType == null || cardModelType.isBlank() -> CardModel(data)
            mCardModelMap[cardModelType] == null -> CardModel(data)
            else -> mCardModelMap[cardModelType]?.createCardModel(data) ?: CardModel(data)
        }.also {
            // Every model from this client shares one executor, so registered action cases apply
            // to all cards.
            it.mActionExecutor = mActionExecutor
        }
    }

    fun getRecyclerViewCachePool(): RecyclerView.RecycledViewPool {
        return mRecyclerViewItemCachePool
    }
}
