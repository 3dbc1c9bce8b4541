/*
 * Runs a settings screen where the user arranges menu-panel and custom-candidate items. It
 * inflates the layout, styles its views from skin styles chosen by the view model's main color,
 * wires the save and reset buttons, and attaches observers to three LiveData streams from
 * CustomCandPanel that fill the two lists. The steps in onCreate and initPanel run in a set order:
 * the view model first, then view lookups, theming, list setup and observers, and loading data
 * last. Fields are internal so the helper listeners and observers built with this activity can
 * reach them.
 */
package com.iflytek.inputmethod.menupanel.custom

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import app.R
import app.MenuOrderLogger
import app.CustomCandidateAdapter
import app.LayoutSizeListener
import app.MenuPanelConfirmClickListener
import app.ResetClickListener
import app.ItemListObserver
import app.GroupListObserver
import app.PanelListObserver
import app.PanelDragHandler
import app.RefreshCallback
import app.ItemFilter
import app.CustomCandPanel
import app.CandidateDropTarget
import app.DataChangeListener
import app.CustomCandItem
import app.ItemDisplay
import app.ButtonStyle
import app.SkinStyleFactory

import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.widget.DrawingProxyTextView
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.widget.recyclerview.MaxHeightRecyclerView

import kotlin.math.min

class CustomMenuPanelActivity : AppCompatActivity() {

    /**
     * Nullable and always used through safe calls, so a layout without this view skips its
     * theming, click handling and enable state.
     */
    internal var tvRestoreToDefault: TextView? = null
    internal lateinit var recyclerViewMenuPanel: MaxHeightRecyclerView
    internal lateinit var recyclerViewCustomCand: RecyclerView
    internal lateinit var viewModel: CustomCandPanel

    /**
     * Neither adapter field is assigned in this class; while null, updateRestoreButton passes null
     * lists to saveSelection.
     */
    internal var mCustomCandData: CustomCandidateAdapter? = null
    internal var mMenuData: CandidateDropTarget? = null


    /**
     * Starts at -1 and is not changed within this class.
     */
    internal var mPanelRootWidth = -1

    internal lateinit var rootView: View
    /**
     * Built with this activity; added to rootView in onCreate and removed in onDestroy, so it
     * shares the activity's lifetime.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = LayoutSizeListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.menupanel_custom)
        rootView = findViewById<View>(R.id.rootLayout)
        // Registered before initPanel runs, so the listener is in place before the first layout
        // pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener)
        initPanel()
    }

    private fun initPanel() {
        // Must be assigned before anything below, since viewModel is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        viewModel = CustomCandPanel()
        val mainColor = viewModel.getMainColor()

        val itemSize = viewModel.computeItemSize(this, 0, 0F)

        val menuStyle = SkinStyleFactory.selectMenuStyle(applicationContext, mainColor)
        val candidateStyle = SkinStyleFactory.selectCandidateStyle(applicationContext, mainColor)
        val buttonStyle = SkinStyleFactory.selectButtonStyle(applicationContext, mainColor)

        recyclerViewMenuPanel = findViewById<MaxHeightRecyclerView>(R.id.recyclerViewMenuPanel)
        recyclerViewCustomCand = findViewById<RecyclerView>(R.id.recyclerViewCustomCand)
        tvRestoreToDefault = findViewById<TextView>(R.id.tvRestoreToDefault)

        // Runs after the lookups above because applyTheme styles tvRestoreToDefault; called
        // earlier, the field would still be null and its styling silently skipped.
        applyTheme(candidateStyle, buttonStyle)

        val textView = findViewById<View>(R.id.tvDragTip)
        // The drag tip is visible only while custom candidates are disabled.
        ViewUtils.setVisible(textView, !viewModel.customCandEnabled)

        findViewById<View>(R.id.tvSave).setOnClickListener(
                MenuPanelConfirmClickListener(this))
        tvRestoreToDefault?.setOnClickListener(ResetClickListener(this))

        val itemFilter = ItemFilter(this)
        val dragGuider = PanelDragHandler(this)
        val refreshCallback: DataChangeListener = RefreshCallback(this)


        // Needs both viewModel and recyclerViewMenuPanel, so it cannot move above their
        // assignments.
        setupRecyclerView()

        //menu button
        viewModel.getNormalItemsLegacyLiveData().observe(this, ItemListObserver(
                this, itemFilter, buttonStyle, menuStyle, refreshCallback, itemSize))
        viewModel.getElderlyItemsLegacyLiveData().observe(this, GroupListObserver(this, itemFilter, menuStyle, refreshCallback, itemSize))
        viewModel.initLists().observe(this, PanelListObserver(this, candidateStyle, dragGuider, refreshCallback))

        // Called after all three observers are attached, so the loaded data reaches them.
        loadData()
    }

    /**
     * Registers the menu listener before loading custom candidates with the application context.
     */
    internal fun loadData() {
        viewModel.registerMenuListener()
        viewModel.loadCustomCand(applicationContext)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs another menu show.
        MenuOrderLogger.logMenuShow()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the listener added in onCreate so the view tree holds no callback into a
        // destroyed activity.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener)
    }

