/*
 * Hosts a search screen whose body swaps between a hot-tag fragment and a result fragment inside
 * the postSearchFragment container. Every way of starting a search goes through the view model's
 * updateSelectedTag: the launch extras, typing when flow search is on, the search button and the
 * keyboard search action. The viewState observer set up in initData then turns each new state into
 * a fragment swap. The search type comes from the "type_key" extra, defaults to POSTING, and picks
 * the hint and the fragments. Subclasses decide through enableFlowSearch whether results follow
 * each keystroke.
 */
package com.iflytek.inputmethod.widget.postsearch

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.basemvvm.base.ui.BaseActivity
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.view.widget.ClearableEditText
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants.SearchFrom
import com.iflytek.inputmethod.widget.button.CommonButton
import com.iflytek.inputmethod.widget.postsearch.datasource.SearchModel
import com.iflytek.inputmethod.widget.postsearch.fragment.HotTagFragment
import com.iflytek.inputmethod.widget.postsearch.viewmodel.SearchViewModel

abstract class SearchActivity : BaseActivity<SearchViewModel>(), TextView.OnEditorActionListener {

    companion object {

        /**
         * Intent extra holding the initial query; SearchManager writes it and initData reads it.
         */
        const val SEARCH_CONTENT_KEY = "search_content_key"

        private const val TAG = "PostSearchActivity"
    }

    private var searchContent: String? = null
    /**
     * Source of the current search, set from the launch extra and overwritten by any non-null from
     * in a view state; it is passed on to each result fragment.
     */
    internal var whoTrigger: SearchFrom? = null

    /**
     * Lazy, so the intent is read on first use; a missing extra or a null intent gives POSTING.
     */
    internal val type: Int by lazy {
        intent?.getIntExtra("type_key", SearchManager.POSTING) ?: SearchManager.POSTING
    }

    /**
     * Lets the first onResume keep the keyboard as it is; every later resume hides it.
     */
    private var isFirstEnter = true

    override fun getLayoutResId(): Int {
        return R.layout.activity_search
    }

    override fun shouldTransparentStatueBar(): Boolean {
        return true
    }

    /**
     * Toggles both the enabled state and the bold text, so a disabled button also loses its bold
     * text.
     */
    internal fun enableSearchButton(enable: Boolean) {
        val button = findViewById<CommonButton>(R.id.postSearchButton)!!
        button.isEnabled = enable
        findViewById<CommonButton>(R.id.postSearchButton)!!.setTextIsBold(enable)
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstEnter) {
            hideIme()
        }

