/*
 * Shows a popup over the input view that lists every candidate for one pinyin search. show starts
 * an asynchronous layout load, and its callback passes the loaded grid group to positionAndShow.
 * positionAndShow sizes the window to the input view, picks a background, builds the content and
 * hands the window to the popup manager. createContentView inflates the header, the candidate list
 * and the page-up, page-down and back keys, and binds each key to an anchor looked up in the
 * loaded group. Tapping a candidate commits it and sends Enter, while long-pressing commits it and
 * closes the popup.
 */
package app

import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.common.util.display.WindowUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.kotlinext.dp
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.scenesearchadvice.ui.CompatImeKeyView
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener

class SearchAdviceMorePopup(
  private val candidateView: SceneSearchAdviceView,
  val search: SceneSearchAdviceManager.PinyinSearch,
  private val candidates: List<String>,
  private val showConfig: SceneCandidateShowConfig,
  private val inputSkinService: InputSkinService,
  private val inputMode: InputMode
) : FixedPopupWindow() {

  /**
   * Only starts the load; nothing is visible until the loader calls back, so this returns before
   * the popup appears.
   */
  fun show(imeCoreService: ImeCoreService, inputViewParams: InputViewParams, alpha: Float) {
    inputSkinService.resources.loadLayout(
      LayoutDescriptor(
        0, inputMode.language, 256,
        0, inputMode.isLandScape
      ),
      object : OnLayoutLoadFinishListener<LayoutArea> {
        override fun onFinish(
          type: Int,
          layoutDescriptor: LayoutDescriptor,
          o: LayoutArea?,
          resData: ResData
        ) {
          // o may be null here; positionAndShow then returns without showing anything.
          positionAndShow(imeCoreService, inputViewParams, o)
        }
      }
    )
  }

  private fun positionAndShow(
    service: ImeCoreService,
    params: InputViewParams,
    group: GridGroup?
  ) {
    // Any missing piece aborts silently: a null group, a dead view, an input view with zero width
    // or height, or a window y of 0.
    if (group == null || !params.checkViewAlive()) return
    val inputView = params.inputView
    if (inputView == null || inputView.width == 0 || inputView.height == 0) return
    val xy = IntArray(2)
    // xy receives the input view's window position, x first and then y, which is used below as the
    // popup's top-left.
    WindowUtils.getWindowLocation(inputView, xy, Gravity.LEFT or Gravity.TOP, 0, 0)
    // 键盘位置尚未确定时不弹出
    if (xy[1] == 0) return

    // The popup matches the input view exactly, so a 1080x700 view gives a 1080x700 window.
    width = inputView.width
    height = inputView.height
    // 此设置关闭时，弹窗上移并加上候选栏的高度
    if (!Settings.isComposingNewLineEnable()) {
      // Example: with y at 1200 and a 150-pixel candidate bar, the popup starts at 1050 and grows
      // from 700 to 850 tall, so its bottom stays at 1900.
      xy[1] = (xy[1] - candidateView.height)
      height += candidateView.height
    }
    val containerGrid = params.layoutContainerGrid
    // An interactive scrollable container gets a solid colour from bgColor with alpha forced to
    // 255; any other container lends its own background drawable.
    if (containerGrid is ScrollableGridGroup && containerGrid.isInteractive) {
      val bgColor = ColorUtils.changeColorAlpha(showConfig.bgColor, 255)
      setBackgroundDrawable(ColorDrawable(bgColor))
    } else {
      setBackgroundDrawable(containerGrid.background)
    }
    // Content is built after sizing and before display, so the window already holds its view when
    // the manager shows it.
    contentView = createContentView(service, params, group)
    // Display goes through the IPopupManager fetched synchronously from the bundle context, at the
    // adjusted top-left.
    val bundleContext = FIGI.getBundleContext()
    (bundleContext.getServiceSync(IPopupManager::class.java.name) as IPopupManager)
      .showAtLocation(
        this@SearchAdviceMorePopup,
        Gravity.LEFT or Gravity.TOP,
        xy[0],
        xy[1],
        null
      )
  }

  private fun createContentView(
    service: ImeCoreService,
    inputViewParams: InputViewParams,
    layoutGroup: GridGroup
  ): View {
    val context = service.context
    // Inflating with a null parent means the root's layout params are not taken from any
    // container.
    val view =
      LayoutInflater.from(context).inflate(R.layout.layout_scene_search_advice_more_popup, null) as View
    val icon = view.findViewById(R.id.scene_search_more_icon) as ImageView
    icon.setColorFilter(showConfig.focusedColor)
    val pinyin = view.findViewById(R.id.scene_search_more_pinyin) as TextView
    pinyin.setTextColor(showConfig.normalColor)
    pinyin.text = search.pinyin
    val candList = view.findViewById(R.id.scene_search_more_list) as RecyclerView
    run {
      candList.setLayoutManager(LinearLayoutManager(candList.context, RecyclerView.VERTICAL, false))
      // Both drawables come from the skin for the current orientation and may be null; the adapter
      // falls back on normalColor for text.
      val background = inputSkinService.resources.getDrawable(
        604,
        showConfig.isLandscape
      )
      val textColor = inputSkinService.resources.getDrawable(
        642,
        showConfig.isLandscape
      )
      val candidateAdapter = CandidateAdapter(service, background, textColor)
      candList.setAdapter(candidateAdapter)
    }
    val pageUp = view.findViewById(R.id.scene_search_more_page_up) as CompatImeKeyView
    run {
      // If the group has no such id, or the found view is not an AnchorView, bindGrid receives
      // null.
      val grid = layoutGroup.findViewById(1174) as? AnchorView
      pageUp.bindGrid(grid, showConfig.normalColor)
      pageUp.setOnClickListener(View.OnClickListener {
        // Each press scrolls by exactly the list's current height, negative for up and positive
        // for down.
        candList.smoothScrollBy(0, -candList.height)
      })
    }
    val pageDown = view.findViewById(R.id.scene_search_more_page_down) as CompatImeKeyView
    run {
      val grid = layoutGroup.findViewById(1175) as? AnchorView
      pageDown.bindGrid(grid, showConfig.normalColor)
      pageDown.setOnClickListener(View.OnClickListener {
        candList.smoothScrollBy(0, candList.height)
      })
    }
    run {
      // The first enabled state is set in a post, after layout, because canScrollVertically needs
      // measured content; the listener below then keeps both keys in step, so at the top page up
      // is disabled.
      candList.post {
        pageUp.isEnabled = candList.canScrollVertically(-1)
        pageDown.isEnabled = candList.canScrollVertically(1)
      }
      candList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          pageUp.isEnabled = candList.canScrollVertically(-1)
          pageDown.isEnabled = candList.canScrollVertically(1)
        }
      })
    }
    run {
      val back = view.findViewById(R.id.scene_search_more_back) as CompatImeKeyView
      val grid = layoutGroup.findViewById(1176) as? AnchorView
      back.bindGrid(grid, showConfig.normalColor)
      // Back only dismisses the popup; nothing is committed.
      back.setOnClickListener(View.OnClickListener { dismiss() })
    }
    return view
  }

  /**
   * Inner class, so it reads candidates, search, showConfig and dismiss straight from the popup.
   */
  inner class CandidateAdapter(
    val service: ImeCoreService,
    private val bgDrawable: AbsDrawable?,
    private val textDrawable: AbsDrawable?
  )
    : RecyclerView.Adapter<CandidateViewHolder>() {
    private val visibleCount = 5
    override fun onCreateViewHolder(group: ViewGroup, i: Int): CandidateViewHolder {
      val frame = PercentFrameLayout(group.context)
      // Each row asks for a height percent of 1/5, that is 0.2.
      frame.setHeightPercent(1f / visibleCount)
      val view = TextView(frame.context)
      view.gravity = Gravity.CENTER
      view.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        candidateView.showConfig.textSize
      )
      // Each row wraps the shared background drawable in its own AbsDrawableWrapper.
      bgDrawable?.let { view.setBackgroundDrawable(AbsDrawableWrapper(it)) }
      // With a MultiColorTextDrawable the colour for state array {0} is used; any other non-null
      // drawable leaves the TextView's default colour, since normalColor applies only when
      // textDrawable is null.
      if (textDrawable != null) {
        (textDrawable as? MultiColorTextDrawable)?.let { view.setTextColor(it.getColor(intArrayOf(0))) }
      } else {
        view.setTextColor(showConfig.normalColor)
      }
      val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      // The 4dp bottom margin leaves a gap under each row inside its frame.
      layoutParams.bottomMargin = 4.dp
      frame.addView(view, layoutParams)
      return CandidateViewHolder(frame)
    }

    override fun onBindViewHolder(holder: CandidateViewHolder, position: Int) {
      // The word is captured once, so both listeners act on this position's text.
      val word = candidates[position]
      holder.textView.text = candidates[position]
      // A tap commits the word, sends Enter with shift through the core input connection and
      // clears candidates, but leaves the popup open; the log records the word, its position and
      // the pinyin.
      holder.textView.setOnClickListener {
        service.commitText(word)
        val imeCore = FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name) as IImeCore
        imeCore.inputConnectionService.sendKeyEventWithShift(KeyEvent.KEYCODE_ENTER)
        service.clearCandidate()
        LogAgent.collectOpLog(
          "FT12009",
          mapOf(
            "d_word_show" to word,
            "d_word_locate" to position.toString(),
            "d_word_input" to search.pinyin
          )
        )
      }
      // A long press commits and clears like a tap but sends no Enter and dismisses the popup;
      // returning true consumes the event.
      holder.textView.setOnLongClickListener {
        service.commitText(word)
        service.clearCandidate()
        dismiss()
        LogAgent.collectOpLog(
          "FT12009",
          mapOf(
            "d_word_show" to word,
            "d_word_locate" to position.toString(),
            "d_word_input" to search.pinyin
          )
        )
        return@setOnLongClickListener true
      }
    }

    /**
     * An empty candidate list shows no rows.
     */
    override fun getItemCount() = candidates.size
  }

  /**
   * Expects the frame built in onCreateViewHolder, whose first child is the TextView; other
   * content fails the cast.
   */
  class CandidateViewHolder(content: ViewGroup) : RecyclerView.ViewHolder(content) {
    val textView = content.getChildAt(0) as TextView
  }
}
