/*
 * Runs a search panel with an edit field, a search button that shows loading, an animated hint, a
 * tag area for history words, and one RecyclerView whose adapter switches between history items
 * and search results. Each edit goes through afterTextChanged, which trims overlong input, returns
 * to history mode when the trimmed text is empty, or moves to result mode and sends the text to
 * searchModel. searchModel replies through the presenter callbacks (show, hideItems, setItems,
 * clearItems, setCandidates), which switch the button state and the active adapter. Views are
 * resolved lazily and wired once at construction, and onHide and onDestroy stop the hint handler.
 */
package app

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.common.util.time.TimeUtils
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.util.CharUtil
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.SearchCircleLoadingView
import com.iflytek.inputmethod.common.view.dialog.DialogUtils
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType
import com.iflytek.inputmethod.common.view.widget.ClearableEditText
import com.iflytek.inputmethod.common.view.widget.TagLayout
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.smartassistant.display.view.chat.WeatherView
import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText
import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView
import com.iflytek.inputmethod.smartassistant.widget.hintanim.HintAnimLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The panel registers itself as the field's text watcher, focus listener and clear listener, and
 * as the presenter that searchModel calls back, so all of these events arrive at the overrides
 * below.
 */
class AiSearchPanel2(internal val assistContext: AssistContext) : TextWatcher, View.OnFocusChangeListener,
    RecyclerPanelContract.PanelPresenter, ClearableEditText.ClearListener {

    /**
     * Built lazily from this panel. Every later query, hint, candidate list and content update
     * goes through this object.
     */
    internal val searchModel: RecyclerPanelContract.PanelView by lazy {
        HistoryPresenterFactory(this).createPresenter()
    }

    /**
     * Lazily provided context used for resources and toasts here. The hint colour and the
     * clear-history dialog use assistContext.getContext() instead.
     */
    internal val context: Context by lazy {
        HistoryContextProvider(this).provideContext()
    }
    /**
     * Picks the black or white variant of each background, tag and hint resource in initViews.
     */
    private val darkTheme: Boolean by lazy {
        HistoryFeatureChecker(this).isFeatureEnabled()
    }

    internal val baseView: View by lazy {
        SmartSearchLayoutInflater(this).inflateLayout()
    }

    private val backgroundView: View by lazy {
        PanelTitleBgFinder(this).findTitleBgView()
    }
    private val weatherView: WeatherView by lazy {
        WeatherViewFinder(this).findWeatherView()
    }
    private val weatherGuideView: View by lazy {
        WeatherGuideFinder(this).findWeatherGuide()
    }
    internal val searchEdit: AiButtonEditText by lazy {
        SearchEditViewProvider(this).getSearchEditView()
    }
    private val searchBtn: SearchCircleLoadingView by lazy {
        SearchLoadingViewProvider(this).getSearchLoadingView()
    }
    private val hintLayout: HintAnimLayout by lazy {
        PanelHintAnimFinder(this).findHintAnimLayout()
    }
    private val clearLayout: FrameLayout by lazy {
        SearchEditContainerFinder(this).findContainer()
    }
    private val scrollView: SearchNestedScrollView by lazy {
        NestedScrollViewFinder(this).findNestedScrollView()
    }
    private val recyclerView: RecyclerView by lazy {
        RecyclerViewFinder(this).findRecyclerView()
    }
    private val tagLayoutView: View by lazy {
        HistoryLayoutProvider(this).getHistoryLayout()
    }
    private val titleView: TextView by lazy {
        HistoryTitleFinder(this).findTitleView()
    }
    private val tagDelView: AppCompatImageView by lazy {
        HistoryDeleteIconProvider(this).getHistoryDeleteIcon()
    }
    private val tagLayout: TagLayout  by lazy {
        TagLayoutProvider(this).getTagLayout()
    }

    /**
     * Mirrors the focus state reported by onFocusChange. isFocused and deleteOneChar read this
     * flag, not the view.
     */
    private val focusState: AtomicBoolean by lazy {
        HistoryFlagFactory.createFlag()
    }

    private val historyAdapter: ItemTypeAdapter by lazy {
        HistoryAdapterProvider(this).createAdapter()
    }

    internal val resultAdapter: RecyclerItemAdapter by lazy {
        ItemAdapterFactory(this).createAdapter()
    }
    /**
     * Created on the main looper only when hint rotation is first scheduled. It is set back to
     * null only in onDestroy.
     */
    private var hintHandler: Handler? = null

    internal var dialog: Dialog? = null
    /**
     * Set true by applyPresetText and false by onHide. restoreHistoryHint schedules the next hint
     * rotation only while it is true.
     */
    private var hintEnabled = true
    /**
     * Ensures reportFirstResult fires once per panel, for the first non-empty result list.
     */
    private var firstResult = true
    /**
     * True while history mode is shown. setCandidates ignores updates while it is false.
     */
    private var historyVisible = true

    /**
     * Saved enter action sent to the display whenever focus is lost. It stays -1 until initViews
     * reads it from StateConfig.
     */
    private var enterAction: Int = -1

    internal var historyWord: String? = null  // 历史搜索记录文字
    /**
     * Counts the history hints shown. onDestroy reports it only when it is above zero.
     */
    private var historyShowCount = 0
    /**
     * Starts true. After dismiss sets it false, afterTextChanged disables the search button for
     * empty text and enables it for non-empty text.
     */
    private var ready = true
    internal var presenter: AssistItem.ItemCallback? = null


    /**
     * Listeners are attached here and nowhere else, so each is added exactly once per panel.
     */
    init {
        initViews()
    }

    fun setPresenter(presenter: AssistItem.ItemCallback) {
        this.presenter = presenter
    }

    // 事件只绑定一次
    private fun initViews() {
        searchEdit.onFocusChangeListener = this
        searchEdit.setClearListener(this)
        searchEdit.addTextChangedListener(this)
        searchEdit.setCursorVisible(true)
        // A tinted drawable from the assist context takes priority as the title background. Only
        // when none is returned does the theme's solid colour apply.
        assistContext.getTintedDrawable(5214)?.let {
            backgroundView.setBackgroundDrawable(it)
        } ?: run {
            backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (darkTheme) R.color.ai_button_bg_black_color else R.color.ai_button_bg_white_color
                )
            )
        }
        hintLayout.setHintTextColor(ColorStateList.valueOf(assistContext.getStyle().marginTop))
        assistContext.getStyle().applyEditTextStyle(searchEdit, darkTheme)

        val hintColor =
            if (darkTheme) R.color.ai_button_chat_input_tips_color_dark else R.color.translate_tip_view_color
        searchEdit.setHintTextColor(ContextCompat.getColor(assistContext.getContext(), hintColor))

        searchEdit.setOnClickListener(ClearClickListener(this))

        // When the skin supplies a wrapped key background, the field's round and state colours
        // become transparent so that only the container's background shows.
        ViewSkinDrawableHelper.getWrapKeyBackground(assistContext.getGridView(), 5215)?.let {
            clearLayout.setBackgroundDrawable(it)
            val color = context.getResources().getColor(android.R.color.transparent)
            searchEdit.setRoundColor(color)
            searchEdit.setStateColors(color, color)
        }


        ViewUtils.setupPressedEffect(searchBtn)
        assistContext.getStyle().bindLoadingView(searchBtn, assistContext)
        searchBtn.setNotLoadingText(context.getResources().getString(R.string.search))
        searchBtn.setOnClickListener(SearchSubmitClickListener(this))
        titleView.setTextColor(assistContext.getStyle().linkColors)
        // setImageTintList needs API 21. Older devices keep the delete icon's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tagDelView.setImageTintList(ColorStateList.valueOf(assistContext.getStyle().paddingStart))
        }
        ViewUtils.setupPressedEffect(tagDelView)
        tagLayout.setCostumedTextColor(assistContext.getStyle().tintColors)
        tagLayout.setCostumedTextSize(13)
        tagLayout.setCostumedBg(if (darkTheme) R.drawable.search_histroy_tag_bg_black else R.drawable.search_histroy_tag_bg_white)
        tagLayout.setPressChange(true)
        scrollView.setOnScrollStateListener(SearchResultCallback(this))
        recyclerView.layoutManager = LinearLayoutManager(this@AiSearchPanel2.context)
        // The panel starts in history mode. showResultMode and showHistoryMode swap this adapter
        // later.
        recyclerView.adapter = historyAdapter
        getWeatherDisplay().setWeatherGuide(weatherGuideView)
        tagLayout.setItemClickListener(TagClickListener(this))
        tagDelView.setOnClickListener(SearchClearClickListener(this))
        enterAction = StateConfig.getInt("int_input_enter_action", -1)
    }
    /**
     * Connects the weather view to the assist context and sets the model level to 30.
     */
    fun initAssistant() {
        weatherView.setIAssistantContext(assistContext)
        searchModel.setLevel(30)
    }

    fun getView(): View {
        return baseView
    }

    private fun getWeatherDisplay(): WeatherView {
        return weatherView
    }

    /**
     * Saves the focus flag to StateConfig and to focusState, then dispatches event 2 with the
     * enter action: 2 while focused, otherwise the saved enterAction.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        StateConfig.setBoolean("bool_ai_button_need_focus", hasFocus)
        focusState.set(hasFocus)
        val bundle = BundleObjectPool.obtain()
        bundle.putInt(
            "ENTER_ACTION_CHANGE_INT_VALUE",
            if (hasFocus) 2 else enterAction
        )
        assistContext.getSmartAssistantDisplay()?.let {
            it.dispatchEvent(2, bundle)
        }

    }

    /**
     * After the clear button empties the field, focus is requested again so typing can continue.
     */
    override fun onTextCleared() {
        setSearchFocus(true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // input is limited to 128 characters; the surplus before the cursor is removed
            val countOverSize = it.length - 128
            if (countOverSize > 0) {
                ToastUtils.show(
                    context,
                    String.format(
                        context.getResources().getString(R.string.search_character_over_count_toast),
                        128
                    ),
                    false
                )
                // The cut is taken just before the cursor. With 130 characters and the cursor at
                // 130, countOverSize is 2, so delete(128, 130) runs. With the cursor at 1, max(0,
                // -1) gives 0 and delete(0, 2) runs. The delete fires this watcher again with 128
                // characters, which then takes one of the branches below.
                val selectionEnd = Math.max(0, searchEdit.getSelectionEnd() - countOverSize)
                it.delete(selectionEnd, selectionEnd + countOverSize)
            } else if (TextUtils.isEmpty(getSearchText())) {
                searchModel.hide()
                showHistoryMode()
                if (!ready) {
                    searchBtn.setEnabled(false)
                }
            } else {
                showResultMode()
                // Typed text is sent with an empty candidate, hint and source. commitCandidate
                // fills those fields in.
                searchModel.setContent(getSearchText(), "", "", "")
                if (!ready) {
                    searchBtn.setEnabled(true)
                }
            }
        }
    }

    /**
     * When unfocusing, the enter-action event is sent even if the field already has no focus. The
     * focus change itself runs only when the requested state differs from the view's.
     */
    fun setSearchFocus(focused: Boolean) {
        if (!focused) {
            val bundle = BundleObjectPool.obtain()
            bundle.putInt("ENTER_ACTION_CHANGE_INT_VALUE", enterAction)
            assistContext.getSmartAssistantDisplay()?.dispatchEvent(
                2,
                bundle
            )
        }
        if (focused != searchEdit.isFocused()) {
            if (focused) {
                // Focusability is restored before requestFocus, because the unfocus branch turns
                // it off and a non-focusable view cannot take focus.
                searchEdit.setFocusable(true)
                searchEdit.setFocusableInTouchMode(true)
                searchEdit.requestFocus()
            } else {
                // Making the field non-focusable stops a tap from taking focus back until
                // setSearchFocus(true) is called.
                searchEdit.setFocusable(false)
                searchEdit.clearFocus()
            }
        }
    }

    /**
     * Reflects only what onFocusChange last reported, not a live query of the view.
     */
    fun isFocused(): Boolean {
        return focusState.get()
    }

    /**
     * Trimmed text is used for every emptiness check, search request and log entry.
     */
    private fun getSearchText(): String {
        return searchEdit.getText().toString().trim()
    }

    /**
     * The search button shows loading while the model works. hideItems switches it back to its
     * text.
     */
    override fun show() {
        searchBtn.showLoading()
    }

    override fun hideItems() {
        searchBtn.showText()
    }

    override fun setItems(list: List<IRecyclerItemType>?) {

        // An empty or null list never clears the current results. Results already shown stay.
        // While searchModel is visible, the list is left as is and a toast appears only when the
        // network is down. Otherwise the panel falls back to history mode.
        if (list == null || list.size == 0) {
            if (recyclerView.getAdapter() == resultAdapter) {
                if (resultAdapter.getItemCount() > 0) {
                    return
                }
                if (searchModel.isVisible()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(
                            context,
                            R.string.no_search_no_history_str,
                            false
                        )
                    }
                    return
                }
                showHistoryMode()
            } else if (recyclerView.getAdapter() == historyAdapter) {
                if (searchModel.isVisible()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(
                            context,
                            R.string.no_search_no_history_str,
                            false
                        )
                    }
                    return
                }
                showHistoryMode()
            }
        } else {
            showResultMode()
            // Results replace the adapter data without animation. showResultMode has already
            // cleared the data if the adapter was just swapped in.
            resultAdapter.refreshDataWithoutAnimation(list)
        }

        // Only the first non-empty list is reported, so empty replies before it do not use up the
        // flag.
        if (firstResult && list != null && list.size > 0) {
            firstResult = false
            reportFirstResult()
        }
    }

    override fun clearItems() {
        // Results are cleared back to history only when the field is empty. Text still present
        // keeps result mode.
        if (TextUtils.isEmpty(getSearchText())) {
            showHistoryMode()
        }
    }

    /**
     * Clears ready, so later text changes enable or disable the search button, and resets the
     * placeholder hint.
     */
    override fun dismiss() {
        ready = false
        afterTextChanged(null)
        searchEdit.setHint(context.getString(R.string.search_hint_placeholder))
    }

    /**
     * Runs only with an empty field. A non-empty model text becomes the hint, cut to 13 characters
     * with the end-point string, and is counted and rotated. An empty model text hides the hint
     * and cancels pending rotations.
     */
    internal fun restoreHistoryHint() {
        if (TextUtils.isEmpty(getSearchText())) {
            var strTemp: String? = ""
            historyWord = strTemp
            strTemp = searchModel.getText()
            if (!TextUtils.isEmpty(strTemp)) {
                historyShowCount++
                historyWord = strTemp
                hintLayout.showHint(
                    CharUtil.getStringWithLimitLength(
                        historyWord, 13, context.getString(R.string.text_end_point)
                    ), true
                )
                if (hintEnabled) {
                    scheduleHintRotation()
                }
            } else {
                hintLayout.showHint("", false)
                hintHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Re-enables hint rotation, then takes the committed IME text, trimmed, as the model hint.
     * Only a non-empty value that differs from the field is copied in. setText("") fires
     * afterTextChanged for history mode, then the insert fires it again for result mode and
     * setContent.
     */
    fun applyPresetText() {
        hintEnabled = true
        scheduleHintRotation()
        presetText = assistContext.getImeInput().committedText(true)?.trim()
        searchModel.setHint(presetText)
        if (TextUtils.isEmpty(presetText) || presetText == getSearchText()) {
            return
        }
        searchEdit.setText("")
        // An empty oldString selects replaceSelection's second branch, so presetText is inserted
        // at the cursor.
        replaceSelection("", presetText)
    }

    private var presetText: String? = null

    /**
     * Nothing is scheduled when BlcConfig key 110278 equals 1 or the model is visible. Otherwise
     * message 0 is delivered to HistoryHintCallback after 3000 ms.
     */
    private fun scheduleHintRotation() {
        if (BlcConfig.getConfigValue("110278") != 1 && !searchModel.isVisible()) {
            if (hintHandler == null) {
                hintHandler = Handler(Looper.getMainLooper(), HistoryHintCallback(this))
            }
            hintHandler?.sendEmptyMessageDelayed(0, 3000L)
        }
    }

    /**
     * Stops hint rotation, closes any open dialog and drops pending hint messages.
     */
    fun onHide() {
        hintEnabled = false
        dismissDialog()
        hintHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Ignored while results are shown. An empty list hides the tag area. Any other list shows its
     * words and logs a tag display.
     */
    override fun setCandidates(list: List<SearchHotItem>?) {
        if (!historyVisible) {
            return
        }
        if (list != null && list.isEmpty()) {
            tagLayoutView.setVisibility(View.GONE)
        } else {
            tagLayoutView.setVisibility(View.VISIBLE)
            tagLayout.setDatas(list?.map { it.word })
            reportTagShow()
        }
    }

    /**
     * Clears the hint only when text is present. Hides the tags. Result data is cleared only when
     * the adapter is actually swapped, so repeated calls keep the current results.
     */
    private fun showResultMode() {
        historyVisible = false
        if (!TextUtils.isEmpty(getSearchText())) {
            hintHandler?.removeCallbacksAndMessages(null)
            hintLayout.showHint("", false)
        }
        tagLayoutView.setVisibility(View.GONE)
        if (recyclerView.getAdapter() != resultAdapter) {
            recyclerView.adapter = resultAdapter
            resultAdapter.clearData()
        }
    }

    /**
     * historyVisible must be set before setCandidates, because setCandidates returns early while
     * it is false.
     */
    private fun showHistoryMode() {
        var suggestList: List<SearchHotItem>?
        historyVisible = true
        restoreHistoryHint()
        suggestList = searchModel.getCandidates()
        setCandidates(suggestList)
        if (recyclerView.getAdapter() != historyAdapter) {
            recyclerView.adapter = historyAdapter
        }
        historyAdapter.refreshData(searchModel.getSelected())
    }

    /**
     * Confirm goes to DialogConfirmListener, the negative button to DialogDismissListener3, and a
     * back-press cancel to SearchDialogCancelListener.
     */
    internal fun showClearHistoryDialog() {
        val context = assistContext.getContext()
        val dialog = DialogUtils.createAlertDialog(context,
            context.getResources().getString(R.string.dialog_title_warn),
            context.getResources()
                .getString(R.string.dialog_clear_search_history_message),
            context.getResources().getString(R.string.dialog_positive_button_title),
            DialogConfirmListener(this),
            context.getResources().getString(R.string.dialog_negative_button_title),
            DialogDismissListener3(this)).apply {
            setOnCancelListener(SearchDialogCancelListener(this@AiSearchPanel2))
        }
        // the dialog is only kept when the display actually showed it
        if (assistContext.getSmartAssistantDisplay()?.showDialog(dialog) == true) {
            this.dialog = dialog
        }
    }

    /**
     * Returns true only when a showing dialog was cancelled and released. Otherwise the stored
     * reference is left as it was.
     */
    fun dismissDialog(): Boolean {
        if (dialog != null && dialog!!.isShowing()) {
            dialog?.cancel()
            dialog = null
            return true
        }
        return false
    }

    /**
     * Backspace for the field. Returns false only when unfocused, and true otherwise, even if
     * nothing was deleted or an exception was reported. For "abc" with the cursor at 3, delete(2,
     * 3) leaves "ab". With the cursor at 0, delete(0, 0) changes nothing.
     */
    fun deleteOneChar(): Boolean {
        if (!isFocused()) {
            return false
        }
        try {
            var editable: Editable? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                editable = searchEdit.getEditableText()
            }
            val selectionStart = searchEdit.getSelectionStart()
            val selectionEnd = searchEdit.getSelectionEnd()
            if (editable != null && editable.length > 0) {
                if (selectionStart == selectionEnd) {
                    var i = selectionEnd - 1
                    if (i < 0) {
                        i = 0
                    }
                    editable.delete(i, selectionEnd)
                } else {
                    editable.delete(selectionStart, selectionEnd)
                }
            }
        } catch (th: Throwable) {
            CrashHelper.throwCatchException(th)
        }

        return true
    }

    fun replaceSelection(oldString: String?, newString: String?): Boolean {
        try {
            // With both strings present, the oldString.length characters before the cursor become
            // newString, and only the length of oldString is used. For "ni hao" with the cursor at
            // 6, oldString "hao" and newString X, replace(3, 6) gives "ni X".
            if (!TextUtils.isEmpty(oldString) && !TextUtils.isEmpty(newString)) {
                val text = searchEdit.getText()
                if (text != null) {
                    val length = text.length
                    val selectionStart = searchEdit.getSelectionStart()
                    if (length >= oldString!!.length && selectionStart > 0) {
                        var indexStart = selectionStart - oldString.length
                        if (indexStart < 0) {
                            indexStart = 0
                        }
                        text.replace(indexStart, selectionStart, newString)
                    } else {
                        // When the cursor is at 0 or the text is shorter than oldString, newString
                        // is inserted at the cursor instead.
                        text.insert(selectionStart, newString)
                    }
                }
            } else if (!TextUtils.isEmpty(newString)) {
                // With no oldString, any selected range is removed and newString is inserted at
                // its start. A negative selection is treated as position 0.
                val editTextSelectStart = searchEdit.getSelectionStart()
                val editTextSelectEnd = searchEdit.getSelectionEnd()
                val text = searchEdit.getText()
                if (text != null) {
                    val start = if (editTextSelectStart < 0) 0 else editTextSelectStart
                    val end = if (editTextSelectEnd < 0) 0 else editTextSelectEnd
                    if (editTextSelectStart != editTextSelectEnd) {
                        text.replace(start, end, "")
                    }
                    text.insert(start, newString)
                }
            }
        } catch (th: Throwable) {
            CrashHelper.throwCatchException(th)
        }

        // Always returns true. Exceptions are passed to CrashHelper, not rethrown.
        return true
    }

    /**
     * Logs a type-4 search of the current text, then clicks the search button so
     * SearchSubmitClickListener handles the submit.
     */
    fun submitSearch() {
        reportSearch(4, getSearchText())
        searchBtn.performClick()
    }

    /**
     * Sends the trimmed field text together with the candidate, hint and source picked by the
     * caller.
     */
    fun commitCandidate(source: String?, hint: String?, candidate: String, commitMode: Int) {
        // in commit mode 67108864 the candidate is not passed on
        searchModel.setContent(
            getSearchText(),
            if (67108864 == commitMode) "" else candidate,
            hint,
            source
        )
    }

    /**
     * Reports the hint count if any, releases the weather view, refreshes the model and drops the
     * hint handler for good.
     */
    fun onDestroy() {
        if (historyShowCount > 0) {
            reportHistoryCount()
        }
        getWeatherDisplay().release()
        searchModel.refresh()
        hintHandler?.removeCallbacksAndMessages(null)
        hintHandler = null
    }

    /**
     * Logs event FT89070 with the given type and the session id.
     */
    internal fun reportType(i: Int) {
        assistContext.getOpLogger().collectOpLog(
            "FT89070",
            MapUtils.create()
                .append("d_type", i.toString())
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    /**
     * Status is "1" when the resource sourceType is 0, otherwise "2". The composite field joins
     * text, separators, session id, a millisecond timestamp and the uid with '#'. '#' is stripped
     * from the text so that it does not add separators.
     */
    internal fun reportSearch(dType: Int, separators: String?) {
        var status: String
        status = if (assistContext.getResources()
                .sourceType == 0
        ) "1" else "2"
        assistContext.getOpLogger().collectOpLog(
            "FT89069",
            MapUtils.create()
                .append("d_type", dType.toString())
                .append("c_commit_word_app_template_uid",
                    StringBuilder()
                        .append(getSearchText().replace("#", ""))
                        .append("#")
                        .append(separators)
                        .append("#")
                        .append(assistContext.getSessionId())
                        .append("#")
                        .append(
                            TimeUtils.obtainSimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                                .format(System.currentTimeMillis())
                        )
                        .append("#")
                        ?.append(assistContext.getAppConfig()?.getUid()).toString()
                )
                .append("d_status", status).map()
        )
        // logOp(1) follows the collected log.
        assistContext.getOpLogger().logOp(1)
    }

    internal fun reportWordInput(word: String) {
        assistContext.getOpLogger().collectOpLog(
            "FT89101",
            MapUtils.create()
                .append("i_word", word)
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    internal fun reportWordSearch(word: String) {
        assistContext.getOpLogger().collectOpLog(
            "FT89157",
            MapUtils.create()
                .append("i_word", word)
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    internal fun reportWordClick(word: String) {
        assistContext.getOpLogger().collectOpLog(
            "FT89156",
            MapUtils.create()
                .append("i_word", word)
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    internal fun reportPageView() {
        assistContext.getOpLogger().collectOpLog(
            "FT89106",
            MapUtils.create()
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    /**
     * d_type is "1" when the panel had no preset text, otherwise "2".
     */
    private fun reportFirstResult() {
        assistContext.getOpLogger().collectOpLog(
            "FT89068",
            MapUtils.create()
                .append("d_pkg", assistContext.getSessionId())
                .append(
                    "d_type",
                    if (TextUtils.isEmpty(presetText)) "1" else "2"
                )
                .map()
        )
    }

    private fun reportTagShow() {
        assistContext.getOpLogger().collectOpLog(
            "FT89102",
            MapUtils.create()
                .append("d_pkg", assistContext.getSessionId()).map()
        )
    }

    /**
     * Sends the number of history hints shown during this panel's life.
     */
    private fun reportHistoryCount() {
        assistContext.getOpLogger().collectOpLog(
            "FT89155",
            MapUtils.create()
                .append("d_pkg", assistContext.getSessionId())
                .append("i_number", historyShowCount.toString()).map()
        )
    }

    companion object {

        /**
         * Negative-button handler for the clear-history dialog. dismissDialog cancels the dialog,
         * so the cancel listener set in showClearHistoryDialog runs too.
         */
        class DialogDismissListener3(private val panel: AiSearchPanel2) :
            DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                panel.dismissDialog()
            }
        }
    }
}
