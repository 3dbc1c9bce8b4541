/*
 * Full-screen dialog that pages through a list of image items and closes with a swipe or a tap.
 * The caller hands over the list and the start index through show(items, index). Window setup and
 * view creation then run in onCreate. Each page is built by onPageCreate inside a FrameLayout the
 * adapter owns. VerticalSwipeLayout callbacks move the content and fade the background. On
 * release, the content either animates back or animates out before the real dismiss. Subclasses
 * hook in through onCreateView, onPageSelected, onPageCreate, showFailure and onRestore.
 */
package com.iflytek.inputmethod.widget.imageviewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.widget.FrameLayout

import app.R

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.widget.scaleimageview.ImageSource
import com.iflytek.inputmethod.widget.scaleimageview.SubsamplingScaleImageView

import java.io.File
import java.io.FileInputStream

import kotlin.math.abs

open class ImageViewer(context: Context): Dialog(context, R.style.ImageViewerDialog),
    VerticalSwipeLayout.Listener {

    /**
     * Set only by show(items, index); reading it earlier, for example through getTotalCount,
     * throws because it is lateinit.
     */
    private lateinit var mImageViewerItems: List<ImageViewerItem>
    private var mPager: ViewPager? = null
    private var mSwipeLayout: VerticalSwipeLayout? = null
    private var mInitIndex: Int = 0

    /**
     * The values are stored before super.show() because onCreate runs during the first show, and
     * the adapter and initial index read them there. Only negative indexes are clamped to 0.
     */
    fun show(imageViewerItems: ArrayList<ImageViewerItem>, current: Int) {
        mImageViewerItems = imageViewerItems
        mInitIndex = if (current < 0) 0 else current
        super.show()
    }

    /**
     * Left empty, so the dialog can only be opened through the two-argument show.
     */
    @Deprecated("无参show方法调用无效，请使用有参数的show方法")
    override fun show() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the decor padding and sets the window to MATCH_PARENT, so the content fills the
        // screen.
        window!!.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
        }
        setContentView(createContentView())
    }

    private fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.image_picker_viewer_layout, null)
        view.findViewById<View>(R.id.title_back)?.setOnClickListener { dismiss() }

        val swipeLayout = view.findViewById<VerticalSwipeLayout>(R.id.image_swipe_layout)
        swipeLayout?.let {
            it.setListener(this)
            mSwipeLayout = it
        }

        val viewPager = view.findViewById<ViewPager>(R.id.image_view_pager)
        viewPager?.let {
            // Keeps one page built on each side of the current page; pages further away go through
            // destroyItem.
            it.offscreenPageLimit = 1
            it.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    this@ImageViewer.onPageSelected(position)
                }
            })
            // The adapter is set before currentItem so that the initial index is applied to a
            // populated pager.
            it.adapter = ImageViewerAdapter()
            it.currentItem = mInitIndex
            mPager = it
        }

        onCreateView(view as ViewGroup)
        // Called directly so subclasses receive the starting position as well as later page
        // changes.
        onPageSelected(mInitIndex)
        return view
    }

    open fun onCreateView(container: ViewGroup) {

    }

    open fun onPageSelected(position: Int) {

    }

    /**
     * Adds exactly one SubsamplingScaleImageView to the container; tapping it runs the animated
     * dismiss.
     */
    open fun onPageCreate(container: ViewGroup, imageViewerItem: ImageViewerItem) {
        val context = container.context!!
        when (imageViewerItem.type) {
            ImageViewerItemType.VIDEO -> {
                val view = SubsamplingScaleImageView(context)
                view.setOnClickListener { dismissWithAnim() }
                container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                ImageLoader.getWrapper().load(context, imageViewerItem.data, view)
            }

            else -> {
                val view = SubsamplingScaleImageView(context)
                view.orientation = -1
                view.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    override fun onImageInfo(width: Int, height: Int, orientation: Int) {
                        // Scales the image so its width matches the screen width. For example, a
                        // 540 px wide image on a 1080 px screen gets scale 2.
                        if (width != 0 && height != 0) {
                            val dm = context.resources.displayMetrics
                            view.setScaleAndCenter(dm.widthPixels.toFloat() / width, PointF(0f, 0f))
                        }
                    }

                    override fun onReady() {
                        // The zoom limits are taken relative to the fitted scale. A fitted scale
                        // of 2 gives a range of 1 to 6.
                        val scale = view.scale
                        view.minScale = scale * 0.5f
                        view.maxScale = scale * 3
                        view.minimumScaleType = 3
                    }
                })
                view.setOnClickListener{ dismissWithAnim() }
                container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                // GIF files are detected from their file header and loaded with the extra flag.
                // Other files go through a result listener.
                if (isGif(imageViewerItem.data)) {
                    ImageLoader.getWrapper().load(context, imageViewerItem.data, view, true)
                } else {
                    ImageLoader.getWrapper().load(context, imageViewerItem.data, view, object : OnImageLoadResultListener {
                        override fun onFinish(url: String?, bm: Bitmap?) {
                            // A missing or recycled bitmap falls back to loading the item's path
                            // as a uri.
                            val imageSource = if (bm != null && !bm.isRecycled) {
                                ImageSource.bitmap(bm)
                            } else {
                                ImageSource.uri(imageViewerItem.data)
                            }
                            imageSource.tiling(false)
                            imageSource.region(null)
                            view.setImage(imageSource)
                        }

                        override fun onError(url: String?, errorCode: Int, desc: Exception?) {
                            showFailure(context.getString(R.string.image_viewer_load_error))
                        }
                    })
                }
            }
        }
    }

    // Checks the file header for the "GIF" signature
    private fun isGif(path: String): Boolean {
        // Returns false when the file cannot be opened or is shorter than three bytes.
        val b = ByteArray(3)
        return try {
            val fis = FileInputStream(File(path))
            val len = fis.read(b)
            fis.close()
            len == 3 && b[0] == 71.toByte() && b[1] == 73.toByte() && b[2] == 70.toByte()
        } catch (e: Exception) {
            false
        }
    }

    inner class ImageViewerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return getTotalCount()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The page object returned by instantiateItem is the page's FrameLayout itself, so an
            // identity check matches them.
            return view === obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page gets a fresh FrameLayout, which onPageCreate fills before it is attached
            // to the pager.
            val item = mImageViewerItems[position]
            val parent = FrameLayout(container.context)
            onPageCreate(parent, item)
            container.addView(parent)
            return parent
        }
    }

    fun getTotalCount(): Int {
        return mImageViewerItems.size
    }

    fun getCurrentIndex(): Int {
        // Returns 0 until the pager has been created.
        return mPager?.currentItem ?: 0
    }

    fun getItem(position: Int): ImageViewerItem? {
        // Returns null for a position outside the list instead of throwing.
        return mImageViewerItems.getOrNull(position)
    }

    open fun showFailure(msg: String? = null) {
        ToastUtils.show(context, msg, false).show()
    }

    /**
     * Back presses animate out like taps and swipes instead of closing at once.
     */
    override fun onBackPressed() {
        dismissWithAnim()
    }

    override fun onSwipeStart() {

    }

    override fun onSwipe(offsetX: Float, offsetY: Float) {
        val swipeLayout = mSwipeLayout ?: return
        val swipe = mSwipeLayout ?: return
        // The swipe layout moves by the accumulated drag offset. The background fraction is twice
        // the moved share of its height, clamped to 0..1. For example, on a 2000 px tall layout, a
        // 500 px drag gives 0.5, and 1000 px or more gives 1.
        swipe.translationY += offsetY
        val alpha = Math.abs(swipe.translationY / swipeLayout.height) * 2
        swipeLayout.updateBackgroundColor(Math.max(0f, Math.min(1f, alpha)), Color.BLACK, 0)
    }

    override fun onRelease() {
        val swipeLayout = mSwipeLayout ?: return
        val swipe = mSwipeLayout ?: return
        // The content closes once it has moved more than 12% of the layout height (240 px on a
        // 2000 px layout); otherwise it springs back.
        if (abs(swipe.translationY) > 0.12f * swipeLayout.height) {
            dismissWithAnim()
        } else {
            restoreWithAnim()
        }
    }

    /**
     * Calls Dialog.dismiss directly, because this class's dismiss only starts the animation, which
     * finishes by calling this method.
     */
    fun superDismiss() {
        super.dismiss()
    }

    override fun dismiss() {
        dismissWithAnim()
    }

    open fun restoreWithAnim() {
        val swipeLayout = mSwipeLayout ?: return
        val swipe = mSwipeLayout ?: return
        // Sets the background back to black and slides the content to its resting position over
        // 200 ms. When the slide ends, the listener is cleared and the onRestore hook runs.
        swipeLayout.changeToBackgroundColor(Color.BLACK)
        val animator = swipe.animate().translationY(0f).setDuration(200L)
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                swipe.animate().setListener(null)
                onRestore()
            }
        })
        animator.start()
    }

    open fun dismissWithAnim() {
        val swipeLayout = mSwipeLayout ?: return
        val swipe = mSwipeLayout ?: return
        val animator: ViewPropertyAnimator
        // A dragged layout keeps sliding off screen in the direction of its drag. An undragged one
        // shrinks to 30% and fades out instead.
        if (swipe.translationY != 0f) {
            swipeLayout.changeToBackgroundColor(Color.TRANSPARENT)
            animator = swipe.animate().translationY(swipeLayout.height * Math.signum(swipe.translationY))
                    .setDuration(200L)
        } else {
            animator = swipeLayout.animate().scaleX(0.3f).scaleY(0.3f).alpha(0f).setDuration(200L)
        }
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // The listener is removed before the real dismiss, so later animations on the same
                // view do not dismiss the dialog again.
                animator.setListener(null)
                superDismiss()
            }
        }).start()
    }

    open fun onRestore() {

    }

}
