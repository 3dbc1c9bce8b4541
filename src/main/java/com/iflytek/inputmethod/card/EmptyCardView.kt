/*
 * Fallback card showing a blank View built from the given context; binding and unbinding do
 * nothing.
 */
package com.iflytek.inputmethod.card

import android.content.Context
import android.view.View

/**
 * 没有Rich card 通用个性化的时候用此fallback的空Card
 *
 */
class EmptyCardView(val context: Context) : CardView() {
    override fun getView(): View {
        return View(context)
    }

    override fun onBindCardModel(cardModel : CardModel) {}

    override fun onUnbindCardModel(cardModel: CardModel) {}

}
