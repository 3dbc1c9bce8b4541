/*
 * Works out scale factors that fit a keyboard layout area to the current screen and device
 * settings, then applies them to that area. Each calculateGridScale entry point gets a screen
 * width from getScreenSize and divides it by the area's layout width. It folds in
 * calculateFloatKeyboardRatio for the first location value and calculateKeyboardScale for the
 * second, then calls applyDrawableScale and updateLoc on the area. Most branches split on
 * DeviceCapability.isSpecialDevice and read Settings or RunConfig on every call, so this class
 * keeps no computed values between calls.
 */
package app

import android.content.Context

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.thirdparty.HuaWeiUtil
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.service.data.DataUtils

/**
 * Calculator for grid sizes and scale.
 */
class GridSizeCalculator(
    private val context: Context,
    private val resolution: SkinResolution
) {

    /**
     * Calculate grid scale for an existing LayoutArea by descriptor.
     * Updates the gridGroup location and applies drawable scaling.
     *
     * @param descriptor Layout descriptor
     * @param gridGroup  Layout area to update position/drawables on
     * @return Computed scale factor
     */
    fun calculateGridScale(descriptor: LayoutDescriptor, gridGroup: LayoutArea): Float {
        val isLandscape = descriptor.landscape
        val uiMode = resolution.uiMode
        val resData = gridGroup.resData
        val screenWidth = getScreenSize(isLandscape, gridGroup).toFloat()
        val layoutWidth = gridGroup.layoutWidth.toFloat()
        // Division is in floats, so a layout width of zero yields Infinity or NaN here rather than
        // an exception, and that value also reaches updateLoc.
        val scale = screenWidth * 1.0f / layoutWidth
        val floatRatio = calculateFloatKeyboardRatio(isLandscape, uiMode)
        // The float-scaled width is truncated to whole pixels before dividing: screen 1080, float
        // ratio 0.8 and layout width 720 give 864 / 720 = 1.2, while the returned scale stays 1080
        // / 720 = 1.5.
        val initialX = (screenWidth * floatRatio).toInt() * 1.0f / layoutWidth
        // The float keyboard keeps its keys' shape: their height follows its width's scale.
        val initialY = calculateKeyboardScale(isLandscape, uiMode) * (if (DeviceCapability.isSpecialDevice) scale else 1.0f)
        applyDrawableScale(gridGroup, resData.mMacthed_ratio_drawable, isLandscape, uiMode)
        gridGroup.updateLoc(initialX, initialY)
        // The caller gets only the plain width ratio; the float-adjusted and height-adjusted
        // values are kept on the area through updateLoc.
        return scale
    }

    /**
     * Calculate grid scale for an existing LayoutArea with explicit landscape flag.
     * Same logic as [calculateGridScale]
     * but takes the landscape flag directly instead of from a LayoutDescriptor.
     */
    fun calculateGridScaleFor(isLandscape: Boolean, gridGroup: LayoutArea): Float {
        val uiMode = resolution.uiMode
        val resData = gridGroup.resData
        val screenWidth = getScreenSize(isLandscape, gridGroup).toFloat()
        val layoutWidth = gridGroup.layoutWidth.toFloat()
        val scale = screenWidth * 1.0f / layoutWidth
        val floatRatio = calculateFloatKeyboardRatio(isLandscape, uiMode)
        val initialX = (screenWidth * floatRatio).toInt() * 1.0f / layoutWidth
        val initialY = calculateKeyboardScale(isLandscape, uiMode) * (if (DeviceCapability.isSpecialDevice) scale else 1.0f)
        applyDrawableScale(gridGroup, resData.mMacthed_ratio_drawable, isLandscape, uiMode)
        gridGroup.updateLoc(initialX, initialY)
        return scale
    }

    /**
     * Apply drawable scale to a grid.
     */
    fun applyDrawableScale(grid: Grid, baseRatio: Float,
                            isLandscape: Boolean, uiMode: Int) {
        val scale = calculateKeyboardScale(isLandscape, uiMode)
        var widthMultiplier = 1.0f
        if (!DeviceCapability.isSpecialDevice &&
            Settings.getInputDisplayStyle() == 0) {
            // Only non-special devices in display style 0 change the second drawable factor from
            // the port keyboard width setting; a setting of 1 gives (1 + 3) / 4 = 1, so no change.
            widthMultiplier = ((Settings.getPortKeyboardWidth() + 3) / 4).toFloat()
        }
        if (scale.toRawBits() == 1) {
            val adjusted = baseRatio * 1.0f
            // In both branches the first factor is the adjusted ratio alone, while the second also
            // multiplies in AlphaUtils.getScale() and the width multiplier.
            grid.scaleDrawable(adjusted, adjusted * AlphaUtils.getScale() * widthMultiplier)
        } else {
            // The base ratio moves half as far as the keyboard scale: scale 1.2 with base ratio
            // 1.0 gives 1.0 * (1 + 1.2) / 2 = 1.1.
            val adjusted = baseRatio * ((1 + scale) / 2)
            grid.scaleDrawable(adjusted, adjusted * AlphaUtils.getScale() * widthMultiplier)
        }
    }

    /**
     * Calculate the keyboard scale factor.
     */
    fun calculateKeyboardScale(isLandscape: Boolean, uiMode: Int): Float {
        // uiMode 1 and 5 both count as compact mode, but only 5 also sets the landscape compact
        // flag passed to the height settings.
        var factor = calculateKeyboardHeightRatio(
            uiMode == 1 || uiMode == 5,
            isLandscape,
            uiMode == 5
        )
        if (Settings.getInputDisplayStyle() != 0) {
            // A nonzero display style multiplies the height factor by 0.9127, so 1.1 becomes about
            // 1.004.
            factor *= 0.9127f
        }
        var scale = factor * getUnitRatio(isLandscape)
        var extra = 1.0f
        if (!DeviceCapability.isSpecialDevice) {
            // Status type defaults to 4 when unset, and like any value other than 3 or 5 leaves
            // the scale unchanged; factor 1.0 with type 5 returns 1.0545.
            val statusType = RunConfig.getInt("result_status_type", 4)
            if (statusType == 5) {
                extra = 1.0545f
            } else if (statusType == 3) {
                extra = 0.94945f
            }
            scale *= extra
        }
        return scale
    }

    /**
     * Gives the factor applied to the screen width before it is divided by the layout width.
     * Non-special devices return 1.0 unless the game voice keyboard setting is on. Otherwise, and
     * always on special devices, the stored landscape or portrait float width is chosen by
     * orientation and by whether uiMode is 5, then converted through DataUtils.
     */
    fun calculateFloatKeyboardRatio(isLandscape: Boolean, uiMode: Int): Float {
        if (!DeviceCapability.isSpecialDevice) {
            if (!Settings.isGameVoiceKeyboardOn()) {
                return 1.0f
            }
        }
        var floatWidth: Float
        if (isLandscape) {
            floatWidth = Settings.getLandFloatKeyboardWidth(uiMode == 5)
        } else {
            floatWidth = Settings.getPortFloatKeyboardWidth(uiMode == 5)
        }
        return DataUtils.getHeightRatioByModifiedValue(floatWidth)
    }

    /**
     * Returns 1 plus the DataUtils ratio for a stored keyboard height. Special devices pass the
     * uiMode 5 flag to the height setting and ignore openCompactMode. Other devices read the
     * height with both flags false, and in landscape compact mode they divide by 1 plus the ratio
     * for -3. A landscape compact height setting of -3 therefore yields exactly 1.0.
     */
    private fun calculateKeyboardHeightRatio(openCompactMode: Boolean, landHorizontal: Boolean,
                                             landOpenCompactMode: Boolean): Float {
        if (DeviceCapability.isSpecialDevice) {
            return 1 + DataUtils.getHeightModifiedRatioByModifiedValue(
                if (landHorizontal) Settings.getLandKeyboardHeight(true, landOpenCompactMode) else Settings.getPortKeyboardHeight(
                    true,
                    landOpenCompactMode
                )
            )
        }
        var extra = 1.0f
        val ratio: Float
        if (landHorizontal) {
            ratio = Settings.getLandKeyboardHeight(false, false)
            if (openCompactMode) {
                extra = 1.0f / (1 + DataUtils.getHeightModifiedRatioByModifiedValue(-3f))
            }
        } else {
            ratio = Settings.getPortKeyboardHeight(false, false)
        }
        return (1 + DataUtils.getHeightModifiedRatioByModifiedValue(ratio)) * extra
    }

    /**
     * In landscape the absolute screen height serves as the width. Special devices return
     * layoutWidth, at most the screen's short side (a fold builds its landscape layout at the long
     * side), so scale is 1.0 unless the layout is wider.
     */
    private fun getScreenSize(isLandscape: Boolean, gridGroup: LayoutArea): Int {
        if (!DeviceCapability.isSpecialDevice) {
            if (isLandscape) {
                return PhoneInfoUtils.getAbsScreenHeight(context)
            }
            // Portrait non-special devices matching this model check take their width from
            // absScreenWidthCached, which also refreshes the saved width in RunConfig.
            if (HuaWeiUtil.isRealMate30Pro()) {
                return absScreenWidthCached
            }
            return PhoneInfoUtils.getAbsScreenWidth(context)
        }
        return minOf(gridGroup.layoutWidth, PhoneInfoUtils.getAbsScreenWidth(context))
    }

    /**
     * Resolves the real display width on every access instead of returning the saved value, and
     * writes it to RunConfig only when it differs. A resolved width of 0 is still saved, but the
     * returned width then falls back to PhoneInfoUtils.getAbsScreenWidth.
     */
    private val absScreenWidthCached: Int
        get() {
            val savedWidth = RunConfig.getAbsScreenWidth()
            val resolvedWidth = RunConfig.getRealDisplayWidth(context)
            if (savedWidth != resolvedWidth) {
                RunConfig.setAbsScreenWidth(resolvedWidth)
            }
            var width = resolvedWidth
            if (resolvedWidth == 0) {
                width = PhoneInfoUtils.getAbsScreenWidth(context)
            }
            return width
        }

    /**
     * Returns 1.0 for either orientation, so multiplying by it in calculateKeyboardScale leaves
     * the scale unchanged.
     */
    fun getUnitRatio(isLanguageLandscape: Boolean): Float {
        return 1.0f
    }
}
