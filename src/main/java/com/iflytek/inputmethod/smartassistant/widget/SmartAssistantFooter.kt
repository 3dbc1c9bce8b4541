/*
 * Footer for the refresh layout that inflates the base footer layout into itself and turns off
 * automatic start of its loading animation.
 */
package com.iflytek.inputmethod.smartassistant.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.R
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView
import com.iflytek.inputmethod.widget.refreshlayout.api.RefreshFooter
import com.iflytek.inputmethod.widget.refreshlayout.view.BaseAbstract
import com.iflytek.inputmethod.widget.refreshlayout.view.BaseHeader

class SmartAssistantFooter @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int
) : BaseAbstract<BaseHeader?>(context, attrs, defStyleAttr), RefreshFooter {
    init {
        // With this view as root the layout becomes its children; the cast below throws if the id
        // is missing or not a LoadingIndicatorView.
        inflate(context, R.layout.base_footer, this)
        (findViewById<View>(R.id.animationFooterView) as LoadingIndicatorView).setAutoStartAnimator(
            false
        )
    }
}
