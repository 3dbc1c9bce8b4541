/*
 * Full-screen image viewer shown in a popup: a ViewPager of images with a title, a page counter
 * and buttons to save the current image or all images. Page swipes, vertical drags and image taps
 * reach it through small listener objects that call back into showPage and dismiss. Saves go to an
 * ImageTaskManager keyed by a string identifier, the page index for one image or -1 for all. Its
 * progress and result callbacks update the matching button and end with a toast or a one-time tip
 * dialog. show must run before saving, because saving reads the image list it stores.
 */
package app

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.common.util.DeviceUtil
import com.iflytek.inputmethod.common.view.ProgressiveStateButton
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.VerticalSwipeContainer
import com.iflytek.inputmethod.widget.DialogHelper
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper

class ImageViewerPopup(private val assistContext: AssistContext) : View.OnClickListener, ImageDownloadTask.ProgressListener {

    private val contentView: View
    private val ivClose: ImageView
    internal val swipeContainer: VerticalSwipeContainer
    private val pager: ViewPager
    private val tvCount: TextView
    private val tvCountAll: TextView
    private val tvTitle: TextView
    /**
     * Both buttons use state 0 for the idle label and state 1 while a save reports progress.
     */
    private val btnSaveCurrent: ProgressiveStateButton
    private val btnSaveAll: ProgressiveStateButton

    private val adapter: ImageViewerPagerAdapter?
    private val context: Context

    /**
     * Null until show creates a window, and null again after dismiss.
     */
    private var popupWindow: PopupWindow?

    private var saver: ImageTaskManager?

    private var imageUrls: List<String>? = null
    private var startIndex: Int = 0
    /**
     * Index of the visible page. It is also the task identifier for saving that page, and progress
     * updates reach the current button only when their identifier matches it.
     */
    private var currentIndex: Int = 0
    private var title: String? = null

    private var dismissListener: DismissListener? = null

    init {
        context = assistContext.context
        popupWindow = null
        contentView = LayoutInflater.from(assistContext.context).inflate(R.layout.sa_image_viewer, null)
        ivClose = contentView.findViewById(R.id.iv_image_viewer_close)
        swipeContainer = contentView.findViewById(R.id.image_viewer_swipe_container)
        pager = contentView.findViewById(R.id.image_viewer_pager)
        tvCount = contentView.findViewById(R.id.tv_image_viewer_page_current)
        tvCountAll = contentView.findViewById(R.id.tv_image_viewer_page_all)
        tvTitle = contentView.findViewById(R.id.tv_image_viewer_title)
        btnSaveCurrent = contentView.findViewById(R.id.pb_image_viewer_save_current_image)
        btnSaveAll = contentView.findViewById(R.id.pb_image_viewer_save_all_image)

        // These listener objects hold this popup and call back into dismiss or showPage.
        swipeContainer.setListener(SwipeDismissListener(this))
        adapter = ImageViewerPagerAdapter(assistContext.context)
        adapter?.setItemClickListener(PageAdapterListener(this))
        pager.adapter = adapter
        pager.addOnPageChangeListener(ImageViewerPageChangeListener(this))
        // The same StateInfo object is used for both states of both buttons, so they look alike
        // while idle and while saving.
        val stateInfo = ProgressiveStateButton.StateInfo().apply {
            borderColor = Color.parseColor("#4DFFFFFF")
            fillColor = Color.TRANSPARENT
            progressFillColor = Color.parseColor("#26FFFFFF")
            textColor = Color.parseColor("#FFFFFFFF")
        }
        btnSaveCurrent.setStateInfo(0, stateInfo)
        btnSaveCurrent.setStateInfo(1, stateInfo)
        btnSaveCurrent.setText(0, context.resources.getString(R.string.smart_assistant_image_viewer_save_current))
        btnSaveCurrent.textSize = DeviceUtil.dpToPxInt(context, 15f)
        btnSaveCurrent.cornerRadius = DeviceUtil.dpToPxInt(context, 20f)
        btnSaveAll.setStateInfo(0, stateInfo)
        btnSaveAll.setStateInfo(1, stateInfo)
        btnSaveAll.setText(0, context.resources.getString(R.string.smart_assistant_image_viewer_save_all))
        btnSaveAll.textSize = DeviceUtil.dpToPxInt(context, 15f)
        btnSaveAll.cornerRadius = DeviceUtil.dpToPxInt(context, 20f)

        ivClose.setOnClickListener(this)
        btnSaveCurrent.setOnClickListener(this)
        btnSaveAll.setOnClickListener(this)

        saver = ImageTaskManager()
        saver?.setListener(this)
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    /**
     * startIndex must be a valid index into images. The counter is one-based, so startIndex 0 with
     * 3 images shows 1 and 3.
     */
    fun show(title: String, images: List<String>, startIndex: Int) {
        this.title = title
        this.imageUrls = images
        this.startIndex = startIndex
        currentIndex = startIndex

        adapter?.setImageUrls(images)
        pager.currentItem = startIndex
        tvTitle.text = title
        tvCount.text = startIndex.plus(1).toString()
        tvCountAll.text = images.size.toString()
        // With a single image, the all-images button is hidden and the current-image button takes
        // the single-image label.
        if (images.size > 1) {
            btnSaveCurrent.setText(0, context.resources.getString(R.string.smart_assistant_image_viewer_save_current))
            btnSaveAll.visibility = View.VISIBLE
        } else {
            btnSaveCurrent.setText(0, context.resources.getString(R.string.smart_assistant_image_viewer_save_image))
            btnSaveAll.visibility = View.GONE
        }
        // A new window is created on every call, and the host popup manager places it at the
        // top-left, full screen.
        popupWindow = FixedPopupWindow(contentView)
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        val popupHost = assistContext.preferences.popupManager
        popupHost.showAtLocation(popupWindow, Gravity.TOP or Gravity.LEFT, 0, 0)
    }

    private fun requestStoragePermission(): Boolean {
        return RequestPermissionHelper.requestExternalStoragePermission(context)
    }

    internal fun showPage(position: Int) {
        currentIndex = position
        tvCount.text = currentIndex.plus(1).toString()
        // If the manager still knows a save task for this page, the button restores that task's
        // progress. Otherwise the button is reset to idle, since one button is shared across all
        // pages.
        saver?.let { manager ->
            val taskId = currentIndex.toString()
            if (manager.hasTask(taskId)) {
                val status = manager.getTaskStatus(taskId)
                btnSaveCurrent.refreshState(1, status)
            } else {
                btnSaveCurrent.refreshState(0)
            }
        }
    }

    /**
     * Notifies the listener first, then cancels pending saves and closes the window. Calling it
     * again still notifies and cancels, but the window step is skipped because it is null.
     */
    fun dismiss() {
        dismissListener?.onDismiss()
        saver?.cancelAll()
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.iv_image_viewer_close -> dismiss()
            R.id.pb_image_viewer_save_current_image -> saveCurrentImage()
            R.id.pb_image_viewer_save_all_image -> saveAllImages()
        }
    }

