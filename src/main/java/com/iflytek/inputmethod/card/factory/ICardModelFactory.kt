package com.iflytek.inputmethod.card.factory

import com.iflytek.inputmethod.card.CardModel

/**
 * Builds the card model for a data item, or null to take a plain CardModel.
 */
interface ICardModelFactory {
    fun createCardModel(data: Any): CardModel?
}
