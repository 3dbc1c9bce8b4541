/*
 * Implements SkinService by forwarding observer registration, resource access and configuration
 * changes to the wrapped ISkin.
 */
package app

import android.content.res.Configuration
import com.iflytek.inputmethod.newskin.SkinService
import com.iflytek.inputmethod.service.data.interfaces.ISkin

class SkinServiceImpl(
    private val iSkin: ISkin
) : SkinService {

    // ===== Skin 管理 =====
    override fun addObserver(observer: EnvironmentCallback) {
        iSkin.addObserver(observer)
    }

    override fun removeObserver(observer: EnvironmentCallback) {
        iSkin.removeObserver(observer)
    }

    /**
     * Read from the skin on every access rather than stored, so it follows any change of
     * environment in the skin.
     */
    override val resources: LayoutEnvironment
        get() = iSkin.getResources()

    override fun onConfigurationChanged(configuration: Configuration) {
        iSkin.onConfigurationChanged(configuration)
    }

    // ===== 生命周期 =====
    fun init() {
    }

    fun release() {
    }
}
