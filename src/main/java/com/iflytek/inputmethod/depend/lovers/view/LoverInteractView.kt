/*
 * Builds a vertical card with two sections, action and function, each showing a title and a
 * four-column grid of icon-and-title items from LoverInteractItem lists. The init block inflates
 * the layout before anything else because every child view is found lazily with findViewById and a
 * non-null assertion. The grid adapters are also lazy and are created and attached on the first
 * call that sets data or a click listener for that grid. Styling setters apply the same
 * background, text color or typeface to both sections.
 */
package com.iflytek.inputmethod.depend.lovers.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.util.DeviceUtil
import com.iflytek.inputmethod.common.view.recycler.multi.BaseRecyclerAdapter
import com.iflytek.inputmethod.common.view.recycler.multi.BaseViewHolder

import java.util.ArrayList

class LoverInteractView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val functionTitle : TextView by lazy {
        findViewById<TextView>(R.id.tv_function_title)!!
    }

    private val actionTitle : TextView by lazy {
        findViewById<TextView>(R.id.tv_action_title)!!
    }

    private val actionLayout : LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.layout_action)!!
    }

    private val functionLayout : LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.layout_function)!!
    }

    val actionRv : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_action)!!
    }

    val functionRv : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_function)!!
    }

    /**
     * First use runs initRv, which also replaces any layout manager or adapter set on actionRv
     * from outside.
     */
    private val actionRvAdapter : Adapter by lazy {
        initRv(actionRv)
    }

    private val functionRvAdapter : Adapter by lazy {
        initRv(functionRv)
    }

    /**
     * Converted once by DeviceUtil.dpToPx and reused for the left and right padding in init.
     */
    private val paddingHorizontal: Int by lazy {
        DeviceUtil.dpToPx(context, 40f).toInt()
    }



    init {
        orientation = VERTICAL
        // Must precede initView, which reaches the lazy child views; before inflation their
        // findViewById lookups return null and the non-null assertions throw.
        LayoutInflater.from(context).inflate(R.layout.layout_lover_interact, this)
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        initView()
    }

    private fun initView() {
        // A single drawable instance is given to both sections, so a later change to it shows on
        // both.
        setLayoutBg(GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.colorFFFEFFFE))
            cornerRadius = DeviceUtil.dpToPx(context, 8f).toFloat()
        })
        setTitleTextColor(R.color.color_text_main_222222)
    }

    fun initRv(rv: RecyclerView) : Adapter {
        // Four columns per row: six items fill one row of four and a second row of two.
        rv.layoutManager =  GridLayoutManager(context, 4)
        val adapter = Adapter(R.layout.item_lover_interact, ArrayList())
        rv.adapter = adapter
        return adapter
    }

    fun setLayoutBg(drawable: Drawable) {
        functionLayout.background = drawable
        actionLayout.background = drawable
    }

    /**
     * Only the action section's bottom margin changes; the value is in pixels and the params
     * object is edited in place.
     */
    fun setLayoutMargin(margin: Int) {
        val layoutParams = actionLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = margin
    }

    fun setActionRvData(data: MutableList<LoverInteractItem>) {
        actionRvAdapter.setNewData(data)
    }

    fun setFunctionRvData(data: MutableList<LoverInteractItem>) {
        functionRvAdapter.setNewData(data)
    }

    fun setOnActionRvItemClickListener(listener: ((View, Int) -> Unit)) {
        actionRvAdapter.setOnItemClickListener(listener)
    }

    fun setOnFunctionRvItemClickListener(listener: ((View, Int) -> Unit)) {
        functionRvAdapter.setOnItemClickListener(listener)
    }

    fun setTitleTextColor(@ColorRes colorResId: Int) {
        actionTitle.setTextColor(ContextCompat.getColor(context, colorResId))
        functionTitle.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    fun setTitleTextTypeface(typeface: Typeface) {
        actionTitle.typeface = typeface
        functionTitle.typeface = typeface
    }

    class Adapter(layoutResId: Int = 0
                  , data: MutableList<LoverInteractItem>? = null)
        : BaseRecyclerAdapter<LoverInteractItem>(layoutResId, data) {

        var listener : ((View, Int) -> Unit)? = null

        override fun bindHolder(holder: BaseViewHolder, item: LoverInteractItem) {
            holder.getView<TextView>(R.id.name_tv).text = item.title
            holder.getView<ImageView>(R.id.icon_iv).setImageResource(item.icon)
            // The listener field is read at click time and the position is layoutPosition at that
            // moment, so a listener set after binding still fires and reported positions follow
            // later inserts or moves.
            holder.itemView.setOnClickListener { v ->
                listener?.invoke(v, holder.layoutPosition)
            }
        }

        fun setOnItemClickListener(listener: ((View, Int) -> Unit)) {
            this.listener = listener
        }

    }
}