    private fun setupRecyclerView() {
        // edgeSize becomes the left padding and the horizontal gap between items; tailSize becomes
        // the top padding and the vertical gap.
        val edgeSize = viewModel.getPanelHeight(this)
        val tailSize = viewModel.getPanelPadding(this)
        recyclerViewMenuPanel.setPadding(edgeSize, tailSize, 0, 0)

        // With clipping off, items and their children can draw into the padding while the list
        // scrolls.
        recyclerViewMenuPanel.setClipToPadding(false)
        recyclerViewMenuPanel.setClipChildren(false)

        // Transparent dividers provide the spacing between items
        run {
            // A HORIZONTAL decoration sizes its gap from the drawable's width and a VERTICAL one
            // from its height, so each transparent drawable sets only the dimension its decoration
            // uses.
            val divider = DividerItemDecoration(applicationContext, DividerItemDecoration.HORIZONTAL)
            val drawable = GradientDrawable()
            drawable.setColor(Color.TRANSPARENT)
            drawable.setSize(edgeSize, 0)
            divider.setDrawable(drawable)
            recyclerViewMenuPanel.addItemDecoration(divider)
        }
        run {
            val divider = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
            val drawable = GradientDrawable()
            drawable.setColor(Color.TRANSPARENT)
            drawable.setSize(0, tailSize)
            divider.setDrawable(drawable)
            recyclerViewMenuPanel.addItemDecoration(divider)
        }
    }

