/*
 * Stores and resolves float keyboard sizes per orientation and per main or other user.
 * getFloatSize first reads the stored size from AlphaUtils. If that size is missing or negative,
 * it derives fractions of the screen from the preset pixel size, saves them and returns them.
 * saveFloatSize writes the same AlphaUtils values, while getStoredFloatSize and
 * saveStoredFloatSize read and write separate width and height entries in Settings.
 */
package app

import com.iflytek.inputmethod.common.view.widget.extend.Pair
import com.iflytek.inputmethod.depend.config.settings.Settings

/**
 * 浮动键盘大小资源库
 */
class FloatSizeRepository : FloatSizeStorage {
    /**
     * Returns null only when no valid stored size exists and the orientation has no positive
     * preset pixel size.
     */
    override fun getFloatSize(isMainUser: Boolean, isLandscape: Boolean, screenWidth: Int, screenHeight: Int): Pair<Float, Float>? {
        // 优先获取有效的已存储尺寸
        val storedSize = queryValidStoredSize(isMainUser, isLandscape)
        // 存在刚返回，不存在需要新生成尺寸
        return storedSize ?: generateAndStoreNewSize(screenWidth, screenHeight, isLandscape, isMainUser)
    }

    override fun saveFloatSize(isMainUser: Boolean, isLandscape: Boolean, floatWidth: Float, floatHeight: Float) {
        if (isLandscape) {
            AlphaUtils.setLandFloatKeyboardSize(
                floatWidth, floatHeight, isMainUser
            )
        } else {
            AlphaUtils.setPortFloatKeyboardSize(
                floatWidth, floatHeight, isMainUser
            )
        }
    }

    /**
     * The height getters and setters both receive true as their first flag, so reads and writes
     * use the same entries. This method always builds a Pair, although its type allows null.
     */
    override fun getStoredFloatSize(isMainUser: Boolean, isLandscape: Boolean): Pair<Float, Float>? =
        if (isLandscape) {
            Pair(
                Settings.getLandFloatKeyboardWidth(isMainUser),
                Settings.getLandKeyboardHeight(true, isMainUser)
            )
        } else {
            Pair(
                Settings.getPortFloatKeyboardWidth(isMainUser),
                Settings.getPortKeyboardHeight(true, isMainUser)
            )
        }

    override fun saveStoredFloatSize(isMainUser: Boolean, isLandscape: Boolean, floatWidth: Float, floatHeight: Float) {
        if (isLandscape) {
            Settings.setLandFloatKeyboardWidth(floatWidth, isMainUser)
            Settings.setLandKeyboardHeight(floatHeight, true, isMainUser)
        } else {
            Settings.setPortFloatKeyboardWidth(floatWidth, isMainUser)
            Settings.setPortKeyboardHeight(floatHeight, true, isMainUser)
        }
    }


    /**
     * 查询已存储的有效浮动键盘尺寸（工具方法）
     * @return 有效尺寸（非空且数值≥0），无则返回null
     */
    private fun queryValidStoredSize(isMainUser: Boolean, isLandscape: Boolean): Pair<Float, Float>? {
        val storedSize = if (isLandscape) AlphaUtils.getLandFloatKeyboardSize(
            isMainUser
        ) else AlphaUtils.getPortFloatKeyboardSize(isMainUser)
        // A size is valid only if both parts are present and at least 0, so a stored (0, 0.4) is
        // returned while (-1, 0.4) falls through to generation.
        return storedSize?.takeIf {
            it.first != null && it.second != null && it.first >= 0 && it.second >= 0
        }
    }

    /**
     * 生成新浮动键盘尺寸并存储（工具方法）
     * @return 计算后的尺寸，无则返回null
     */
    private fun generateAndStoreNewSize(screenWidth: Int, screenHeight: Int, isLandscape: Boolean, isMainUser: Boolean): Pair<Float, Float>? {
        // Stays null when the preset pixel size is missing or both of its dimensions are 0 or
        // less, and then nothing is stored.
        var newSize: Pair<Float, Float>? = null
        // 计算新尺寸
        if (isLandscape) {
            val rawLandSize = AlphaUtils.getLandFloatKeyboardPixels()
            // One positive dimension is enough; e.g. 1080 x 540 pixels on a 2400 x 1080 screen
            // gives 0.45 and 0.5, which are saved and returned.
            if (rawLandSize != null && (rawLandSize.first > 0 || rawLandSize.second > 0)) {
                // Multiplying by 1f forces float division, so 1080 / 2400 gives 0.45 rather than
                // 0; the screen size must be non-zero for a finite result.
                val newWidth = rawLandSize.first * 1f / screenWidth
                val newHeight = rawLandSize.second * 1f / screenHeight
                newSize = Pair(newWidth, newHeight)
                AlphaUtils.setLandFloatKeyboardSize(
                    newWidth, newHeight, isMainUser
                )
            }
        } else {
            // The portrait branch mirrors the landscape one, using the portrait pixel source and
            // setter.
            val rawPortSize = AlphaUtils.getPortFloatKeyboardPixels()
            if (rawPortSize != null && (rawPortSize.first > 0 || rawPortSize.second > 0)) {
                val newWidth = rawPortSize.first * 1f / screenWidth
                val newHeight = rawPortSize.second * 1f / screenHeight
                newSize = Pair(newWidth, newHeight)
                AlphaUtils.setPortFloatKeyboardSize(
                    newWidth, newHeight, isMainUser
                )
            }
        }
        return newSize
    }
}