        isFirstEnter = false
    }

    override fun initView() {

        // QUOTATION gets its own hint; every other type, NOTE included, uses the post hint.
        val inputHintId: Int = if (type == SearchManager.QUOTATION) {
            R.string.quotation_search_input_tip
        } else {
            R.string.post_search_input_tip
        }

        findViewById<ClearableEditText>(R.id.postSearchEditText)!!.setHint(inputHintId)

        // Starts disabled; afterTextChanged enables it once the field holds text.
        enableSearchButton(false)

        findViewById<ImageView>(R.id.postSearchBackBtn)!!.setOnClickListener {
            finish()
        }

        // Clearing the field through its clear control returns to the hot tags.
        findViewById<ClearableEditText>(R.id.postSearchEditText)!!.setClearListener(object :
            ClearableEditText.ClearListener {
            override fun onTextCleared() {
                showHotTagFragment()
            }
        })

        findViewById<ClearableEditText>(R.id.postSearchEditText)!!.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                    // Typing triggers searches only in flow search mode; otherwise text changes
                    // only toggle the button.
                    if (enableFlowSearch()) {
                        if (s.isNullOrEmpty()) {
                            showHotTagFragment()
                        } else {

                            // Search as the user types, unless the text is already the current search
                            val content = getViewModel().viewState.value?.content
                            // viewState content is null before any search, so in flow mode the
                            // first non-empty keystroke always searches.
                            if (content != s.toString()) {
                                getViewModel().updateSelectedTag(
                                    type,
                                    findViewById<ClearableEditText>(R.id.postSearchEditText)!!.text.toString(),
                                    SearchFrom.Other)

                                LogAgent.collectOpLog(
                                    MapUtils.create()
                                        .append("opcode", "FT58545")
                                        .map()
                                )
                            }
                        }
                    }
                }


                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, so an emptied field, including one cleared by its
                    // control, disables the button again.
                    enableSearchButton(!s?.toString().isNullOrEmpty())
                }

            })
        findViewById<ClearableEditText>(R.id.postSearchEditText)!!.setOnEditorActionListener(this)

        // Focus is requested only on Android 10 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<ClearableEditText>(R.id.postSearchEditText)!!.requestFocus()
        }

        findViewById<CommonButton>(R.id.postSearchButton)!!.setOnClickListener {

            val searchButton = findViewById<ClearableEditText>(R.id.postSearchEditText)!!
            // Empty text does nothing: no log and no search.
            if (searchButton.text.isEmpty()) {
                return@setOnClickListener
            }

            LogAgent.collectOpLog("FT52073", MapUtils.create()
                .append("i_word", searchButton.text.toString())
                .map())

            // In flow mode the button logs the same opcode event that typing logs, on top of
            // FT52073.
            if (enableFlowSearch()) {
                LogAgent.collectOpLog(
                    MapUtils.create()
                        .append("opcode", "FT58545")
                        .map()
                )
            }

            // Tagged SEARCH_BUTTON, which the observer then stores as whoTrigger.
            getViewModel().updateSelectedTag(
                type,
                searchButton.text.toString(),
                SearchFrom.SEARCH_BUTTON
            )
        }

    }

    internal fun hideIme() {
        // Any failure to get the service or to hide the keyboard is logged and swallowed.
        try {
            val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imeManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e: Exception) {
            Logging.e(TAG, "hideIme error", e)
        }
    }

    /**
     * Replaces whatever the container holds with a fresh HotTagFragment for the type, tagged with
     * its class name.
     */
    internal fun showHotTagFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.postSearchFragment,
            HotTagFragment.newInstance(type),
            HotTagFragment::class.java.simpleName
        )
        transaction.commit()
    }

    internal fun showSearchFragment(searchContent: String) {
        // Looks up the class with the same extra and default that type uses; if no class was
        // registered for the type, nothing is shown.
        val fragment = SearchManager.getSearchResultFragment(intent.getIntExtra("type_key", SearchManager.POSTING))
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.postSearchFragment,
                Fragment.instantiate(this, fragment.name, Bundle().apply {
                    putString("tag_name", searchContent)
                    putInt("type_key", type)
                    putSerializable("from_key", whoTrigger)
                })
            )

            transaction.commit()
        }
    }

    override fun initData() {

        getViewModel().viewState.observe(this, Observer {
            if (it?.from != null) {
                whoTrigger = it?.from
            }

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "tag ${it?.content} has been selected.")
            }

            // A non-null searchSuccessEvent marks a result report, not a new query. False falls
            // back to hot tags, true leaves the results in place, and either way no fragment is
            // built from content.
            if (it?.searchSuccessEvent != null) {
                if (it.searchSuccessEvent == false) {
                    showHotTagFragment()
                }

                return@Observer
            }

            val searchContent = it?.content
            if (searchContent != null) {
                // With flow search the keyboard stays up so typing can go on; otherwise it is
                // hidden before results appear.
                if (!enableFlowSearch()) {
                    hideIme()
                }

                // A new result fragment is built for every state that carries content.
                showSearchFragment(searchContent)
            }
        })

        searchContent = intent?.getStringExtra(SEARCH_CONTENT_KEY)
        whoTrigger = intent?.getSerializableExtra("from_key") as SearchFrom?

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "launch with params:$searchContent")
        }

        // The observer is registered above first, so the state from this launch query reaches it
        // and shows results; with no query the screen opens on hot tags.
        if (searchContent != null) {
            getViewModel().updateSelectedTag(type, searchContent!!, whoTrigger)
        } else {
            showHotTagFragment()
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text is consumed without logging or searching.
            if (v?.text.isNullOrEmpty()) {
                return true
            }

            LogAgent.collectOpLog("FT52073", MapUtils.create()
                .append("i_word", findViewById<ClearableEditText>(R.id.postSearchEditText)!!.text.toString())
                .map())

            if (enableFlowSearch()) {
                LogAgent.collectOpLog(
                    MapUtils.create()
                        .append("opcode", "FT58545")
                        .map()
                )
            }

            getViewModel().updateSelectedTag(
                type,
                findViewById<ClearableEditText>(R.id.postSearchEditText)!!.text.toString(),
                SearchFrom.SEARCH_BUTTON
            )
            return true
        }

        // Other actions are also reported as handled, so the editor's default handling never runs.
        return true
    }

    override fun createViewModel(): SearchViewModel {
        // The factory builds the view model with a new SearchModel; ViewModelProviders reuses the
        // retained instance if this activity already has one.
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SearchViewModel(SearchModel()) as T
            }
        }).get(SearchViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every registered search, of every type, whenever any search screen is
        // destroyed.
        SearchManager.release();
    }

    /**
     * True makes results follow each keystroke and keeps the keyboard open when results show.
     */
    abstract fun enableFlowSearch(): Boolean
}
