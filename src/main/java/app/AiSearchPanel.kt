/*
 * Runs a search panel with a text field, a search button, a scroll view and two lists: "you may
 * like" recommendations and business results. All views are lazy fields, resolved through small
 * finder objects on first access. Each edit goes through afterTextChanged. Non-empty trimmed text
 * asks suggestionPresenter for suggestions; empty text falls back to recommendations. The
 * overridden list callbacks (open, hide, clear, dismiss, setItems, setTitle) switch between the
 * button's loading state, the empty message and the two lists. Keyboard input can also reach the
 * field through applyAssistInput, onCandidateCommitted, deleteCharBeforeCursor and
 * replaceSelection, which edit its Editable directly.
 */
package app

import android.content.res.ColorStateList
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.SearchCircleLoadingView
import com.iflytek.inputmethod.common.view.widget.ClearableEditText
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText
import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView
import com.iflytek.inputmethod.smartassistant.widget.hintanim.HintAnimLayout

class AiSearchPanel(val assistContext: AssistContext) : TextWatcher, View.OnFocusChangeListener, ListContract.ListPresenter, ClearableEditText.ClearListener {
    /**
     * Enter action restored when the field loses focus; it stays -1 until initViews reads
     * StateConfig, and -1 is also the default when nothing is stored.
     */
    private var enterAction: Int = -1
    /**
     * Set in onFocusChange and read by isInputFocused; deleteCharBeforeCursor edits text only
     * while it holds true.
     */
    private val focusState by lazy(AtomicFlagFactory)
    internal val context by lazy(BusinessContextProvider(this))
    private val darkMode by lazy(BusinessFeatureChecker(this))
    internal val suggestionPresenter by lazy(BusinessPresenterFactory(this))
    internal var presenter: AssistItem.ItemCallback? = null
    /**
     * Committed candidate not yet in the field; the search button appends it to the query, and
     * clearComposingText sets it back to null.
     */
    internal var composingText: String? = null
    /**
     * Query from the last setItems call, passed on to setTitle when that list is empty.
     */
    internal var businessQuery: String? = null
    /**
     * Stays true until dismiss first runs; while true, afterTextChanged leaves the search button's
     * enabled state untouched.
     */
    private var firstLoad: Boolean = true
    /**
     * Root layout; finders such as SearchEditLayoutFinder look up their views inside it, so
     * reading any view field inflates it first.
     */
    internal val baseView: View by lazy(BusinessLayoutLoader(this))
    private val backgroundView: View by lazy(BusinessTitleBgFinder(this))
    internal val searchEdit: AiButtonEditText by lazy(SearchEditFinder(this))
    private val searchButton: SearchCircleLoadingView by lazy(SearchLoadingViewFinder(this))
    private val searchEditLayout: FrameLayout by lazy(SearchEditLayoutFinder(this))
    private val hintLayout: HintAnimLayout by lazy(BusinessHintAnimFinder(this))
    private val scrollView: SearchNestedScrollView by lazy(BusinessNestedScrollFinder(this))
    private val emptyView: TextView by lazy(BusinessEmptyViewFinder(this))
    private val youMayLikeText: TextView by lazy(YouMayLikeTextFinder(this))
    private val youMayLikeRecycler: RecyclerView by lazy(YouMayLikeRecyclerFinder(this))
    private val businessRecycler: RecyclerView by lazy(BusinessRecyclerFinder(this))
    private val youMayLikeAdapter: GroupItemAdapter by lazy(SecondaryAdapterProvider(this))
    private val businessAdapter: GroupItemAdapter by lazy(BusinessAdapterProvider(this))
    private var pendingInput: String? = null

    /**
     * Construction resolves most lazy views at once, because initViews touches them.
     */
    init {
        initViews()
    }

