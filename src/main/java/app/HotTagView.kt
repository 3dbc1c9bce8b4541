/*
 * Builds and drives a tag panel for an input view: a one-line strip of hot tags with a show-more
 * arrow that expands into a scrollable area listing search histories and hot tags. On construction
 * the views are inflated and themed, then search history and hot tags are requested with callback
 * objects that receive this instance. The companion functions give code outside the class access
 * to the private fill methods and fields. showHotTags stores the loaded items in hotTags, and
 * relayoutHotTags later rebuilds the one-line strip from that list. Each tag and history view
 * carries its item as its view tag and sends clicks to onClick, which switches between collapsed
 * and expanded states or reports the chosen item to the OnTagSelectListener.
 */
package app

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.common.util.DrawableUtil
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.widget.TagFlexLayout

/**
 * Implements View.OnClickListener itself, so every clickable child (arrows, clear icon, tags,
 * histories) shares one onClick that tells them apart by view id or by the type of the view's tag.
 */
class HotTagView(
    mContext: Context,
    mInputViewParams: InputViewParams,
    mInputData: InputData,
    assistProcessService: AssistProcessService,
    mThemeCallback: ThemeCallback
) : View.OnClickListener {
    private val context: Context = mContext
    private val inputViewParams: InputViewParams = mInputViewParams
    private val inputData: InputData = mInputData
    private val themeCallback: ThemeCallback = mThemeCallback
    /**
     * Built eagerly in the constructor from the same context, input data and assist service;
     * loadHotTags uses it to fetch the hot tags.
     */
    private val hotTagLoader: DoutuDataManager = DoutuDataManager(
        context, inputData, assistProcessService
    )
    /**
     * Root returned by view; contentView is added first and maskView second, so in a FrameLayout
     * the mask is drawn on top of the content.
     */
    private var container: FrameLayout? = null
    private var contentView: View? = null
    /**
     * Dimming overlay shown only when night mode is enabled at construction; onClick resizes it to
     * follow the collapsed or expanded height, but only while it is visible.
     */
    private var maskView: View? = null

    // 扩展标签视图容器
    private var scrollView: ScrollView? = null
    private var hotTagCandidateContainer: RelativeLayout? = null
    private var hotTagCandidateLayout: LinearLayout? = null
    private var showMoreView: ImageView? = null
    private var searchHistoryTitleContainer: RelativeLayout? = null
    private var searchHistoryTitle: TextView? = null
    private var searchHistoryClearView: ImageView? = null
    private var searchHistoryCloseView: ImageView? = null
    private var searchHistoryLayout: TagFlexLayout? = null
    private var hotTagTitleContainer: RelativeLayout? = null
    private var hotTagTitle: TextView? = null
    private var hotTagCloseView: ImageView? = null
    private var hotTagLayout: TagFlexLayout? = null
    /**
     * Accumulates histories handed to showSearchHistory; it is never cleared here, so later calls
     * add to earlier entries.
     */
    private val searchHistories: MutableList<SearchHistory> = ArrayList()
    /**
     * Replaced in full by each showHotTags call; relayoutHotTags and hasHotTags read it.
     */
    private val hotTags: MutableList<TagItem> = ArrayList()
    /**
     * Uptime in milliseconds taken when the hot-tag request starts; read outside the class through
     * getStartTime.
     */
    private var startTime: Long = 0
    private var listener: OnTagSelectListener? = null

    /**
     * Views are built before either load starts, so the layouts that showSearchHistory and
     * showHotTags fill already exist when results arrive.
     */
    init {
        initViews()
        loadSearchHistory2()
        loadHotTags()
    }

    /**
     * The expanded scroll area starts GONE, so the panel first appears as the one-line candidate
     * strip; the three init helpers then look up and theme the children of contentView.
     */
    private fun initViews() {
        container = FrameLayout(context)
        val containerLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container?.setLayoutParams(containerLp)

        // contentView
        contentView = LayoutInflater.from(context).inflate(
            R.layout.doutu_new_tag_view_layout, null
        )
        contentView?.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        container?.addView(contentView)

        // 扩展查询标签视图
        scrollView = contentView?.findViewById(R.id.doutu_tag_content_view)
        scrollView?.setVisibility(View.GONE)

        maskView = View(context)
        // In night mode the mask starts at the candidate strip's size (inputWidth by
        // candidateHeight), matching the collapsed state.
        maskView?.setBackgroundColor(-0x77ddddde)
        if (Settings.isNightModeEnable()) {
            maskView?.setVisibility(View.VISIBLE)
            maskView?.setLayoutParams(
                FrameLayout.LayoutParams(
                    inputViewParams.inputWidth, inputViewParams.candidateHeight
                )
            )
        } else {
            maskView?.setVisibility(View.GONE)
        }
        container?.addView(maskView)
        initHotTagCandidateViews()
        initSearchHistoryViews()
        initHotTagViews()
    }

    /**
     * Produces a state-list icon that uses the full text colour in one state and the same colour
     * at alpha 128 (about half of 255) in the other.
     */
    private fun setTwoStateIcon(imageView: ImageView?, drawableResId: Int) {
        val textColor = this.textColor
        val dimColor = ColorUtils.changeColorAlpha(textColor, 128)
        if (imageView != null) {
            imageView.setImageDrawable(
                DrawableUtil.getTwoStateListDrawable(
                    context, drawableResId, textColor, dimColor
                )
            )
        }
    }

    private fun initHotTagCandidateViews() {
        hotTagCandidateContainer =
            contentView?.findViewById(R.id.hot_tag_candidate_container)
        // Forces the strip to exactly inputWidth by candidateHeight, but only when the inflated
        // view already has layout params to edit.
        if (hotTagCandidateContainer != null && hotTagCandidateContainer?.getLayoutParams() != null) {
            val lp = hotTagCandidateContainer!!.layoutParams
            lp.width = inputViewParams.inputWidth
            lp.height = inputViewParams.candidateHeight
        }
        // A background colour of 0 is fully transparent, so on special skins the skin shows
        // through the strip.
        val bgColor = if (!themeCallback.isSpecialSkin()) inputData.popupViewColorManager.bgColor else 0
        hotTagCandidateContainer?.setBackgroundColor(bgColor)
        hotTagCandidateLayout = contentView?.findViewById(R.id.hot_tag_candidate_layout)
        showMoreView = contentView!!.findViewById(R.id.doutu_tag_show_more)
        setTwoStateIcon(showMoreView, R.drawable.arrow_right_ic)
        showMoreView?.setOnClickListener(this)
    }

    /**
     * Recomputed on every read, so each view themed afterwards picks up the current colour manager
     * or the fixed resource colour for special skins.
     */
    private val textColor: Int
        get() = if (!themeCallback.isSpecialSkin()) inputData.popupViewColorManager.textColor else ContextCompat.getColor(
            context, R.color.expression_common_content
        )

    /**
     * The history title row gets the same fixed width and candidate height as the strip; the clear
     * icon and up-arrow both route to onClick.
     */
    private fun initSearchHistoryViews() {
        searchHistoryTitleContainer =
            contentView?.findViewById(R.id.doutu_search_history_title_container)
        if (searchHistoryTitleContainer != null && (searchHistoryTitleContainer?.getLayoutParams() != null)) {
            val lp = searchHistoryTitleContainer!!.layoutParams
            lp.width = inputViewParams.inputWidth
            lp.height = inputViewParams.candidateHeight
        }
        searchHistoryTitle = contentView?.findViewById(R.id.doutu_search_history_title)
        searchHistoryTitle?.setTextColor(textColor)
        searchHistoryClearView = contentView?.findViewById(R.id.doutu_search_history_clear)
        setTwoStateIcon(searchHistoryClearView, R.drawable.expression_tag_delete)
        searchHistoryClearView?.setOnClickListener(this)
        searchHistoryCloseView = contentView?.findViewById(R.id.doutu_search_history_close)
        setTwoStateIcon(searchHistoryCloseView, R.drawable.arrow_up_ic)
        searchHistoryCloseView?.setOnClickListener(this)
        searchHistoryLayout = contentView?.findViewById(R.id.doutu_search_history_layout)
    }

    /**
     * Mirrors initSearchHistoryViews for the hot-tag section; its close arrow is shown or hidden
     * by showSearchHistory depending on whether any histories exist.
     */
    private fun initHotTagViews() {
        hotTagTitleContainer = contentView?.findViewById(R.id.doutu_hot_tag_title_container)
        if (hotTagTitleContainer != null && hotTagTitleContainer?.layoutParams != null) {
            val lp = hotTagTitleContainer!!.layoutParams
            lp.width = inputViewParams.inputWidth
            lp.height = inputViewParams.candidateHeight
        }
        hotTagTitle = contentView?.findViewById(R.id.doutu_hot_tag_title)
        hotTagTitle?.setTextColor(textColor)
        hotTagCloseView = contentView?.findViewById(R.id.doutu_hot_tag_close)
        setTwoStateIcon(hotTagCloseView, R.drawable.arrow_up_ic)
        hotTagCloseView?.setOnClickListener(this)
        hotTagLayout = contentView?.findViewById(R.id.doutu_hot_tag_layout)
    }

    /**
     * Requests histories asynchronously or synchronously as the search history component decides;
     * the results reach showSearchHistory through the listener holding this instance.
     */
    private fun loadSearchHistory2() {
        inputData.searchHistory.loadSearchHistory(
            3, 10,
            SearchHistoryListener(this)
        )
    }

    /**
     * A null list adds nothing, but the visibility decision below still runs against whatever
     * histories are already held.
     */
    private fun showSearchHistory(histories: List<SearchHistory>?) {
        if (histories != null) {
            searchHistories.addAll(histories)
        }
        // With histories present, the history header carries the close arrow, so the hot-tag close
        // arrow is hidden to avoid two collapse buttons; with none, the hot-tag header provides
        // it.
        if (!searchHistories.isEmpty()) {
            searchHistoryTitleContainer?.setVisibility(View.VISIBLE)
            searchHistoryLayout?.setVisibility(View.VISIBLE)
            hotTagCloseView?.setVisibility(View.GONE)
            run {
                var i = 0
                val n = searchHistories.size
                while (i < n) {
                    val history = searchHistories[i]
                    val historyView = createHistoryView(history)
                    historyView.setTag(history)
                    historyView.setContentDescription(history.mContent)
                    historyView.setOnClickListener(this)
                    searchHistoryLayout?.addView(historyView)
                    i++
                }
            }
        } else {
            searchHistoryTitleContainer?.setVisibility(View.GONE)
            searchHistoryLayout?.setVisibility(View.GONE)
            hotTagCloseView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Every tag and history view shares the single AlphaTouchListener object for its pressed
     * feedback.
     */
    private fun setPressEffect(view: View) {
        view.setOnTouchListener(AlphaTouchListener)
    }

    /**
     * The pill background is a GradientDrawable tinted with the text colour at alpha 0x1A (26 of
     * 255, about 10%), or with black at alpha 0x0A (about 4%) on special skins; other background
     * types are left untouched.
     */
    private fun createHistoryView(history: SearchHistory): View {
        val historyView =
            LayoutInflater.from(context).inflate(R.layout.expression_search_history_item, null)
        historyView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        val container = historyView.findViewById<RelativeLayout>(R.id.doutu_search_history_container)
        if (!themeCallback.isSpecialSkin()) {
            val drawable = container.getBackground() as? GradientDrawable
            if (drawable != null) {
                drawable.setColor(ColorUtils.changeColorAlpha(this.textColor, 0x1A))
            }
        } else {
            val drawable = container.getBackground() as? GradientDrawable
            if (drawable != null) {
                drawable.setColor(0x0A000000)
            }
        }
        val textView = historyView.findViewById<TextView>(R.id.doutu_search_history_text)
        textView.setText(history.mContent)
        textView.setTextColor(this.textColor)
        setPressEffect(historyView)
        return historyView
    }

    /**
     * The call passes null as its first argument and a fixed string as its last, and hands results
     * to showHotTags through the callback holding this instance.
     */
    private fun loadHotTags() {
        startTime = SystemClock.uptimeMillis()
        hotTagLoader.loadNetPictureTags(
            null,
            TagInfoLoadCallback(this),
            "4020"
        )
    }

    /**
     * An empty result clears hotTags and returns early, so the listener is not told and the
     * hot-tag section keeps its previous visibility.
     */
    private fun showHotTags(tagInfos: List<TagItem>) {
        hotTags.clear()
        hotTags.addAll(tagInfos)
        if (hotTags.isEmpty()) {
            return
        }
        if (!hotTags.isEmpty()) {
            hotTagTitleContainer?.visibility = View.VISIBLE
            hotTagLayout?.visibility = View.VISIBLE
            var i = 0
            val n = hotTags.size
            while (i < n) {
                val tagItem = hotTags[i]
                val tagView = createTagView(tagItem)
                tagView.setTag(tagItem)
                tagView.setContentDescription(tagItem.mName)
                tagView.setOnClickListener(this)
                hotTagLayout?.addView(tagView)
                i++
            }
        } else {
            hotTagTitleContainer?.visibility = View.GONE
            hotTagLayout?.visibility = View.GONE
        }
        // Notifies after the expanded layout is filled, so a listener can call relayoutHotTags to
        // rebuild the one-line strip from the new hotTags.
        if (listener != null) {
            listener!!.onHotTagsUpdated()
        }
    }

    /**
     * Full tag view, fixed to the height ConvertUtils.convertDipOrPx returns for 42;
     * relayoutHotTags replaces these params with its own when placing tags in the strip.
     */
    private fun createTagView(item: TagItem): View {
        val tagView = LayoutInflater.from(context).inflate(R.layout.doutu_hot_tag_item, null)
        val lp = ConvertUtils.convertDipOrPx(
            context, 42
        )
        val llp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, lp
        )
        tagView.layoutParams = llp
        // A missing or empty title image URL falls back to a themed text pill; otherwise the image
        // is loaded with Glide into the image view and the text pill stays as inflated.
        if (item.mTitleImageUrl == null || item.mTitleImageUrl?.length == 0) {
            val layRL = tagView.findViewById<RelativeLayout>(R.id.doutu_tag_title_container)
            layRL.visibility = View.VISIBLE
            if (!themeCallback.isSpecialSkin()) {
                val drawable = layRL.getBackground() as? GradientDrawable
                if (drawable != null) {
                    drawable.setColor(ColorUtils.changeColorAlpha(this.textColor, 0x1A))
                }
            } else {
                val drawable = layRL.getBackground() as? GradientDrawable
                if (drawable != null) {
                    drawable.setColor(0x0A000000)
                }
            }
            val titleTv = tagView.findViewById<TextView>(R.id.doutu_tag_title)
            titleTv.text = item.mName
            titleTv.setTextColor(this.textColor)
        } else {
            val imageTv = tagView.findViewById<ImageView>(R.id.doutu_tag_title_image)
            imageTv.visibility = View.VISIBLE
            val requestOptions = RequestOptions()
            Glide.with(context).load(item.mTitleImageUrl).apply(requestOptions)
                .into(imageTv)
        }
        // Corner marks are optional overlays: entries without an image URL are skipped, position
        // "1" fills the left corner view, "2" the right one, and any other position is ignored.
        val iconItems = item.mIconItems
        if (iconItems.isNotEmpty()) {
            for (iconItem in iconItems) {
                if (iconItem.mImageUrl == null || iconItem.mImageUrl?.length == 0) {
                    continue
                }
                when (iconItem.mPosition) {
                    "1" -> {
                        val ltMarkImage = tagView.findViewById<ImageView>(R.id.doutu_tag_lt_corner_mark)
                        ltMarkImage.visibility = View.VISIBLE
                        val requestOptions = RequestOptions()
                        Glide.with(context).load(iconItem.mImageUrl).apply(requestOptions)
                            .into(ltMarkImage)
                    }

                    "2" -> {
                        val rtMarkImage = tagView.findViewById<ImageView>(R.id.doutu_tag_rt_corner_mark)
                        rtMarkImage.visibility = View.VISIBLE
                        val requestOptions = RequestOptions()
                        Glide.with(context).load(iconItem.mImageUrl).apply(requestOptions)
                            .into(rtMarkImage)
                    }
                }
            }
        }
        setPressEffect(tagView)
        return tagView
    }

    /**
     * Text-only variant with no image title, corner marks or fixed height, used when the strip is
     * too short for the full view.
     */
    private fun createSimpleTagView(item: TagItem): View {
        val tagView = LayoutInflater.from(context).inflate(R.layout.doutu_hot_tag_item, null)
        val layRL = tagView.findViewById<RelativeLayout>(R.id.doutu_tag_title_container)
        layRL.visibility = View.VISIBLE
        if (!themeCallback.isSpecialSkin()) {
            val drawable = layRL.getBackground() as? GradientDrawable
            if (drawable != null) {
                drawable.setColor(ColorUtils.changeColorAlpha(this.textColor, 0x1A))
            }
        } else {
            val drawable = layRL.getBackground() as? GradientDrawable
            if (drawable != null) {
                drawable.setColor(0x0A000000)
            }
        }
        val titleTv = tagView.findViewById<TextView>(R.id.doutu_tag_title)
        titleTv.text = item.mName
        titleTv.setTextColor(this.textColor)
        setPressEffect(tagView)
        return tagView
    }

    /**
     * Rebuilds the one-line strip from hotTags; the view type depends on whether candidateHeight
     * is below the same converted 42 that createTagView uses as its height.
     */
    fun relayoutHotTags() {
        val isSimpleImp = (inputViewParams.candidateHeight
                < ConvertUtils.convertDipOrPx(context, 42))
        hotTagCandidateLayout?.removeAllViews()
        var i = 0
        val n = hotTags.size
        while (i < n) {
            val tagItem = hotTags[i]
            val tagView = if (isSimpleImp) createSimpleTagView(tagItem) else createTagView(
                tagItem
            )
            tagView.contentDescription = tagItem.mName
            // A freshly inflated view normally has no parent; the check keeps addView from failing
            // if it had one.
            val parent = tagView.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(tagView)
            }
            tagView.setTag(tagItem)
            tagView.setOnClickListener(this)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // Spacing uses converted values of 12 at both outer edges and 10 between tags; with
            // three tags the left margins are 12, 10, 10 and only the third gets a right margin of
            // 12, while a single tag gets 12 on both sides.
            if (i == 0) {
                layoutParams.leftMargin = ConvertUtils.convertDipOrPx(
                    context, 12
                )
            } else {
                layoutParams.leftMargin = ConvertUtils.convertDipOrPx(
                    context, 10
                )
            }
            if (i == hotTags.size - 1) {
                layoutParams.rightMargin = ConvertUtils.convertDipOrPx(
                    context, 12
                )
            }
            hotTagCandidateLayout?.addView(tagView, layoutParams)
            i++
        }
    }

    /**
     * Rebuilds the views only when container is null; otherwise the same root is returned on each
     * read.
     */
    val view: View?
        get() {
            if (container == null) {
                initViews()
            }
            return container
        }

    fun setListener(listener: OnTagSelectListener?) {
        this.listener = listener
    }

    /**
     * True only after showHotTags has received a non-empty list.
     */
    fun hasHotTags(): Boolean {
        return !hotTags.isEmpty()
    }

    fun release() {}
    /**
     * Handles, in order: the show-more arrow (expand), either close arrow (collapse), the clear
     * icon, and finally any view whose tag is a TagItem or SearchHistory.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        val id = view.id
        // Expanding hides the strip and sets contentView to the full inputHeight; the mask height
        // becomes displayHeight minus menuOffsetY, so with 900 and 100 it covers 800.
        if (id == R.id.doutu_tag_show_more) {
            hotTagCandidateContainer?.visibility = View.GONE
            showMoreView?.visibility = View.GONE
            scrollView?.visibility = View.VISIBLE
            contentView?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, inputViewParams.inputHeight
            )
            if (maskView?.getVisibility() == View.VISIBLE) {
                maskView?.getLayoutParams()?.height = inputViewParams.displayHeight - inputViewParams.menuOffsetY
            }
        } else if (id == R.id.doutu_search_history_close
            || id == R.id.doutu_hot_tag_close
        ) {
            // Collapsing restores the strip and wrap-content height; the mask takes the strip's
            // current measured height, which stays 0 if the strip has not been laid out yet.
            hotTagCandidateContainer?.setVisibility(View.VISIBLE)
            showMoreView?.setVisibility(View.VISIBLE)
            scrollView?.setVisibility(View.GONE)
            contentView?.setLayoutParams(
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            if (maskView?.getVisibility() == View.VISIBLE) {
                if (hotTagCandidateContainer != null) {
                    maskView?.getLayoutParams()?.height = hotTagCandidateContainer!!.getHeight()
                }
            }
        } else if (id == R.id.doutu_search_history_clear) {
            clearSearchHistory2()
        } else {
            // Hot tags report source "1" with their name and id; histories report source "3" with
            // their content and tag id.
            val tag = view.tag
            if (tag is TagItem) {
                if (listener != null) {
                    listener!!.onTagSelected(tag.mName, tag.mId, "1")
                }
                LogAgent.collectOpLog(
                    "FT36035",
                    MapUtils.create().append("i_text", tag.mName).map()
                )
            } else if (tag is SearchHistory) {
                // A history with null or empty content is not reported to the listener, but the op
                // log below is still recorded.
                val searchText: String? = tag.mContent
                if (searchText != null && !TextUtils.isEmpty(searchText)) {
                    if (listener != null) {
                        listener!!.onTagSelected(searchText, tag.mTagId, "3")
                    }
                }
                LogAgent.collectOpLog(
                    "FT36050",
                    MapUtils.create().append("i_text", tag.mContent).map()
                )
            }
        }
    }

    /**
     * Uses the same first argument, 3, as loadSearchHistory2; the result goes to the
     * ClearTagsListener holding this instance.
     */
    private fun clearSearchHistory2() {
        inputData.searchHistory.clearSearchHistory(
            3,
            ClearTagsListener(this)
        )
    }

    /**
     * Implemented by the owner of this view; onHotTagsUpdated fires only after a non-empty hot-tag
     * load.
     */
    interface OnTagSelectListener {
        fun onTagSelected(tag: String, tagId: String?, source: String)
        fun onHotTagsUpdated()
    }

    /**
     * Each function dereferences its argument with !!, so passing a null HotTagView throws
     * NullPointerException instead of being ignored.
     */
    companion object {
        fun showSearchHistoryOf(
            hotTagView: HotTagView?,
            histories: List<SearchHistory>?
        ) {
            hotTagView!!.showSearchHistory(histories)
        }

        fun showHotTagsOf(hotTagView: HotTagView?, tagInfoList: List<TagItem>) {
            hotTagView!!.showHotTags(tagInfoList)
        }

        fun getSearchHistories(hotTagView: HotTagView?): MutableList<SearchHistory> {
            return hotTagView!!.searchHistories
        }

        fun getSearchHistoryTitleContainer(hotTagView: HotTagView?): RelativeLayout? {
            return hotTagView!!.searchHistoryTitleContainer
        }

        fun getSearchHistoryLayout(hotTagView: HotTagView?): TagFlexLayout? {
            return hotTagView!!.searchHistoryLayout
        }

        fun getHotTagCloseView(hotTagView: HotTagView?): ImageView? {
            return hotTagView!!.hotTagCloseView
        }

        fun getStartTime(hotTagView: HotTagView?): Long {
            return hotTagView!!.startTime
        }
    }
}