    private fun applyTheme(candidateStyle: ItemDisplay, buttonStyle: ButtonStyle) {
        // Shared by the bottom panel's top divider and the custom-candidate dividers so they
        // match.
        val lineColor = buttonStyle.getNormalColor()

        findViewById<TextView>(R.id.tvDragTip).setTextColor(buttonStyle.getAlphaColor())

        run {
            findViewById<View>(R.id.viewBottomPanel).setBackgroundColor(buttonStyle.getBackgroundColor())
            findViewById<View>(R.id.viewBottomPanelTopDivider).setBackgroundColor(lineColor)
        }

        tvRestoreToDefault?.let {
            it.setTextColor(buttonStyle.getTextColorState())
            it.setBackgroundDrawable(buttonStyle.getRippleDrawable())
        }
        findViewById<TextView>(R.id.tvSave).let {
            it.setTextColor(buttonStyle.getBackgroundColorState())
            it.setBackgroundDrawable(buttonStyle.getPressedDrawable())
        }

        findViewById<RecyclerView>(R.id.recyclerViewMenuPanel).setBackgroundColor(buttonStyle.getFillColor())

        findViewById<View>(R.id.viewCustomCand).let {
            it.setBackgroundDrawable(buttonStyle.getBackgroundDrawable())
        }
        val customCandTopDivider = findViewById<View>(R.id.viewCustomCandTopDivider)
        val customCandBottomDivider = findViewById<View>(R.id.viewCustomCandBottomDivider)
        // The two custom-candidate dividers are shown only on a plain background; otherwise they
        // are hidden and keep their previous color.
        if (buttonStyle.isPlainBackground()) {
            ViewUtils.setVisible(customCandTopDivider, true)
            ViewUtils.setVisible(customCandBottomDivider, true)
            customCandTopDivider.setBackgroundColor(lineColor)
            customCandBottomDivider.setBackgroundColor(lineColor)
        } else {
            ViewUtils.setVisible(customCandTopDivider, false)
            ViewUtils.setVisible(customCandBottomDivider, false)
        }
        // Logo: image if the style has one, otherwise text
        val tvCustomCandLogo = findViewById<DrawingProxyTextView>(R.id.tvCustomCandLogo)
        val ivCustomCandLogo = findViewById<ImageView>(R.id.ivCustomCandLogo)
        // With a drawable the image view is shown; otherwise the text view shows the style's text
        // through its drawing proxy. Exactly one of the two is visible.
        val logoDrawable = candidateStyle.getDrawable()
        if (logoDrawable != null) {
            ViewUtils.setVisible(tvCustomCandLogo, false)
            ViewUtils.setVisible(ivCustomCandLogo, true)
            ivCustomCandLogo.setImageDrawable(logoDrawable)
        } else {
            ViewUtils.setVisible(tvCustomCandLogo, true)
            ViewUtils.setVisible(ivCustomCandLogo, false)
            tvCustomCandLogo.setTextColor(candidateStyle.getWidth())
            tvCustomCandLogo.setText(candidateStyle.getText())
            tvCustomCandLogo.setTextDrawingProxy(candidateStyle.getTextProxy())
        }
        // Hide button: image if the style has one, otherwise text
        val tvCustomCandHide = findViewById<DrawingProxyTextView>(R.id.tvCustomCandHide)
        val ivCustomCandHide = findViewById<ImageView>(R.id.ivCustomCandHide)
        // Follows the same image-or-text choice as the logo, using the icon drawable, label and
        // sub-text proxy.
        val collapseDrawable = candidateStyle.getIconDrawable()
        if (collapseDrawable != null) {
            ViewUtils.setVisible(tvCustomCandHide, false)
            ViewUtils.setVisible(ivCustomCandHide, true)
            ivCustomCandHide.setImageDrawable(collapseDrawable)
        } else {
            ViewUtils.setVisible(tvCustomCandHide, true)
            ViewUtils.setVisible(ivCustomCandHide, false)
            tvCustomCandHide.setTextColor(candidateStyle.getWidth())
            tvCustomCandHide.setText(candidateStyle.getLabel())
            tvCustomCandHide.setTextDrawingProxy(candidateStyle.getSubTextProxy())
        }
    }

    // Root size minus fixed 48dp and 49dp margins, capped at 460dp
    internal fun computePanelWidth(rootSize: Int): Int {
        // Example at density 3 with rootSize 1080px: 48dp is 144px and 49dp is 147px, leaving 789;
        // the cap of 460dp is 1380px, so 789 is returned. If rootSize is smaller than both margins
        // together, the result is negative.
        val rootFill = rootSize - DisplayUtils.convertDipOrPx(this, 48F) - DisplayUtils.convertDipOrPx(this, 49F)
        return min(rootFill, DisplayUtils.convertDipOrPx(applicationContext, 460F))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    internal fun updateRestoreButton() {
        val menuItems = mMenuData?.getCandidates()
        val customItems: List<CustomCandItem>? = mCustomCandData?.getShownItems()
        // saveSelection's return is taken as whether the current order equals the default. When it
        // is true the reset button is disabled, because there is nothing to restore.
        val isDefaultState = viewModel.saveSelection(applicationContext, menuItems, customItems)
        tvRestoreToDefault?.let {
            it.setEnabled(!isDefaultState)
            // Reads isEnabled back after setting it, dimming the disabled button to 30% opacity.
            it.setAlpha(if (it.isEnabled) 1F else 0.3F)
        }
    }

    companion object {
    }
}