    fun saveCurrentImage() {
        if (requestStoragePermission()) {
            // Requires show to have run, because imageUrls is null before that and the !! throws.
            // The identifier is the page index, for example "2" for the third image.
            saver?.loadImages(context, listOf(imageUrls!![currentIndex]), currentIndex.toString())
            // The button enters the progress state at 0 right away, before any onProgress arrives.
            btnSaveCurrent.refreshState(1, 0)
        }
    }

    fun saveAllImages() {
        if (requestStoragePermission()) {
            // -1 identifies the task that saves all images
            saver?.loadImages(context, imageUrls!!, (-1).toString())
            btnSaveAll.refreshState(1, 0)
        }
    }

    override fun onResult(identifier: String, isSuccess: Boolean) {
        val taskIndex = identifier.toInt()
        // A result for a page that is no longer visible leaves the current button alone. When the
        // user returns to that page, showPage reads the status from the manager.
        if (taskIndex == -1) {
            btnSaveAll.refreshState(0)
        } else if (currentIndex == taskIndex) {
            btnSaveCurrent.refreshState(0)
        }
        showSaveResultToast(isSuccess)
    }

    override fun onProgress(identifier: String, progress: Int) {
        val taskIndex = identifier.toInt()
        if (taskIndex == -1) {
            btnSaveAll.refreshState(1, progress)
        } else if (currentIndex == taskIndex) {
            btnSaveCurrent.refreshState(1, progress)
        }
    }

    private fun showSaveResultToast(isSuccess: Boolean) {
        if (!isSuccess) {
            ToastUtils.show(context, context.resources.getString(R.string.smart_assistant_save_image_toast_failed), true)
        } else if (RunConfig.getInt("smart_assistant_template_downloaded_count", 0) == 0) {
            val dialog: Dialog = DialogHelper.createSingleBtnDialog(
                    context,
                    context.resources.getString(R.string.common_tip_title),
                    context.resources.getString(R.string.smart_assistant_save_images_tip),
                    context.resources.getString(R.string.common_i_got_it_text))
            assistContext.smartAssistantDisplay?.showDialog(dialog)
            RunConfig.setInt("smart_assistant_template_downloaded_count", 1)
        } else {
            ToastUtils.show(context, context.resources.getString(R.string.smart_assistant_save_image_toast_success), true)
        }

    }

    /**
     * Called on every dismiss call, before saves are cancelled.
     */
    interface DismissListener {

        fun onDismiss()

    }

}
