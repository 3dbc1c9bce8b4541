/*
 * Carries the settings for an image crop screen. A fluent Builder collects the image path, crop
 * mode, width/height ratio, corner radius, title, save path and left-option label or icon, and
 * build copies them into a Serializable CropConfig. buildWithIntent puts that config into an
 * Intent for CropActivity, and buildAndStart launches it for a result. imgPath must be set before
 * building, or construction fails.
 */
package com.iflytek.inputmethod.widget.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import java.io.Serializable

/**
 * The field defaults are placeholders only, because init copies every value from the builder.
 */
class CropConfig(builder: Builder) : Serializable  {
    var imgPath: String = ""
    var cropMode: Int = RECTANGLE_MODE
    var cropWHRatio: Float = 1.0f
    var titleStr: String = ""
    var savePath: String = ""
    var leftOptStr: String = ""
    var radius: Float = 0f
    var leftOptIconResId: Int = 0

    class Builder: Serializable {
        fun cropMode(mode: Int): Builder {
            this.cropMode = mode
            return this
        }

        fun cropWHRatio(ratio: Float): Builder {
            cropWHRatio = ratio
            return this
        }

        fun titleStr(titleStr: String): Builder {
            this.titleStr = titleStr
            return this
        }

        fun savePath(savePath: String): Builder {
            this.savePath = savePath
            return this
        }

        fun imgPath(imgPath: String): Builder {
            this.imgPath = imgPath
            return this
        }

        fun leftOptIconResId(resId: Int): Builder {
            this.leftOptIconResId = resId
            return this
        }

        fun leftOptStr(leftOptStr: String): Builder {
            this.leftOptStr = leftOptStr
            return this
        }

        fun radius(radius: Float): Builder {
            this.radius = radius
            return this
        }

        internal var leftOptIconResId: Int = 0

        internal var radius: Float = 0f

        internal var imgPath : String= ""

        internal var cropWHRatio: Float = 1.0f

        internal var cropMode: Int = RECTANGLE_MODE

        internal var titleStr: String= ""

        internal var savePath: String = ""

        internal var leftOptStr: String = ""

        /**
         * Throws a RuntimeException if imgPath was never set or was set to an empty string.
         */
        fun build() = CropConfig (this)

        fun buildWithIntent(context: Context): Intent {
            val cropConfig = this.build()
            val intent = Intent(context, CropActivity::class.java)
            // The whole config travels as one Serializable extra under the TAG key, so whoever
            // reads it back must use that same key.
            intent.putExtra(TAG, cropConfig)
            return intent
        }

        /**
         * The given reqCode is returned to this activity's onActivityResult, which lets it tell
         * this crop result apart from other requests.
         */
        fun buildAndStart(activity: Activity, reqCode: Int) {
            val intent = buildWithIntent(activity)
            activity.startActivityForResult(intent, reqCode)
        }
    }

    init {
        // TextUtils.isEmpty is true for both null and zero length, so the check fails here before
        // any field is copied.
        if (TextUtils.isEmpty(builder.imgPath)) {
            throw RuntimeException("imgPath can not null")
        }

        this.imgPath = builder.imgPath
        this.cropWHRatio = builder.cropWHRatio
        this.cropMode = builder.cropMode
        this.radius = builder.radius
        this.titleStr = builder.titleStr

        this.savePath = builder.savePath
        this.leftOptIconResId = builder.leftOptIconResId
        this.leftOptStr = builder.leftOptStr
    }

    companion object {
        const val TAG = "CropConfig"
        const val SAVE_PATH = "save_path"

        const val SAVE_OPT_FINISH = "save_opt_finish"

        /**
         * cropMode defaults to RECTANGLE_MODE in both the builder and the config.
         */
        const val DIY_SIZE_MODE = 3

        const val CIRCLE_MODE = 2

        const val RECTANGLE_MODE = 1
    }

}
