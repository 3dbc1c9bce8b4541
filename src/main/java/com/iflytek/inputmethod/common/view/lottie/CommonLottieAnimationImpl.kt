/*
 * Downloads a zipped Lottie animation through a remote search service, unpacks it into a folder
 * per animation id, and plays it on a `LottieAnimationView`. `init` must supply the view before
 * `apply`, otherwise `apply` reports failure. `apply` sets up the view and stores the caller's
 * callback as a view tag. It then either downloads straight away or binds the service and
 * downloads once the service connects. On success the archive is extracted, the animation JSON and
 * images are loaded from disk, and playback starts, with start and end events relayed to the
 * callback on the UI thread. `destroy` stops playback, drops the callback and pending posts, and
 * deletes the extracted folder.
 */
package com.iflytek.inputmethod.common.view.lottie

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.annotation.RequiresApi

import com.airbnb.lottie.LottieAnimationView
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.system.ThreadUtils
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess
import com.iflytek.inputmethod.depend.search.RemoteFileLoadListener

import java.io.File
import java.io.FileInputStream

class CommonLottieAnimationImpl : LottieAnimationInterface {
    companion object {
        // View tag key under which the animation callback is kept
        private const val KEY_ANIMATION_CALLBACK = 536870342
        private const val IMAGE_NAME = "images"
        private const val JSON_NAME = "data.json"
    }

    /**
     * Set by `apply` and read later by the download callbacks and by the out-of-memory report, so
     * calling `downloadAnimRes` before `apply` throws on this uninitialized property.
     */
    private lateinit var mAnimResUrl: String
    private var mResMd5: String? = null

    /**
     * Names the per-animation extraction folder and is passed to every callback method.
     */
    private lateinit var mID: String

    /**
     * The bound service, or null when not bound. It is cleared after every finished load and on
     * disconnect, so the next `apply` binds again.
     */
    private var mISearchSugProcess: ISearchSugProcess? = null

    /**
     * Main-looper handler created in `init`. It is nulled in `destroy`, after which posts from the
     * listener are silently dropped.
     */
    private var mUIHandler: Handler? = null

    private var mView: View? = null

    override fun init(view: View) {
        mView = view
        mUIHandler = Handler(Looper.getMainLooper())
    }

    @SuppressLint("NewApi")
    override fun apply(
        reverse: Boolean,
        loop: Boolean,
        lottieResUrl: String,
        md5: String?, id: String, callback: CommonLottieAnimationCallback?
    ) {
        // Below JELLY_BEAN the callback hears of failure at once. This runtime check is why the
        // NewApi lint warning is suppressed on this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            callback?.onAnimationFailed(id)
            return
        }
        // Also covers `init` never having been called, since `mView` is then null.
        if (mView !is LottieAnimationView) {
            callback?.onAnimationFailed(id)
            return
        }

        // These fields are read by the asynchronous download callbacks when the load finishes, not
        // at the time of this call.
        mResMd5 = md5
        mAnimResUrl = lottieResUrl
        mID = id

        val lottieAnimationView = mView as LottieAnimationView
        lottieAnimationView.loop(loop)
        // A speed of -1 plays the animation backwards.
        lottieAnimationView.speed = if (reverse) -1f else 1f
        lottieAnimationView.visibility = View.VISIBLE
        // The callback lives on the view, so later steps always read the current tag. Clearing it
        // in `destroy` or at animation end silences any reports still pending.
        saveAnimationCallback(lottieAnimationView, callback)