    private fun initViews() {
        searchEdit.onFocusChangeListener = this
        searchEdit.setClearListener(this)
        searchEdit.addTextChangedListener(this)
        searchEdit.isCursorVisible = true
        // 接入输入法皮肤
        val skin = assistContext.getTintedDrawable(5214)
        if (skin != null) {
            backgroundView.setBackgroundDrawable(skin)
        } else {
            backgroundView.setBackgroundColor(ContextCompat.getColor(context, if (darkMode) R.color.ai_button_bg_black_color
            else R.color.ai_button_bg_white_color))
        }

        searchEdit.hint = context.getString(R.string.search_you_like)
        assistContext.getStyle().applyEditTextStyle(searchEdit, darkMode)
        // When the skin gives a key background, the edit layout takes it and the edit's round and
        // state colours turn transparent so only the skin shows.
        val response = ViewSkinDrawableHelper.getWrapKeyBackground(assistContext.getGridView(), 5215)
        if (response != null) {
            searchEditLayout.setBackgroundDrawable(response)
            val transparent = context.resources.getColor(android.R.color.transparent)
            searchEdit.setRoundColor(transparent)
            searchEdit.setStateColors(transparent, transparent)
        }

        hintLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, if (darkMode) R.color.ai_button_chat_input_tips_color_dark
        else R.color.translate_tip_view_color)))
        emptyView.setTextColor(assistContext.getStyle().tintColors)
        youMayLikeText.setTextColor(assistContext.getStyle().tintColors)
        // Divider colour is the style's gravity colour at 20% alpha, or null when gravity is null.
        businessRecycler.addItemDecoration(SpacingDecoration(assistContext, 1,
                assistContext.getStyle().gravity?.let { ViewUtils.getColorWithAlpha(0.2f, it) }))
        searchEdit.setOnClickListener(SearchBoxClickListener(this))
        ViewUtils.setupPressedEffect(searchButton)
        assistContext.getStyle().bindLoadingView(searchButton, assistContext)
        searchButton.setNotLoadingText(context.resources.getString(R.string.search))
        searchButton.setOnClickListener(BusinessSearchClickListener(this))
        scrollView.setOnScrollStateListener(AiSearchScrollStateListener(this))
        youMayLikeRecycler.setLayoutManager(LinearLayoutManager(context))
        businessRecycler.setLayoutManager(LinearLayoutManager(context))
        youMayLikeRecycler.setAdapter(youMayLikeAdapter)
        businessRecycler.setAdapter(businessAdapter)

        // Read last; onFocusChange and setFocusState(false) send this value back when focus leaves
        // the field.
        enterAction = StateConfig.getInt("int_input_enter_action", -1)
    }

    /**
     * Gaining focus sends enter action 2 to the display, losing it sends the stored enterAction;
     * the flag is also kept in StateConfig and focusState.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        StateConfig.setBoolean("bool_ai_button_need_focus", hasFocus)
        focusState.set(hasFocus)
        val bundle = BundleObjectPool.obtain()
        bundle.putInt("ENTER_ACTION_CHANGE_INT_VALUE",
                if (hasFocus) 2
                else enterAction)
        assistContext.getSmartAssistantDisplay()?.dispatchEvent(2, bundle)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * The editable argument is ignored; trimmedInput is read again, so "  " counts as empty. Only
     * after firstLoad ends does this toggle the search button.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (TextUtils.isEmpty(trimmedInput)) {
            suggestionPresenter.clearResults()
            showRecommendations()
            if (!firstLoad) searchButton.isEnabled = false
        } else {
            suggestionPresenter.requestSuggestions(trimmedInput)
            if (!firstLoad) searchButton.isEnabled = true
            hideEmptyViews()
        }
    }

    /**
     * Puts focus back on the field through setFocusState(true).
     */
    override fun onTextCleared() {
        setFocusState(true)
    }

    fun getRootView(): View {
        return baseView
    }

    override fun open() {
        searchButton.showLoading()
    }

    override fun hide() {
        searchButton.showText()
    }

    override fun clear() {
        showRecommendations()
    }

    /**
     * Ends the first load, so later edits toggle the button. With empty input it replays
     * afterTextChanged, which disables the button, then forces the no-result message over any
     * recommendation list that replay showed.
     */
    override fun dismiss() {
        firstLoad = false
        if (TextUtils.isEmpty(trimmedInput)) {
            afterTextChanged(null)
            showNoResult()
        }
    }

    /**
     * A non-empty list shows only the business list; an empty one goes to setTitle, which logs the
     * query and shows the no-result message.
     */
    override fun setItems(businessList: List<AssistCardItem>, query: String?) {
        businessQuery = query
        if (!businessList.isEmpty()) {
            hideEmptyViews()
            emptyView.visibility = View.GONE
            youMayLikeText.visibility = View.GONE
            businessRecycler.visibility = View.VISIBLE
            youMayLikeRecycler.visibility = View.GONE
            businessAdapter.refreshData(businessList)
        } else {
            setTitle(businessQuery)
        }
    }

    /**
     * Logs FT99095 with s as input word and type "1", then shows the no-result view; no title text
     * is set.
     */
    override fun setTitle(s: String?) {
        reportEvent("FT99095", s, null, null, "1")
        showNoResult()
    }

    /**
     * Does nothing while the field holds text; otherwise it clears results and shows either the
     * empty message or the recommendation list filled from getSuggestions.
     */
    fun showRecommendations() {
        if (TextUtils.isEmpty(trimmedInput)) {
            suggestionPresenter.clearResults()
            if (suggestionPresenter.hasNoSuggestions()) {
                showNoResult()
            } else {
                emptyView.visibility = View.GONE
                youMayLikeText.visibility = View.VISIBLE
                businessRecycler.visibility = View.GONE
                youMayLikeRecycler.visibility = View.VISIBLE
                youMayLikeAdapter.refreshData(suggestionPresenter.getSuggestions())
            }
        }
    }

    /**
     * Also empties the business adapter, so stale results can't reappear when the list is shown
     * again.
     */
    fun showNoResult() {
        businessAdapter.clearData()
        youMayLikeRecycler.visibility = View.GONE
        businessRecycler.visibility = View.GONE
        youMayLikeText.visibility = View.GONE
        emptyView.setVisibility(View.VISIBLE)
        emptyView.setText(context.getString(R.string.no_search_business))
    }

    /**
     * Leaves the business list's visibility as it was.
     */
    fun hideEmptyViews() {
        emptyView.visibility = View.GONE
        youMayLikeText.visibility = View.GONE
        youMayLikeRecycler.visibility = View.GONE
    }

    /**
     * Recomputed on every read: "  ab " gives "ab".
     */
    internal val trimmedInput: String
        get() = searchEdit.text.trim().toString()

    /**
     * Leaving focus always resends enterAction, even when the field is already unfocused. Focus
     * changes only if it differs: gaining is posted to the executor, losing makes the field
     * unfocusable before clearing focus.
     */
    fun setFocusState(show: Boolean) {
        if (!show) {
            val bundle = BundleObjectPool.obtain()
            bundle.putInt("ENTER_ACTION_CHANGE_INT_VALUE", enterAction)
            assistContext.getSmartAssistantDisplay()?.dispatchEvent(2, bundle)
        }
        if (show != searchEdit.isFocused) {
            if (show) {
                assistContext.getExecutor().post(SearchEditFocusRunnable(this))
            } else {
                searchEdit.isFocusable = false
                searchEdit.clearFocus()
            }
        }
    }

    fun release() {}

    fun clearSuggestions() {
        suggestionPresenter.cancelPending()
    }

    /**
     * Non-empty committed text that differs from the field replaces all of it: setText("") empties
     * the field, then replaceSelection with an empty before inserts at the cursor. Field "ab" with
     * committed " cd " ends as "cd".
     */
    fun applyAssistInput() {
        pendingInput = assistContext.getImeInput().committedText(true)?.trim()?.toString()
        if (TextUtils.isEmpty(pendingInput) || pendingInput == trimmedInput) return
        searchEdit.setText("")
        replaceSelection("", pendingInput)
        reportEvent("FT99092", null, null, null, if (TextUtils.isEmpty(pendingInput)) "0" else "1")
    }

    fun setPresenter(moduleListener: AssistItem.ItemCallback) {
        presenter = moduleListener
    }

    fun isInputFocused(): Boolean {
        return focusState.get()
    }

    fun resetSuggestions() {
        suggestionPresenter.reset()
    }

    /**
     * Suggestions cover field text plus composing text: field "tea" and candidate "cup" ask for
     * "teacup". When both are empty, recommendations show instead.
     */
    fun onCandidateCommitted(candidate: String, decodeType: Int) {
        // This decode type leaves no composing text; otherwise the committed candidate becomes
        // the pending composing text.
        composingText = if (decodeType == 67108864) "" else candidate
        val composed = trimmedInput + composingText
        if (!TextUtils.isEmpty(composed)) {
            hideEmptyViews()
            suggestionPresenter.requestSuggestions(composed)
        } else {
            showRecommendations()
        }
    }

    /**
     * Returns false without editing when the field is unfocused. A collapsed cursor deletes one
     * character before it (cursor 0 deletes nothing); a selection is deleted whole. Errors go to
     * CrashHelper and still return true.
     */
    fun deleteCharBeforeCursor() = if (isInputFocused()) try {
        val editable: Editable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) searchEdit.editableText else null
        val start: Int = searchEdit.selectionStart
        val end: Int = searchEdit.selectionEnd
        if (editable != null && editable.length > 0) {
            if (start == end) {
                val previousCursor: Int = end - 1
                editable.delete(if (previousCursor < 0) 0 else previousCursor, end)
            } else {
                editable.delete(start, end)
            }
        }
        true
    } catch (th: Throwable) {
        CrashHelper.throwCatchException(th)
        true
    } else false

    /**
     * Drops composingText first. With non-empty before and after, the before.length characters
     * ending at the cursor become after: "hello", cursor 5, before "lo", after "p" gives "help".
     * Short text or a cursor at or below 0 inserts instead. Without before, any selection is
     * removed and after is inserted at its start. Always returns true.
     */
    fun replaceSelection(before: String?, after: String?): Boolean {
        try {
            clearComposingText()
            if (before != null && !TextUtils.isEmpty(before) && !TextUtils.isEmpty(after)) {
                val editable: Editable = searchEdit.text
                val length: Int = editable.length
                val cursor: Int = searchEdit.selectionStart
                if (length < before.length || cursor <= 0) {
                    editable.insert(cursor, after)
                } else {
                    val start: Int = cursor - before.length
                    editable.replace(if (start < 0) 0 else start, cursor, after)
                }
            } else if (!TextUtils.isEmpty(after)) {
                var start: Int = searchEdit.selectionStart
                var end: Int = searchEdit.selectionEnd
                val editable: Editable = searchEdit.text
                if (start < 0) start = 0
                if (end < 0) end = 0
                if (start != end) {
                    editable.replace(start, end, "")
                }
                editable.insert(start, after)
            }
        } catch (th: Throwable) {
            CrashHelper.throwCatchException(th)
        }
        return true
    }

    fun clickSearch() {
        // Runs BusinessSearchClickListener, the button's click handler.
        searchButton.performClick()
    }

    /**
     * Nothing is logged without an id. The session id always goes as d_pkg, the other fields only
     * when present; setTitle(null) sends just d_pkg and d_type "1".
     */
    internal fun reportEvent(id: String?, word: String?, position: Int?, from: String?, type: String?) {
        if (TextUtils.isEmpty(id)) return
        val param = MapUtils.create()
                .append("d_pkg", assistContext.getSessionId())
        position?.let { param.append("d_position", it.toString()) }
        if (!TextUtils.isEmpty(from)) {
            param.append("d_from", from)
        }
        if (!TextUtils.isEmpty(word)) {
            param.append("i_inputword", word)
        }
        if (!TextUtils.isEmpty(type)) {
            param.append("d_type", type)
        }
        assistContext.getOpLogger().collectOpLog(id!!, param.map(), null)

    }

    fun clearComposingText() {
        composingText = null
    }
}
