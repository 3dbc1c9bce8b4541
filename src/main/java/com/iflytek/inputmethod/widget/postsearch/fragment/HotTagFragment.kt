/*
 * Shows, for one search type, a panel of hot tags and past search queries, and forwards taps on
 * either to the activity-scoped SearchViewModel. initData reads the type from the arguments, then
 * observes two things. One is the fragment's own HotTagViewModel, whose state code decides whether
 * to draw tags, show a failure toast or draw histories. The other is the shared SearchViewModel,
 * whose failed-search event shows the empty-result view and whose other states reload histories.
 * Hot tags are requested only after both observers are attached, and every tap also sends an
 * operation log.
 */
package com.iflytek.inputmethod.widget.postsearch.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.R

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.basemvvm.base.ui.BaseFragment
import com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants
import com.iflytek.inputmethod.widget.TagFlexLayout
import com.iflytek.inputmethod.widget.button.CommonSelectableButton
import com.iflytek.inputmethod.widget.postsearch.datasource.HotTagModel
import com.iflytek.inputmethod.widget.postsearch.viewmodel.HotTagViewModel
import com.iflytek.inputmethod.widget.postsearch.viewmodel.SearchViewModel

class HotTagFragment : BaseFragment<HotTagViewModel>() {
    
    /**
     * Defaults to 0 when no arguments exist; initData sets it before any view model request, and
     * every request, clear and tag selection passes it along.
     */
    var mType: Int = 0
    
    companion object {
        private const val TYPE_KEY = "type_key"
        
        /**
         * Puts the type in the arguments Bundle under TYPE_KEY so initData can read it back when
         * the fragment is created or recreated.
         */
        fun newInstance(type: Int): HotTagFragment {
            val hotTagFragment = HotTagFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE_KEY, type)
            hotTagFragment.arguments = bundle
            return hotTagFragment
        }
        