        // With the service already held, the download starts now. Otherwise the connection
        // listener starts it once the service is delivered.
        if (mISearchSugProcess != null) {
            downloadAnimRes()
        } else {
            FIGI.getBundleContext()
                .bindService(ISearchSugProcess::class.java.name, mSearchProcessListener)
        }
    }

    private val mSearchProcessListener: BundleServiceListener = object : BundleServiceListener {
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun onServiceConnected(serviceName: String, service: Any, errorCode: Int) {
            mISearchSugProcess = service as ISearchSugProcess
            downloadAnimRes()
        }

        override fun onServiceDisconnected(serviceName: String, errorCode: Int) {
            mISearchSugProcess = null
        }
    }

    internal fun saveAnimationCallback(view: View, callback: CommonLottieAnimationCallback?) {
        view.setTag(KEY_ANIMATION_CALLBACK, callback)
    }

    internal fun readAnimationCallback(view: View): CommonLottieAnimationCallback? {
        return view.getTag(KEY_ANIMATION_CALLBACK) as CommonLottieAnimationCallback?
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    internal fun downloadAnimRes() {
        // If the service has been lost, the call is skipped and no callback fires.
        mISearchSugProcess?.loadFile(
            mAnimResUrl,
            mResMd5,
            2592000000L,
            object : RemoteFileLoadListener.Stub() {

                override fun onLoadSuccess(fileUrl: String, fileMd5: String?, filePath: String) {
                    // The binding is released after each load, whether it succeeded or failed.
                    unBindSearchSugProcess()
                    val animPath = getAnimPath(filePath)
                    // A failed extraction, or a view that is no longer a `LottieAnimationView`, is
                    // routed into `onLoadFailure` with error code 0.
                    if (animPath != null && mView is LottieAnimationView) {
                        val lottieAnimationView = mView as LottieAnimationView
                        val callback = readAnimationCallback(lottieAnimationView)
                        // This fires before parsing, so a caller can receive both
                        // `onResLoadSuccess` and `onAnimationFailed` for the same id.
                        callback?.onResLoadSuccess(mID)
                        loadAnimation(lottieAnimationView, animPath, {
                            playAnimation(
                                lottieAnimationView,
                                readAnimationCallback(lottieAnimationView)
                            )
                        }, { readAnimationCallback(lottieAnimationView)?.onAnimationFailed(mID) })
                    } else {
                        onLoadFailure(fileUrl, 0, "getAnimPath failed")
                    }
                }

                override fun onLoadFailure(fileUrl: String, errorCode: Int, errorMsg: String) {
                    unBindSearchSugProcess()
                    if (mView is LottieAnimationView) {
                        val lottieAnimationView = mView as LottieAnimationView
                        val callback = readAnimationCallback(lottieAnimationView)
                        callback?.onAnimationFailed(mID)
                    }
                }
            })
    }

    /**
     * Example: with lottie dir D and id "x", the folder is D/x. Its old contents are deleted and
     * the zip is unpacked there. If `unZip` returns "foo", then D/x/foo is renamed to D/x/anim and
     * that path is returned. A missing entry or a failed rename gives null.
     */
    internal fun getAnimPath(filePath: String?): String? {
        val animDirPath = getCommonLottieDirPath()
        FileUtils.deleteFile(animDirPath)
        val unzipPath = "$animDirPath${File.separator}anim"
        val unzipFileName = ZipUtils.unZip(filePath, animDirPath, null)
        if (unzipFileName != null) {
            val animFileRealPath = "$animDirPath${File.separator}$unzipFileName"
            if (File(animFileRealPath).exists()) {
                if (File(animFileRealPath).renameTo(File(unzipPath))) {
                    return unzipPath
                }
            }
        }
        return null
    }

    /**
     * Null when there is no view or context.
     */
    private fun getCommonLottieDirPath(): String? =
        mView?.context?.let { "${ResourceFile.getCommonLottieDirPath(it)}${File.separator}$mID" }

    override fun destroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            (mView as? LottieAnimationView)?.let {
                // Listeners are removed before cancelling, so `LottieAnimatorListener` receives no
                // `onAnimationCancel` from this call.
                it.removeAllAnimatorListeners()
            }
            (mView as? LottieAnimationView)?.let {
                it.cancelAnimation()
                it.clearAnimation()
            }
        }
        // A download still in flight then finds no callback to report to.
        mView?.let { saveAnimationCallback(it, null) }
        mUIHandler?.removeCallbacksAndMessages(null)
        mUIHandler = null
        FileUtils.deleteFile(getCommonLottieDirPath())
    }

    /**
     * Does nothing unless a service is held, so repeated calls are harmless.
     */
    fun unBindSearchSugProcess() {
        if (mISearchSugProcess != null) {
            FIGI.getBundleContext().unBindService(mSearchProcessListener)
            mISearchSugProcess = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    internal fun loadAnimation(
        lottieAnimationView: LottieAnimationView,
        filePath: String,
        success:  () -> Unit,
        failure: () -> Unit
    ) {
        // Errors from the delegate setup or from parsing, such as a missing data.json, go to
        // `failure` rather than propagating.
        runCatching {
            lottieAnimationView.setImageAssetDelegate {
                // Images are resolved from `<filePath>/images/<asset file name>`.
                val imageFileRealPath = "$filePath${File.separator}$IMAGE_NAME${File.separator}${it.fileName}"
                try {
                    val bitmap = BitmapFactory.decodeFile(imageFileRealPath)
                    return@setImageAssetDelegate bitmap
                } catch (e: OutOfMemoryError) {
                    val cause =
                        RuntimeException("load lottie anim resource oom, file path:$imageFileRealPath, download path:$mAnimResUrl")
                    cause.stackTrace = e.stackTrace
                    cause.initCause(e)
                    CrashHelper.throwCatchException(cause)
                    throw e
                }
            }
            // The second argument, `mID`, is Lottie's cache key for the parsed composition.
            lottieAnimationView.setAnimation(
                android.util.JsonReader(java.io.InputStreamReader(FileInputStream(File(filePath, JSON_NAME)))),
                mID
            )
        }.onSuccess {
            success.invoke()
        }.onFailure {
            failure.invoke()
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    internal fun playAnimation(lottieAnimationView: LottieAnimationView, callback: CommonLottieAnimationCallback?) {
        // Clearing listeners stops them from accumulating across replays. Playback starts only if
        // the view is not already animating.
        lottieAnimationView.removeAllAnimatorListeners()
        if (!lottieAnimationView.isAnimating) {
            lottieAnimationView.playAnimation()
        }
        if (callback != null) {
            lottieAnimationView.addAnimatorListener(LottieAnimatorListener(callback))
        }
    }

    /**
     * End reports `onAnimationEnd` and then detaches. Cancel detaches without reporting anything.
     * Repeats are ignored, so looping animations send no per-cycle events.
     */
    internal inner class LottieAnimatorListener(var callback: CommonLottieAnimationCallback?) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {
            runOnUiThread {
                callback?.onAnimationStart(mID)
            }
        }

        override fun onAnimationEnd(animator: Animator?) {
            runOnUiThread {
                callback?.onAnimationEnd(mID)
                callback = null
                mView?.let { saveAnimationCallback(it, null) }
                animator?.removeListener(this)
            }
        }

        override fun onAnimationCancel(animator: Animator?) {
            runOnUiThread {
                callback = null
                mView?.let { saveAnimationCallback(it, null) }
                animator?.removeListener(this)
            }
        }

        override fun onAnimationRepeat(animator: Animator?) {}

        /**
         * Animator events may arrive off the main thread. Those are posted to `mUIHandler`, and
         * are lost once `destroy` has nulled it.
         */
        private fun runOnUiThread(action:  () -> Unit) {
            if (ThreadUtils.isUiThread()) {
                action.invoke()
            } else {
                mUIHandler?.post(action)
            }
        }
    }
}
