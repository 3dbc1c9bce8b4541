/*
 * Builds and drives a translation panel whose views are created lazily and then styled from the
 * assist context's skin in init. The chosen language pair is kept in Settings. Text to translate
 * goes through setInputText into inputPresenter. The DialogView calls move resultPanel, scrollView
 * and sendView between loading, result and error states. An AssistItem.ItemCallback set with
 * setPresenter gets the scroll, update, show and hide notifications; any that arrive before it is
 * set are skipped.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextView

class TranslatePanel(val assisContext: AssistContext) : DialogContract.DialogView {

    /**
     * Index of the language pair, 0 to 17 in updateModeLabels; initViews loads it from Settings,
     * and after that only the mode selector changes it, saving each new value as it does.
     */
    private var translateMode: Int = 0

    /**
     * Null until setPresenter runs; every use goes through a safe call, so callbacks that fire
     * before then reach nobody.
     */
    private var presenter: AssistItem.ItemCallback? = null

    /**
     * Created once, on first read, by TranslateContextProvider; baseView's inflation and the send
     * label string both use it.
     */
    val mContext: Context by lazy(TranslateContextProvider(this))


    /**
     * Inflated with no parent, so it is not attached here; rootView hands it to the host.
     */
    val baseView: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.sa_layout_translate, null)
    }

    /**
     * These lazy views sit above the init block because Kotlin runs property initializers and init
     * in source order and init reads them; the !! throws if a provider yields null.
     */
    val scrollView:  SearchNestedScrollView by lazy { TranslateScrollViewProvider(this).invoke()!! }


    val modeButton:  View by lazy { TranslateViewProvider(this).invoke()!! }

    val sourceLabel:  TextView by lazy { TranslateLeftViewProvider(this).invoke()!! }

    val arrowView: ImageView by lazy{
        baseView.findViewById<View>(R.id.iv_translate_arrow) as ImageView
    }

    val targetLabel: TextView by lazy { TranslateRightViewProvider(this).invoke()!! }

    val sendView: ImageTextView by lazy { TranslateSendViewProvider(this).invoke()!! }


    val contentView: TextView by lazy {
        baseView.findViewById<View>(R.id.translate_content_view) as TextView
    }

    /**
     * Holds the loading, error or host-view state, which the DialogView methods below switch
     * between.
     */
    val resultPanel: StatusView by lazy(TranslateStatusViewProvider(this))

    val inputPresenter: TranslatePresenter by lazy(TranslatePresenterProvider(this))

    /**
     * Assigned at the end of init and given to resultPanel only when setMessageWithFlag asks for a
     * retry.
     */
    val resultCallback: StatusView.RetryListener

    init {
        initViews()
        contentView.setTextColor(assisContext.style.hintColors)
        // If the tinted drawable for 5223 exists and wraps a SingleColorDrawable, a round button
        // background is built from that color; if none can be built, the tinted drawable itself is
        // used. With no tinted drawable at all, the default round background is used.
        ViewBackgroundHelper2.setBackground(modeButton, assisContext.getTintedDrawable(5223).let { modeBackground ->
            if (modeBackground != null) {
                val adapterDrawable = modeBackground as? ViewAdapterDrawable
                val colorDrawable = adapterDrawable?.wrapperDrawable as? SingleColorDrawable
                var background: Drawable? = modeBackground
                if (colorDrawable != null) {
                    val stateDrawable = assisContext.style.roundButtonBackground(colorDrawable = colorDrawable)
                    if (stateDrawable != null) {
                        background = stateDrawable
                    }
                }
                background ?: assisContext.style.roundButtonBackground()
            } else {
                assisContext.style.roundButtonBackground()
            }
        })
        // Ripple colors go on first and are then replaced by the skin's key colors when the key
        // foreground for 5223 wraps a SingleColorDrawable.
        sourceLabel.setTextColor(assisContext.style.rippleColors)
        targetLabel.setTextColor(assisContext.style.rippleColors)
        val keyForeground = ViewSkinDrawableHelper.getWrapKeyForeground(assisContext.gridView, 5223)
        val labelColorDrawable = (keyForeground as? ViewAdapterDrawable)?.wrapperDrawable as? SingleColorDrawable
        if (labelColorDrawable != null) {
            val labelColors = ViewSkinDrawableHelper.convertMultiColorDrawableToColorStateList(labelColorDrawable)
            sourceLabel.setTextColor(labelColors)
            targetLabel.setTextColor(labelColors)
        }
        // The arrow color comes from key 5223, then from 5202. If neither gives a color, dark
        // styles get a white arrow and light styles keep the layout's own drawable untouched.
        val normalSet = KeyState.NORMAL_SET
        val keyColor = ViewSkinDrawableHelper.getForegroundColorByState(assisContext.gridView, 5223, normalSet)
        if (keyColor != null) {
            updateArrowIcon(keyColor)
        } else {
            val fallbackColor = ViewSkinDrawableHelper.getForegroundColorByState(assisContext.gridView, 5202, normalSet)
            if (fallbackColor != null) {
                updateArrowIcon(fallbackColor)
            } else if (assisContext.style.isDark) {
                // No skin color available: use a white arrow on dark styles
                updateArrowIcon(Color.WHITE)
            }
        }
        sendView.setTextAndColor(
            mContext.getString(R.string.send_translate_text),
            assisContext.style.rippleColors
        )
        // The image for 5228 is paired with a background chosen the same way as the mode button's,
        // this time from the tinted drawable for 5228.
        sendView.setImages(assisContext.getDrawable(5228), assisContext.getTintedDrawable(5228).let { sendBackground ->
            if (sendBackground != null) {
                val adapterDrawable = sendBackground as? ViewAdapterDrawable
                val colorDrawable = adapterDrawable?.wrapperDrawable as? SingleColorDrawable
                var background: Drawable? = sendBackground
                if (colorDrawable != null) {
                    val stateDrawable = assisContext.style.roundButtonBackground(colorDrawable = colorDrawable)
                    if (stateDrawable != null) {
                        background = stateDrawable
                    }
                }
                background ?: assisContext.style.roundButtonBackground()
            } else {
                assisContext.style.roundButtonBackground()
            }
        }
        )
        resultCallback = TranslateRetryListener(this)
    }

    val rootView: View
        get() = baseView

    fun setPresenter(presenter: AssistItem.ItemCallback) {
        this.presenter = presenter
    }

    private fun updateArrowIcon(color: Int) {
        // Redraws the arrow from translate_icon in the given color, sized by the style.
        arrowView.setImageDrawable(assisContext.style.getSizedBackground(R.drawable.translate_icon, color))
    }

    private fun initViews() {
        translateMode = Settings.getTranslateMode()
        updateModeLabels()
        // Scroll state goes to the presenter. A tap on the result commits with false, while the
        // send button below commits with true.
        scrollView.setOnScrollStateListener { value -> presenter?.onSelectionChanged(value) }
        scrollView.setClickListener { inputPresenter.commitResult(false) }
        modeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TranslateModeSelector.show(baseView, mContext, translateMode, object : OnTranslateModeSelectListener {
                    override fun onModeSelected(mode: Int) {
                        // Picking the current mode again returns early, so nothing is saved or
                        // translated again.
                        if (translateMode == mode) {
                            return
                        }
                        // Order: save the mode, relabel, tell inputPresenter, then translate the
                        // committed IME text again in the new pair. For example, choosing 10
                        // relabels the pair as Japanese to Chinese before the request.
                        translateMode = mode
                        Settings.setTranslateMode(mode)
                        updateModeLabels()
                        inputPresenter.setTranslateMode(mode)
                        setInputText(assisContext.imeInput.committedText())
                    }
                })
            }
        })
        sendView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                inputPresenter.commitResult(true)
            }
        })
    }

    private fun updateModeLabels() {
        if (targetLabel != null && sourceLabel != null) {
            // Modes 0 to 9 translate from Chinese and 10 to 17 translate into Chinese; for
            // example, 1 shows English to Chinese and 14 shows Spanish to Chinese. Any other value
            // leaves the labels as they were.
            when (translateMode) {
                0 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.english_mode)
                }
                1 -> {
                    sourceLabel.setText(R.string.english_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                2 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.japanese_mode)
                }
                3 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.korean_mode)
                }
                4 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.thai_mode)
                }
                5 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.vietnamese_mode)
                }
                6 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.spanish)
                }
                7 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.french_mode)
                }
                8 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.german_mode)
                }
                9 -> {
                    sourceLabel.setText(R.string.chinese_mode)
                    targetLabel.setText(R.string.russian_mode)
                }
                10 -> {
                    sourceLabel.setText(R.string.japanese_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                11 -> {
                    sourceLabel.setText(R.string.korean_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                12 ->{
                    sourceLabel.setText(R.string.thai_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                13 -> {
                    sourceLabel.setText(R.string.vietnamese_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                14 -> {
                    sourceLabel.setText(R.string.spanish)
                    targetLabel.setText(R.string.chinese_mode)
                }
                15 -> {
                    sourceLabel.setText(R.string.french_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                16 -> {
                    sourceLabel.setText(R.string.german_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
                17 -> {
                    sourceLabel.setText(R.string.russian_mode)
                    targetLabel.setText(R.string.chinese_mode)
                }
            }
        }
    }

    fun setInputText(text: String?) {
        // A null text is passed on as an empty string, so requestTranslate is always called.
        inputPresenter.requestTranslate(text ?: "")
    }

    fun syncInputText() {
        // Translates again only when the trimmed committed text differs from
        // inputPresenter.sourceText. For example, "hi " trims to "hi", and if "hi" is already the
        // source, nothing is requested. TextUtils.equals counts two nulls as equal.
        val text = assisContext.imeInput.committedText(true)?.trim()
        if (!TextUtils.equals(text, inputPresenter.sourceText)) {
            setInputText(text)
        }
    }

    /**
     * True for both null and zero-length content.
     */
    private fun isContentEmpty(): Boolean =
        TextUtils.isEmpty(contentView.text)

    fun clearInput() {
        inputPresenter.release()
    }

    override fun show() {
        // Empty content shows loading, disables send and hides the result. The same happens when
        // there is no presenter.
        if (isContentEmpty()) {
            resultPanel.showLoading()
            sendView.setEnabled(false)
            scrollView.setVisibility(View.GONE)
            return
        }
        // With content and a presenter, only onUpdate runs, and the panel's views keep their
        // current state.
        if (presenter != null) {
            presenter?.onUpdate()
            return
        }
        resultPanel.showLoading()
        sendView.setEnabled(false)
        scrollView.setVisibility(View.GONE)
    }

    /**
     * Switches the status panel back to its host view and notifies the presenter; the root view's
     * own visibility is not touched here.
     */
    override fun hide() {
        resultPanel.showHostView()
        presenter?.onShow2()
    }

    override fun setMessage(text: String) {
        // The presenter is notified before the text is stored. Empty text is stored too, so a
        // later show() finds empty content and shows loading.
        presenter?.onShow2()
        contentView.text = text
        // For an empty result, the default tip is shown as an error with no retry listener, the
        // result is hidden and the send button is disabled.
        if (TextUtils.isEmpty(text)) {
            resultPanel.showError(assisContext.context.getResources().getString(
                R.string.translate_default_tip), null)
            scrollView.setVisibility(View.GONE)
            sendView.setEnabled(false)
            return
        }
        resultPanel.showHostView()
        scrollView.setVisibility(View.VISIBLE)
        sendView.setEnabled(true)
    }

    override fun setMessageWithFlag(text: String, retry: Boolean) {
        // The retry listener is passed only when retry is true. contentView keeps its old text,
        // and sendView's enabled state is left as it was.
        resultPanel.showError(text, if (retry) {
            resultCallback
        } else {
            null
        })
        scrollView.setVisibility(View.GONE)
    }

    /**
     * Only notifies the presenter; no view state changes here.
     */
    override fun dismiss() {
        presenter?.onHide3()
    }
}
