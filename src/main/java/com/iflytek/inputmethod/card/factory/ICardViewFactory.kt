package com.iflytek.inputmethod.card.factory

import android.view.ViewGroup
import com.iflytek.inputmethod.card.CardView

/**
 * Builds the card view of a card type, or null when it has none for it.
 */
interface ICardViewFactory {
    fun createCardView(parent: ViewGroup, cardType: String): CardView?
}
