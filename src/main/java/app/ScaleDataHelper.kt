/*
 * Computes the `InputScaleParams` triple (display, layout and keyboard scale parameters) for the
 * keyboard. It picks one of four builders from the input mode, the device and the user settings.
 * Every builder follows the same chain: key scales feed the icon and margin scales, font is their
 * mean, padding multiplies font by the resource's matched drawable ratio, and height multiplies
 * padding by `AlphaUtils.getScaleFactor()`. Settings, `BlcConfig` and the bezel-less manager are
 * read on each call. `widthRatio` is fixed at construction, and `location` is scratch space
 * overwritten by every display-layout build.
 */
package app

import android.content.Context
import android.graphics.Rect
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.util.PhoneUtils
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.InputDisplayType
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.service.data.entity.ResData

class ScaleDataHelper(
    private val context: Context,
    private val inputMode: InputMode,
    private val inputData: InputData,
    private val inputViewParams: InputViewParams,
    private val bezelLessManager: IBezelLessManager
) {

    private val location = IntArray(2)

    /**
     * Read once when the helper is created, so later changes to the layout width ratio are not
     * seen by this instance.
     */
    private val widthRatio = DisplayUtils.getInputLayoutWidthRatio(context)
    private val boxRatio = 0.95f
    private fun isSeparateKeyboard(): Boolean {
        return inputMode.isSeparateKeyboard
    }

    private fun isFoldScreen(): Boolean {
        return DeviceCapability.isFoldScreen()
    }

    /**
     * Returns the stored display style only when single-hand mode is supported, the screen is not
     * foldable, the keyboard is not separate, and the style is valid. Otherwise it returns 0,
     * which `createLayout` treats as "use the default layout".
     */
    fun getSingleHandStyle(): Int {
        val style = Settings.getInputDisplayStyle()
        var type = 0
        if (inputViewParams.isSupportSingHand
            && !DeviceCapability.isFoldScreen()
            && !isSeparateKeyboard()
            && InputDisplayType.isValid(style)
        ) {
            type = style
        }
        return type
    }

    fun createLayout(
        keyWidthRatio: Float, keyHeightRatio: Float,
        param: LayoutArea,
        res: ResData, isOldAlgo: Boolean
    ): InputScaleParams {
        // The order decides overlaps: a separate keyboard on a fold screen takes the display
        // layout, not the fold-screen one.
        return if (isSeparateKeyboard()) {
            createDisplayLayout(keyWidthRatio, keyHeightRatio, param, res, isOldAlgo)
        } else if (isFoldScreen()) {
            createGameVoiceLayout(keyWidthRatio, keyHeightRatio, param, res)
        } else {
            val handStyle = getSingleHandStyle()
            if (handStyle != 0) {
                createSingleHandLayout(keyWidthRatio, keyHeightRatio, param, res, handStyle)
            } else {
                createDefaultLayout(keyWidthRatio, keyHeightRatio, param, res)
            }
        }
    }

    private fun createSingleHandLayout(
        keyWidthRatio: Float,
        keyHeightRatio: Float,
        keyboardArea: LayoutArea,
        res: ResData,
        style: Int
    ): InputScaleParams {
        val matched_ratio_drawable = res.mMacthed_ratio_drawable
        val big = (style == 1)

        val displayParams = DisplayScaleParams()
        displayParams.keyScaleX = keyWidthRatio
        displayParams.keyScaleY = keyHeightRatio
        val param: ScaleParams
        param = ScaleParams()
        param.scaleX = widthRatio
        param.scaleY = boxRatio
        // 剩余宽度按 1:10 分到两侧
        if (big) {
            param.scale = (1.0f - param.scaleX) * 0.09090909f
            param.mode = 1
        } else {
            param.scale = (1.0f - param.scaleX) * 0.90909094f
            param.mode = 1
        }
        displayParams.scaleParams = param
        // With key scales of 1.0 and a `widthRatio` of 0.8, icon is 0.8, margin is 1.0×0.95 =
        // 0.95, and font is 0.875.
        displayParams.iconScale = displayParams.keyScaleX * param.scaleX
        displayParams.marginScale = displayParams.keyScaleY * param.scaleY
        displayParams.fontScale = (displayParams.iconScale + displayParams.marginScale) / 2
        displayParams.paddingScale = displayParams.fontScale * matched_ratio_drawable
        displayParams.heightScale = displayParams.paddingScale * AlphaUtils.getScaleFactor()
        // The bottom offset applies only in portrait bezel-less mode; otherwise it is 0.
        val offset = if (bezelLessManager.isPortraitBezelLess) {
            bezelLessManager.getCurrentKeyboardBottomHeight()
        } else {
            0
        }
        displayParams.displayHeight = offset
        // Carries the hand-style number in `displayWidth`. The layout and keyboard params are left
        // default-constructed.
        displayParams.displayWidth = style

        return InputScaleParams(displayParams, LayoutScaleParams(), KeyboardScaleParams())
    }

    private fun createDefaultLayout(
        keyWidthRatio: Float, keyHeightRatio: Float,
        param: LayoutArea,
        res: ResData
    ): InputScaleParams {
        val portrait = !inputMode.isLandScape
        val matched_ratio_drawable = res.mMacthed_ratio_drawable

        val displayParams = DisplayScaleParams()
        displayParams.keyScaleX = keyWidthRatio
        displayParams.keyScaleY = keyHeightRatio
        displayParams.iconScale = displayParams.keyScaleX
        displayParams.marginScale = displayParams.keyScaleY
        displayParams.fontScale = (displayParams.iconScale + displayParams.marginScale) / 2
        displayParams.paddingScale = displayParams.fontScale * matched_ratio_drawable
        displayParams.heightScale = displayParams.paddingScale * AlphaUtils.getScaleFactor()
        if (portrait) {
            // The factor is (width + 3) / 4. A portrait width of 1.0 keeps the height unchanged,
            // and 0.8 scales it by 0.95.
            displayParams.heightScale =
                displayParams.heightScale * ((Settings.getPortKeyboardWidth() + 3) / 4)
        }
        displayParams.displayHeight =
            if (bezelLessManager.isPortraitBezelLess) {
                bezelLessManager.getCurrentKeyboardBottomHeight()
            } else {
                0
            }

        val layoutParams = LayoutScaleParams()
        val margin = if (LayoutUtils.isSplitLayoutAllowed(context, isSeparateKeyboard())) {
            // 拆分布局的时候，边空值用分裂时的边空
            // (the split keys show by the same rule, EdgeViewModel's, and stand in this margin)
            SeparateUtils.getMarginSmall(context)
        } else 0
        val scale = ScaleParams()

        // Centres the stretched keyboard: a landscape `scaleX` of 0.9 gives an offset of (1 −
        // 0.9)/2 = 0.05.
        if (margin <= 0 && bezelLessManager.isLandscapeBezelLess) {
            // 横屏的全面屏模式 强制拉伸
            scale.scaleX = bezelLessManager.getLandscapeScaleX()
            scale.mode = 1
            scale.scale = (1 - scale.scaleX) / 2
        } else if (margin <= 0 && isDefaultKeyboardSize(portrait)) {
            val corner = BlcConfig.getConfigValue("110232")
            // 优先使用云控配置值，曲面屏默认 3dp
            val cornerPx = if (corner > 0) {
                ConvertUtils.convertDipOrPx(context, corner)
            } else if (PhoneUtils.isCurvedScreen()) {
                ConvertUtils.convertDipOrPx(context, 3)
            } else 0
            layoutParams.width = cornerPx
            layoutParams.height = cornerPx
        } else {
            // In this branch `width` is immediately overwritten by the `KeyboardWidthUtils`
            // margin, so the split margin survives only in `height`. The user's width and X offset
            // drive `scale` with mode 0.
            layoutParams.width = margin
            layoutParams.height = margin
            if (portrait) {
                scale.scaleX = Settings.getPortKeyboardWidth()
                scale.mode = 0
                scale.scale = Settings.getPortKeyboardWidthXOffset().toFloat()
                layoutParams.width = KeyboardWidthUtils.getPortMargin()
            } else {
                scale.scaleX = Settings.getLandKeyboardWidth()
                scale.mode = 0
                scale.scale = Settings.getLandKeyboardWidthXOffset().toFloat()
                layoutParams.width = KeyboardWidthUtils.getLandMargin()
            }
        }
        // The same `ScaleParams` object backs both the normal and compact params, so a change to
        // one shows in the other.
        layoutParams.normalScaleParams = scale
        layoutParams.compactScaleParams = scale
        val parallax = KeyboardScaleParams(0.95f)
        if (!portrait) {
            // 横屏时按屏幕宽高比调整
            val size = inputData.getRealScreenSize()
            // For a 2400×1080 screen this multiplies `scaleXForSplit` by about 2.22.
            parallax.scaleXForSplit = parallax.scaleXForSplit * (size[0] * 1f / size[1])
        }

        return InputScaleParams(displayParams, layoutParams, parallax)
    }

    /**
     * True only in portrait with the width and height both at 1.0 and both offsets at 0.
     */
    private fun isDefaultKeyboardSize(portrait: Boolean): Boolean {
        val defaultSize = portrait && Settings.getPortKeyboardWidthXOffset() == 0
                && Settings.getPortKeyboardHeightYOffset() == 0
                && Settings.getPortKeyboardWidth() == 1.0f && Settings.getPortKeyboardHeightScale() == 1.0f
        return defaultSize
    }

    /**
     * Unlike the other builders, the key scales here come from the split keyboard size measured
     * into `location`, for example 540 px of a 1080 px-wide area gives 0.5. The passed ratios feed
     * only the icon and margin scales. `createLayout` supplies `isOldAlgo` as the last flag.
     */
    private fun createDisplayLayout(
        keyWidthRatio: Float, keyHeightRatio: Float,
        param: LayoutArea,
        res: ResData, portrait: Boolean
    ): InputScaleParams {
        var margin = 0
        // The panel's size as the split keyboard's halves take it (SeparateKeyboardLayout.initLayout).
        val keyboardArea = Rect(0, 0, param.width, param.height)
        val matched_ratio_drawable = res.mMacthed_ratio_drawable

        val displayParams = DisplayScaleParams()
        SeparateUtils.computeKeyboardSize(context, location)
        displayParams.keyScaleX = location[0] * 1f / keyboardArea.width()
        displayParams.keyScaleY = location[1] * 1f / keyboardArea.height()
        displayParams.iconScale = keyWidthRatio
        displayParams.marginScale = keyHeightRatio
        displayParams.fontScale = (displayParams.iconScale + displayParams.marginScale) / 2
        displayParams.paddingScale = displayParams.fontScale * matched_ratio_drawable
        displayParams.heightScale = displayParams.paddingScale * AlphaUtils.getScaleFactor()

        val layoutParams = LayoutScaleParams()
        if (LayoutUtils.isSplitLayoutAllowed(context, isSeparateKeyboard())) {
            // 拆分布局的时候， 边空值用分裂时的边空
            margin = SeparateUtils.getMarginSmall(context)
        }
        // When the flag is true the split margin goes into `height`; otherwise it goes into
        // `width`.
        if (portrait) {
            layoutParams.height = margin
        } else {
            layoutParams.width = margin
        }
        val parallax = KeyboardScaleParams(1f)
        return InputScaleParams(displayParams, layoutParams, parallax)
    }

    private fun createGameVoiceLayout(
        keyWidthRatio: Float, keyHeightRatio: Float,
        keyboardArea: LayoutArea,
        res: ResData
    ): InputScaleParams {
        var keyWidthRatio = keyWidthRatio
        var keyHeightRatio = keyHeightRatio
        val matched_ratio_drawable = res.mMacthed_ratio_drawable
        // With the game voice keyboard on, both ratios are forced to 1.0 whatever the caller
        // passed.
        if (Settings.isGameVoiceKeyboardOn()) {
            keyHeightRatio = 1.0f
            keyWidthRatio = keyHeightRatio
        }

        val displayParams = DisplayScaleParams()
        displayParams.keyScaleX = keyWidthRatio
        displayParams.keyScaleY = keyHeightRatio
        displayParams.iconScale = keyWidthRatio
        displayParams.marginScale = keyHeightRatio
        displayParams.fontScale = (displayParams.iconScale + displayParams.marginScale) / 2
        displayParams.paddingScale = displayParams.fontScale * matched_ratio_drawable
        displayParams.heightScale = displayParams.paddingScale * AlphaUtils.getScaleFactor()
        val layoutParams = LayoutScaleParams()
        if (LayoutUtils.isSplitLayoutAllowed(context, isSeparateKeyboard())) {
            // The split keys show by this rule and stand in this right margin, as in createDefaultLayout
            layoutParams.height = SeparateUtils.getMarginSmall(context)
        }
        // Only `height` may carry the split margin; `width` and the keyboard params stay default.
        return InputScaleParams(displayParams, layoutParams, KeyboardScaleParams())
    }
}
