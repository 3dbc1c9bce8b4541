package com.iflytek.inputmethod.card.extend

import android.support.v7.widget.RecyclerView
import com.iflytek.inputmethod.card.CardView

/**
 * The list row that holds a card view.
 */
class CardVH(val cardView: CardView) : RecyclerView.ViewHolder(cardView.getView())
