/*
 * Mirrors a bound service into the view model's searchSugManager field: the field is set on
 * connect and cleared on disconnect.
 */
package app

import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager

/**
 * OSGi服务监听器适配器
 * 用于监听ISearchSugManager服务连接状态
 */
class BundleListenerAdapter internal constructor(private val viewModel: CardViewModel) : BundleServiceListener {

    override fun onServiceConnected(name: String, service: Any, errorCode: Int) {
        // A service of any other type leaves the field unchanged, and neither the name nor the
        // errorCode is checked.
        if (service is ISearchSugManager) {
            viewModel.searchSugManager = service
        }
    }

    override fun onServiceDisconnected(name: String, errorCode: Int) {
        viewModel.searchSugManager = null
    }
}