        private const val NORMAL_TAG = "1"
        /**
         * A label whose type equals this value gets the highlighted styling in setLabelState;
         * every other value, including "1", keeps the layout's default look.
         */
        private const val SPECIAL_TAG = "2"
    }
    
    override fun getLayoutResId(): Int {
        return R.layout.fragment_hot_tag
    }
    
    override fun initData() {
        val arguments = this.arguments
        if (arguments != null) {
            mType = arguments.getInt(TYPE_KEY, 0)
        }
        view!!.findViewById<ImageView>(R.id.clearSearchHistoryBtn)!!.setOnClickListener {
            // Clearing only goes through the view model; this panel is redrawn when a later state
            // 4 update arrives with the new history list.
            viewModel.requestClearHistories(mType)
        }
        viewModel.viewState.observe(this, Observer<HotTagViewModel.HotTagViewState?> {
            it?.let {
                // The state is a plain integer code; any value other than 2, 3 or 4 is ignored
                // here.
                when (it.state) {
                    // tag list loaded
                    2 -> {
                        it.tagList?.let { list ->
                            addTagsFromData(list)
                        }
                        // The result section is hidden when the list is null or empty and shown
                        // otherwise, independent of how many views were added above.
                        view!!.findViewById<LinearLayout>(R.id.searchResultViewLayout)!!.visibility =
                                if (null == it.tagList || it.tagList!!.isEmpty()) View.GONE else View.VISIBLE
                    }
                    // request failed
                    3 -> {
                        activity?.let { activity?.let { context ->
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtils.show(context, R.string.serve_error, false)
                            } else {
                                ToastUtils.show(context, R.string.network_error, false)
                            }
                        } }
                    }
                    // search histories loaded
                    4 -> {
                        showSearchHistoryIfNecessary(it.searchHistories)
                    }
                }
            }
        })
        // A null state, or a state with no pending event, reloads histories. A false event shows
        // the empty-result view and is then set to null, so a later emission of the same state
        // object does not show it again. A true event changes nothing and stays set.
        getActivityViewModel(SearchViewModel::class.java).viewState.observe(this, Observer<SearchViewModel.PostSearchState?> { state ->
            if (state == null) {
                viewModel.requestSearchHistories(mType)
            } else {
                state.searchSuccessEvent?.let { event ->
                    if (event.not()) {
                        showSearchEmptyResultView(true)
                        state.searchSuccessEvent = null
                    }
                } ?: run {
                    viewModel.requestSearchHistories(mType)
                }

            }
        })
        // This runs after both observers are attached, so the state 2 or 3 update from this
        // request reaches the handler above.
        viewModel.requestTags(mType)
    }
    
    internal fun showSearchHistoryIfNecessary(searchHistories: List<String>?) {
        // Clearing first makes each call replace the history chips rather than append to them.
        view!!.findViewById<TagFlexLayout>(R.id.searchHistoryTagLayout)!!.removeAllViews()
        searchHistories?.forEach {
            val buttonView = TextView(context)
            buttonView.setBackgroundResource(R.drawable.hot_tag_round_bg)
            buttonView.setTextColor(ContextCompat.getColor(buttonView.context, R.color.color_text_main_222222))
            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            buttonView.text = it
            buttonView.maxLines = 1
            buttonView.ellipsize = TextUtils.TruncateAt.END
            buttonView.gravity = Gravity.CENTER
            // Each chip is built in code: 16dp horizontal padding, 26dp height, 8dp top and bottom
            // margins, a single line ellipsized at the end.
            buttonView.setPadding(buttonView.context.resources.getDimension(R.dimen.DIP_16).toInt(), 0, buttonView.context.resources.getDimension(R.dimen.DIP_16).toInt(), 0)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, buttonView.context.resources.getDimension(R.dimen.DIP_26).toInt())
            layoutParams.topMargin = buttonView.context.resources.getDimension(R.dimen.DIP_8).toInt()
            layoutParams.bottomMargin = buttonView.context.resources.getDimension(R.dimen.DIP_8).toInt()
            buttonView.layoutParams = layoutParams
            ViewUtils.setupPressedEffect(buttonView)
            buttonView.setOnClickListener { _ ->
                getActivityViewModel(SearchViewModel::class.java).updateSelectedTag(mType, it, LogConstants.SearchFrom.SEARCH_HISTORY)
                LogAgent.collectOpLog("FT52072", MapUtils.create().append("i_word", it).map())
            }
            view!!.findViewById<TagFlexLayout>(R.id.searchHistoryTagLayout)!!.addView(buttonView)
        }
        // A null or empty list hides the whole history section, e.g. after all histories are
        // cleared.
        view!!.findViewById<LinearLayout>(R.id.searchHistoryLayout)!!.visibility = if (searchHistories?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }
    
    internal fun showSearchEmptyResultView(show: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.searchEmptyResultView)!!.visibility = if (show) View.VISIBLE else View.GONE
    }
    
    internal fun addTagsFromData(list: List<ListLabelProtos.LabelInfo>) {

        for (labelInfo in list) {
            // The view is inflated against hotTagLayout so it gets that parent's layout params,
            // but attachToRoot is false because it is added explicitly below.
            val labelView = LayoutInflater.from(context).inflate(R.layout.add_label_recommend_layout, view!!.findViewById<TagFlexLayout>(R.id.hotTagLayout), false)
            val buttonView = labelView.findViewById<CommonSelectableButton>(R.id.label_csb)!!
            buttonView.text = labelInfo.name
            buttonView.setIconGravity(Gravity.RIGHT)
            setLabelState(labelView, labelInfo.type == SPECIAL_TAG)
            labelView.setOnClickListener { _ ->
                val viewLevelModel = getActivityViewModel(SearchViewModel::class.java)
                viewLevelModel.updateSelectedTag(mType, labelInfo.name, LogConstants.SearchFrom.HOT_SEARCH)
                val searchEmptyResultView = view!!.findViewById<LinearLayout>(R.id.searchEmptyResultView)!!
                // The same tap is logged under a different event id when the empty-result view is
                // showing, separating taps made after a failed search from ordinary ones.
                if (searchEmptyResultView.visibility == View.VISIBLE) {
                    LogAgent.collectOpLog("FT52093", MapUtils.create().append("i_tagid", labelInfo.labelid).map())
                } else {
                    LogAgent.collectOpLog("FT52071", MapUtils.create().append("i_tagid", labelInfo.labelid).map())
                }
            }
            view!!.findViewById<TagFlexLayout>(R.id.hotTagLayout)!!.addView(labelView)
        }
    }
    
    override fun onFirstVisibleToUser() {
        super.onFirstVisibleToUser()
        LogAgent.collectOpLog("FT52070", null)
    }
    
    /**
     * Only the special case changes anything. A normal label keeps its inflated text color,
     * background and corner-label visibility.
     */
    private fun setLabelState(view: View, isSpecialState: Boolean) {
        val buttonView = view.findViewById<CommonSelectableButton>(R.id.label_csb)!!
        val cornerLabel = view.findViewById<ImageView>(R.id.corner_label)!!
        if (isSpecialState) {
            cornerLabel.visibility = View.VISIBLE
            buttonView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_main_222222))
            buttonView.setSelectedTextColor(ContextCompat.getColor(requireContext(), R.color.colorFF5E42))
            buttonView.setSelectedBgColor(ContextCompat.getColor(requireContext(), R.color.color0DFF644C))
            buttonView.setSelectedStrokeColor(ContextCompat.getColor(requireContext(), R.color.colorFF5E42))
            buttonView.setBgColor(ContextCompat.getColor(requireContext(), R.color.color0A223973))
            
            // mutate() gives this button its own drawable state, so the tint does not change the
            // shared ic_yes drawable used elsewhere.
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_yes)?.mutate()
            if (null != icon) {
                DrawableCompat.setTint(icon, ContextCompat.getColor(requireContext(), R.color.colorFF5E42))
                buttonView.setSelectedIcon(icon)
            }
            
            
        }
    }
    
    override fun createViewModel(): HotTagViewModel {
        // The factory ignores modelClass and always builds a HotTagViewModel with a new
        // HotTagModel. ViewModelProviders calls it only when no instance is yet stored for this
        // fragment, so the view model outlives configuration changes.
        val viewModelProvider = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return HotTagViewModel(HotTagModel()) as T
            }
        }).get(HotTagViewModel::class.java)
        return viewModelProvider
    }
    
    override fun <VM : ViewModel?> getActivityViewModel(modelClass: Class<VM>): VM {
        // Scoping to the activity means this fragment and anything else in the activity that asks
        // for the same class share one instance. That is how tag selections reach the search
        // screen and how search results come back here.
        return ViewModelProviders.of(requireActivity()).get(modelClass)
    }
}
