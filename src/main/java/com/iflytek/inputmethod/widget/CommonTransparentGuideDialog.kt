/*
 * Full-screen translucent guide dialog configured through its nested Builder, which only stores
 * values; create hands the builder to the private constructor and onCreate reads it. onCreate
 * either installs the builder's custom view or inflates a default layout and fills image, text and
 * buttons from whichever values were set, then wires listeners and cancelability. show makes the
 * window draw behind a transparent status bar before it appears, then stretches it to fill the
 * screen with a dim. Click, show, dismiss and touch handlers read the builder when they fire, so
 * later builder changes still reach them.
 */
package com.iflytek.inputmethod.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.widget.button.CommonButton

/**
 * 全屏透明的dialog
 */
class CommonTransparentGuideDialog private constructor(val builder: Builder) :
    Dialog(builder.context, R.style.CommonDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //设置自定义布局
        var isSetContentViewSucceed = false
        // A custom view takes precedence: when it is set, none of the image, text or button values
        // are applied.
        if (builder.customView != null) {
            val view = builder.customView
            setContentView(view!!)

            isSetContentViewSucceed = true
        }

        if (!isSetContentViewSucceed) {
            //默认布局
            setContentView(R.layout.dialog_common_trans_guide_layout)

            if (builder.imgUrl != null) {
                val wrapper = ImageLoader.getWrapper()
                val imgView = findViewById<ImageView>(R.id.image_iv)!!
                // The last argument is true whenever the URL contains ".gif" anywhere, not only as
                // its extension.
                wrapper.load(builder.context, builder.imgUrl, imgView, builder.imgUrl!!.contains(".gif"))
            }
            // Both image sources target image_iv; when both are set, the drawable is applied after
            // the URL load has been requested.
            if (builder.imgDrawable != null) {
                val imgView = findViewById<ImageView>(R.id.image_iv)!!
                imgView.setImageDrawable(builder.imgDrawable)
            }

            if (builder.content != null) {
                val content = findViewById<TextView>(R.id.desc)!!
                content.text = builder.content
                // Gravity is only applied together with content, so setTextGravity has no effect
                // without it; it defaults to Gravity.CENTER.
                content.gravity = builder.textGravity
            }
            if (builder.positiveText != null) {
                val positiveBtn = findViewById<CommonButton>(R.id.positive_btn)!!
                positiveBtn.setText(builder.positiveText)
                // With a listener the click only notifies it, and the dialog stays open unless the
                // listener dismisses it; without a listener the click dismisses.
                positiveBtn.setOnClickListener(View.OnClickListener {
                    val listener = builder.positiveClickListener
                    listener?.onClick(this@CommonTransparentGuideDialog, DialogInterface.BUTTON_POSITIVE)
                    if (listener == null) {
                        dismiss()
                    }
                })
                // The negative button is configured only inside the positive branch, so negative
                // text set without positive text is never applied.
                if (builder.negativeText != null) {
                    val negativeBtn = findViewById<CommonButton>(R.id.negative_btn)!!
                    negativeBtn.setText(builder.negativeText)
                    negativeBtn.setOnClickListener(View.OnClickListener {
                        val listener = builder.negativeClickListener
                        listener?.onClick(this@CommonTransparentGuideDialog, DialogInterface.BUTTON_NEGATIVE)
                        if (listener == null) {
                            dismiss()
                        }
                    })
                } else {
                    //没有取消按钮，整体居中
                    val negativeBtn = findViewById<CommonButton>(R.id.negative_btn)!!
                    negativeBtn.visibility = View.GONE
                    val positiveBtn = findViewById<CommonButton>(R.id.positive_btn)!!
                    val params =
                        positiveBtn.layoutParams as LinearLayout.LayoutParams
                    // Margins of 50 on each side, converted with ConvertUtils for this context,
                    // narrow the lone positive button so it sits centered.
                    params.leftMargin = ConvertUtils.convertDipOrPx(builder.context, 50)
                    params.rightMargin = ConvertUtils.convertDipOrPx(builder.context, 50)
                }
            }
        }

        setListener()

        // Dialog's own cancelable flag governs the back key; outside taps are handled separately
        // by the decor touch listener in setListener.
        setCancelable(builder.cancel)
    }

    private fun setListener() {
        // The builder listeners are read when each event fires, so a null listener is just
        // skipped.
        setOnShowListener(DialogInterface.OnShowListener { dialog ->
            if (builder.showListener != null) {
                builder.showListener!!.onShow(dialog)
            }
        })
        setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            if (builder.dismissListener != null) {
                builder.dismissListener!!.onDismiss(dialog)
            }
        })

        //设置事件拦截，保证外部不穿透点击
        val window = window
        if (window != null) {
            val decorView = window.decorView
            // The decor view consumes every touch that no child view consumed, so nothing behind
            // the full-screen dialog receives it; when cancel is true, such a touch also dismisses
            // the dialog.
            decorView?.setOnTouchListener { v, event -> //消费事件
                if (builder.cancel) {
                    dismiss()
                }
                true
            }
        }
    }

    /**
     * The status-bar setup runs before super.show(), while size and dim are applied to the same
     * attributes afterwards and written back through window.attributes.
     */
    override fun show() {
        val window = window
        var decorView: View? = null
        if (window != null) {
            val lp = window.attributes

            // On API 21 and above, layout-fullscreen plus a transparent status bar lets content
            // extend under the bar, and on P and above short-edges mode also extends it into the
            // display cutout; older versions use the translucent status bar flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                decorView = window.decorView
                //activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置透明状态栏
                window.statusBarColor = Color.TRANSPARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            } else {
                //透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            super.show()

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            // dimAmount runs from 0 (no dimming) to 1 (fully black) for what lies behind the
            // window.
            lp.dimAmount = 0.7f
            window.attributes = lp
        }
    }

    /**
     * Mutable holder for every option; each setter returns the builder for chaining, and overloads
     * taking resource ids resolve them through context at once.
     */
    class Builder(context: Context) {
        val context: Context
        var imgUrl: String? = null
        var imgDrawable: Drawable? = null
        var content: String? = null
        var textGravity: Int = Gravity.CENTER
        var positiveText: String? = null
        var positiveClickListener: DialogInterface.OnClickListener? =
            null
        var negativeClickListener: DialogInterface.OnClickListener? =
            null
        var customView: View? = null
        var showListener: DialogInterface.OnShowListener? =
            null
        var dismissListener: DialogInterface.OnDismissListener? =
            null
        /**
         * Defaults to false, so unless setCancelable(true) is called, neither the back key nor
         * touches close the dialog, and only the default buttons without listeners dismiss it.
         */
        var cancel: Boolean = false
        var negativeText: String? = null
        var contentTouchListener: View.OnTouchListener? =
            null

        init {
            this.context = context
        }

        fun setImgUrl(imgUrl: String): Builder {
            this.imgUrl = imgUrl
            return this
        }

        fun setImgDrawable(drawable: Drawable): Builder {
            this.imgDrawable = drawable
            return this
        }

        fun setImgDrawable(@DrawableRes drawalbeId: Int): Builder {
            // An OutOfMemoryError while loading is reported through CrashHelper and the builder
            // carries on, leaving imgDrawable unchanged.
            try {
                this.imgDrawable = ContextCompat.getDrawable(context, drawalbeId)
            } catch (outOfMemoryError: OutOfMemoryError) {
                CrashHelper.throwCatchException(outOfMemoryError)
            }
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setContent(@StringRes resId: Int): Builder {
            this.content = context.getString(resId)
            return this
        }

        fun setCustomView(view: View): Builder {
            this.customView = view
            return this
        }

        fun setCustomView(@LayoutRes layoutId: Int): Builder {
            // Inflated with a null parent, so the layout's root layout_ attributes are not
            // applied.
            val customView = LayoutInflater.from(context).inflate(layoutId, null)
            this.customView = customView
            return this
        }

        fun setTextGravity(gravity: Int): Builder {
            this.textGravity = gravity
            return this
        }

        /**
         * Null text means no negative button: onCreate then hides it and centers the positive one.
         */
        fun setNegativeButton(
            negativeText: String?,
            negativeClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.negativeText = negativeText
            this.negativeClickListener = negativeClickListener
            return this
        }

        fun setNegativeButton(
            @StringRes negativeTextResId: Int,
            negativeClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.negativeText = context.getString(negativeTextResId)
            this.negativeClickListener = negativeClickListener
            return this
        }

        fun setPositiveButton(
            text: String,
            positiveClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.positiveText = text
            this.positiveClickListener = positiveClickListener
            return this
        }

        fun setPositiveButton(
            @StringRes positiveTextResId: Int,
            positiveClickListener: DialogInterface.OnClickListener?
        ): Builder {
            this.positiveText = context.getString(positiveTextResId)
            this.positiveClickListener = positiveClickListener
            return this
        }

        fun setOnShowListener(listener: DialogInterface.OnShowListener?): Builder {
            this.showListener = listener
            return this
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            this.dismissListener = listener
            return this
        }

        fun setCancelable(cancel: Boolean): Builder {
            this.cancel = cancel
            return this
        }

        /**
         * The dialog keeps this builder by reference rather than copying its values.
         */
        fun create(): CommonTransparentGuideDialog {
            return CommonTransparentGuideDialog(this)
        }
    }
}
