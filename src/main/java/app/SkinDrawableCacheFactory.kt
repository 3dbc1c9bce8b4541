/*
 * A function object that returns a new BizSkinDrawableCache on every call.
 */
package app

import com.iflytek.inputmethod.common.skin.BizSkinDrawableCache

internal object SkinDrawableCacheFactory : () -> BizSkinDrawableCache {
    override fun invoke() = BizSkinDrawableCache()
}
