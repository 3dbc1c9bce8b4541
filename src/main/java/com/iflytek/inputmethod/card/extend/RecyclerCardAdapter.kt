/*
 * Adapts a list of data items to RecyclerView cards built by a RichCardClient. One parser picks
 * each item's view type and another picks its card model type, and models are created lazily and
 * cached per item. Replacing mDataList prunes the cache and refreshes the whole list, and recycled
 * holders unbind their models.
 */
package com.iflytek.inputmethod.card.extend

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.iflytek.inputmethod.card.CardModel
import com.iflytek.inputmethod.card.EmptyCardView
import com.iflytek.inputmethod.card.RichCardClient

import kotlin.properties.Delegates

open class RecyclerCardAdapter<T>(private val richCardClient: RichCardClient,
                                  val cardTypeParser: (T) -> Int,
                                  val cardModelTypeParser: (T) -> String) : RecyclerView.Adapter<CardVH>() {

    /**
     * The cache is keyed by item equality, so equal items in the list share one card model, and a
     * model survives a list swap only if an equal item remains.
     */
    val mCardModelCache: MutableMap<T, CardModel> = LinkedHashMap()

    var mDataList: List<T> by Delegates.observable(ArrayList<T>(), { property, oldValue, newValue ->
        // Drop cached models whose data items are no longer in the list
        val iterator = mCardModelCache.entries.iterator()
        while (iterator.hasNext()) {
            if (!newValue.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
        notifyDataSetChanged()
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardVH {
        // 创建CardView
        var cardView = richCardClient.createCardView(viewType.toString(), parent)
        // The view type int is passed as a string, so type 3 asks the client for card view "3"; a
        // null result falls back to an empty card.
        if (cardView == null) {
            // 兼容异常情况
            cardView = EmptyCardView(parent.context)
        }

        return CardVH(cardView)
    }

    override fun onBindViewHolder(holder: CardVH, position: Int) {
        val dataItem = mDataList[position]

        // 对View绑定数据
        val cardModelType = cardModelTypeParser(dataItem)
        val cardModel = obtainCardModel(cardModelType, dataItem)
        holder.cardView.bindCardModel(cardModel)
    }

    override fun getItemViewType(position: Int): Int {
        val dataItem = mDataList[position]

        return cardTypeParser(dataItem)
    }

    override fun onViewRecycled(holder: CardVH) {
        holder.cardView.unbindCardModel()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    private fun obtainCardModel(cardModelType: String, t: T): CardModel {
        var cardModel = mCardModelCache[t]
        if (cardModel == null) {
            cardModel = richCardClient.createCardModel(cardModelType, t!!)
            mCardModelCache[t] = cardModel
        }

        return cardModel!!
    }
}
