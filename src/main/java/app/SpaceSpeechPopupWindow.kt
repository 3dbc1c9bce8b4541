/*
 * Shows a full-display popup for speech input over the keyboard and fits its content to where the
 * finger is. show checks that the input view is attached, sizes the window to the display minus
 * the menu offset, and places it at the input grid's window location, or at the content location
 * in float mode. It then calls updateBackground and updatePosition. The background is a
 * downscaled, blurred snapshot of the input view, cached in BackConfig until any of its inputs
 * change. updatePosition turns the finger x into an arrow offset, a scale and side margins for the
 * content view.
 */
package app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.annotation.StringRes
import com.iflytek.common.util.display.WindowUtils
import com.iflytek.inputmethod.common.image.BlurTransformation
import com.iflytek.inputmethod.common.util.DeviceUtil
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SpaceSpeechPopupWindow(
    private val context: Context,
    private val listener: SpeechViewConfig
) : FixedPopupWindow(context) {
    private val speechView = SpaceSpeechContentView(context)
    /**
     * Zero in full-HCR mode. updateSpaceCenter adds it to y, so touch points are shifted below the
     * candidate bar.
     */
    private var candidateHeight: Int = 0

    /**
     * Holds the last snapshot's inputs and bitmap. updateBackground skips the redraw while a new
     * BackConfig equals this one.
     */
    private var backConfig: BackConfig? = null

    /**
     * The content view reads colours from the same config object whose mainColors later drive the
     * layout and background.
     */
    init {
        contentView = speechView
        speechView.viewConfig = listener
    }

    @SuppressLint("RtlHardcoded")
    fun show(displayX: Float, inputViewParams: InputViewParams, inputModeMgr: InputModeManager, updatePanels: Boolean) {
        val skbContainer = inputViewParams.inputView
        // The popup is anchored to skbContainer, so nothing is shown unless it is non-null, shown,
        // and has a live window token.
        if (!isViewVisible(skbContainer)) {
            return
        }
        width = inputViewParams.displayWidth
        // The height excludes the menu offset, and the y location below is shifted by the same
        // amount.
        height = inputViewParams.displayHeight - inputViewParams
            .menuOffsetY
        candidateHeight = if (inputModeMgr.isFullHcr) 0 else inputViewParams.candidateHeight
        var location = IntArray(2)
        val inputGridRoot = InputViewUtils.getInputGridRoot(
            skbContainer,
            inputViewParams.isSeparateKeyboard,
            updatePanels
        )
        // In float mode the content location replaces the input grid's window position.
        if (DisplayUtils2.isFloatMode()) {
            location = DisplayUtils2.getContentLocationInWindow()
        } else {
            WindowUtils.getWindowLocation(inputGridRoot, location, android.view.Gravity.LEFT or android.view.Gravity.TOP, 0, 0)
        }
        location[1] = location[1] + inputViewParams.menuOffsetY
        // The order matters: the window must be showing before updateBackground and updatePosition
        // read this.width and this.height.
        showAtLocation(skbContainer, android.view.Gravity.LEFT or android.view.Gravity.TOP, location[0], location[1])
        updateBackground(displayX, inputViewParams, inputModeMgr)
        updatePosition(displayX, inputViewParams, inputModeMgr)
    }

    fun setMicStatus(isOpen: Boolean) {
        speechView.setMicStatus(isOpen)
    }

    fun updateSpaceCenter(displayX: Float, relativeCenterY: Float) {
        // Turns a y relative to the keyboard into one relative to the popup by adding the
        // candidate bar height.
        speechView.updateMenuSelection(displayX, relativeCenterY + candidateHeight)
    }

    fun setSpeechState(micState: Int) {
        speechView.setMicState(micState)
    }

    fun showHint(@StringRes hintResId: Int) {
        speechView.setSlideHint(context.getString(hintResId))
    }

    fun stopSpeech() {
        speechView.resetHint()
    }

    @Suppress("LocalVariableName")
    private fun updatePosition(displayX: Float, inputViewParams: InputViewParams, inputModeMgr: InputModeManager) {
        val displayWidth = inputViewParams.displayWidth
        // The left margin is 0 in landscape. Otherwise it is the explicit menu offset when
        // positive, else the portrait offset from settings.
        var menuX = if (inputModeMgr.isLandScape) 0 else if (inputViewParams
                .menuOffsetX > 0
        ) inputViewParams.menuOffsetX else Settings.getPortKeyboardWidthXOffset()

        val keyboardWidthRatio = if (inputModeMgr.isLandScape) Settings.getLandKeyboardWidth() else Settings.getPortKeyboardWidth()
        // With no menu offset the width comes from the settings ratio, e.g. 1080 * 0.9 gives 972.
        var keyboardWidth = if (inputViewParams.menuOffsetX > 0) inputViewParams.inputWidth else (displayWidth * keyboardWidthRatio).toInt()

        // The right margin is what is left of the display, e.g. 1080 - 972 - 54 gives 54.
        var right = displayWidth - keyboardWidth - menuX
        // A floating keyboard uses its own input width with no side margins.
        if (DisplayUtils2.isFloatEnabled() && DisplayUtils2.isFloatMode()) {
            keyboardWidth = inputViewParams.inputWidth
            menuX = 0
            right = 0
        }

        // space is twice the finger's distance from the keyboard centre. A positive value widens
        // the left margin. A negative value widens the right margin by its magnitude, e.g. -100
        // turns right 54 into 154.
        val space = computeOffsetX(inputViewParams, displayX, keyboardWidth, menuX)
        val scale = computeScale(keyboardWidth, height, space, inputModeMgr.isSeparateKeyboard)
        if (space > 0) {
            menuX += space.toInt()
        } else {
            right -= space.toInt()
        }
        val arrowOffsetPaddingRatio: Float
        // A separate keyboard drops the margins and passes the arrow offset as the finger's
        // distance from the display centre, e.g. 800 - 540 gives 260.
        if (inputModeMgr.isSeparateKeyboard) {
            arrowOffsetPaddingRatio = displayX - displayWidth / 2f
            menuX = 0
            right = 0
        } else {
            arrowOffsetPaddingRatio = 0f
        }
        // The keyboard's bottom offset uses the input params' candidate height, not the field that
        // is zeroed in full-HCR mode.
        val skbBottom = height - inputViewParams.keyboardHeight - inputViewParams.candidateHeight
        speechView.updateLayout(scale, menuX, right, skbBottom, listener.mainColors, arrowOffsetPaddingRatio)
    }

    /**
     * 根据手指位置计算arrow应该放到哪一个位置
     * @param inputViewParams inputViewParams
     * @param displayX displayX，不大于0时取空格键的中心
     * @param keyboardWidth 键盘宽度
     * @param menuX 键盘左侧偏移
     * @return 相对键盘中心偏移量的两倍，左侧为负数，右侧为正数
     */
    @Suppress("LocalVariableName")
    private fun computeOffsetX(inputViewParams: InputViewParams, displayX: Float, keyboardWidth: Int, menuX: Int): Float {
        var displayX = displayX
        // The fallback is taken for zero, negative and NaN x. It uses the midpoint of view 1112,
        // or 0 when there is no container grid.
        if (!(displayX > 0)) {
            val skbContainerGrid = inputViewParams.displayContainerGrid
            displayX = if (skbContainerGrid != null) {
                // 空格键
                val results: Grid = skbContainerGrid.findViewById(1112)
                (results.left + results.right) / 2f
            } else {
                0f
            }
        }
        // Example: menuX 40 and keyboardWidth 1000 put the centre at 540, so a finger at 700 gives
        // 2 * 160 = 320.
        return 2 * (displayX - (menuX + keyboardWidth / 2f))
    }

    /**
     * 计算缩放尺寸
     *
     * @param displayWidth 键盘显示区宽度
     * @param height 键盘显示区高度
     * @param arrowOffsetX 需要的箭头偏移量
     * @param isSeparateKeyboard 是否分体键盘
     */
    private fun computeScale(displayWidth: Int, height: Int, arrowOffsetX: Float, isSeparateKeyboard: Boolean): Float {
        // 如果分体键盘，最大为0.85
        var scale = max(SCALE_MIN,
            min((displayWidth - abs(arrowOffsetX)) / DeviceUtil.dpToPx(context, WINDOW_MIN_WIDTH), height / DeviceUtil.dpToPx(context, WINDOW_MAX_HEIGHT)))
        // Example at density 3: (1000 - 320) / 1080 is about 0.63, and 600 / 600 is 1.0. The
        // minimum is 0.63, which is raised to SCALE_MIN 0.73. A separate keyboard is then capped
        // at 0.85.
        if (isSeparateKeyboard && scale > SEPARATE_KEYBOARD_SCALE_MAX) {
            scale = SEPARATE_KEYBOARD_SCALE_MAX
        }
        return scale
    }

    @Suppress("LocalVariableName")
    private fun updateBackground(displayX: Float, inputViewParams: InputViewParams, inputModeMgr: InputModeManager) {
        val mainColors = listener.mainColors
        val bgColor = mainColors.bgColor
        // The skin and layout ids are captured as defaults at construction, so a skin or layout
        // switch also forces a redraw.
        val backConfig = BackConfig(displayX, this.width, this.height, bgColor)
        if (this.backConfig == null || this.backConfig != backConfig) {
            val inputView = inputViewParams.inputView
            // The input view is painted over its background colour into an RGB_565 bitmap the size
            // of the input view.
            val bgBitmap = Bitmap.createBitmap(inputView.width, inputView.height, Bitmap.Config.RGB_565)
            bgBitmap.eraseColor(bgColor)
            val paint = Canvas(bgBitmap)
            inputView.draw(paint)
            val top: Int
            val left: Int
            // On a separate keyboard, a finger left of centre crops from the right edge with the
            // top corners rounded. Otherwise the crop starts at 0 with the bottom corners rounded.
            // A normal keyboard crops below menuOffsetY.
            if (inputModeMgr.isSeparateKeyboard) {
                if (displayX < width / 2) {
                    speechView.roundTopCorners()
                    left = bgBitmap.width - this.width
                } else {
                    speechView.roundBottomCorners()
                    left = 0
                }
                top = 0
            } else {
                speechView.clearCorners()
                top = inputViewParams.menuOffsetY
                left = 0
            }
            val newWidth = left + this.width
            val newHeight = top + this.height
            // If the crop would leave the snapshot, the method returns and the previous background
            // and cache stay in place.
            if (newWidth > bgBitmap.width || newHeight > bgBitmap.height) {
                return
            }
            val bitmap = Bitmap.createBitmap(bgBitmap, left, top, this.width, this.height, null, false)
            // The crop is shrunk to a fifth before blurring, e.g. 1080x600 becomes 216x120, and
            // the full-size crop is recycled at once.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 5, bitmap.height / 5, false)
            bitmap.recycle()
            BlurTransformation.fastblur(scaledBitmap, 15, true)
            backConfig.bitmap = scaledBitmap
            // The previous cached bitmap is recycled only after the new one has been produced.
            this.backConfig?.recycleBitmap()
            this.backConfig = backConfig
            contentView.background = BitmapDrawable(context.resources, this.backConfig!!.bitmap)
        }
    }

    private fun isViewVisible(v: View?): Boolean {
        if (v == null) {
            return false
        } else if (!v.isShown) {
            return false
        } else {
            val windowToken = v.windowToken
            if (windowToken != null) {
                return windowToken.isBinderAlive
            }
            return false
        }
    }

    /**
     * The cache key for the blurred background. equals and hashCode cover every constructor value
     * but not bitmap.
     */
    class BackConfig(
        private val spaceCenter: Float,
        private val width: Int,
        private val height: Int,
        private val bgColor: Int,
        private val skinId: String = RunConfig.getCurrentSkinId(),
        private val layoutId: Int = Settings.getLayoutID(),
        private val layoutSetId: Int = RunConfig.getInputLayout()
    ) {
        var bitmap: Bitmap? = null

        fun recycleBitmap() {
            bitmap?.recycle()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BackConfig){
                return false
            }
            // Float.compareTo gives NaN equal to NaN and -0 different from 0, which matches
            // floatToIntBits in hashCode.
            return spaceCenter.compareTo(other.spaceCenter) == 0
                    && width == other.width
                    && height == other.height
                    && bgColor == other.bgColor
                    && skinId == other.skinId
                    && layoutId == other.layoutId
                    && layoutSetId == other.layoutSetId
        }

        override fun hashCode(): Int {
            var result = java.lang.Float.floatToIntBits(spaceCenter)
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + bgColor
            result = 31 * result + skinId.hashCode()
            result = 31 * result + layoutId
            result = 31 * result + layoutSetId
            return result
        }

        override fun toString(): String {
            return "BackConfig(spaceCenter=$spaceCenter, width=$width, height=$height, bgColor=$bgColor, skinId=$skinId, layoutId=$layoutId, layoutSetId=$layoutSetId)"
        }
    }

    companion object {
        /**
         * The scale never drops below this, even when the width or height ratio in computeScale is
         * smaller.
         */
        private const val SCALE_MIN = .73f
        private const val SEPARATE_KEYBOARD_SCALE_MAX = .85f

        private const val WINDOW_MAX_HEIGHT = 200f
        private const val WINDOW_MIN_WIDTH = 360f
    }
}
