/*
 * Forwards each emission to the downstream collector only while NetworkUtils reports a network for
 * the FIGI bundle's application context. When there is no network, the value is dropped.
 */
package app

import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.figi.FIGI

import kotlinx.coroutines.flow.FlowCollector

class NetworkGatedCollector(
    private val downstream: FlowCollector<Unit>,
    private val parentFlow: NetworkGatedFlow,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (NetworkUtils.isNetworkAvailable(
                FIGI.getBundleContext().applicationContext
            )
        ) {
            downstream.emit(value)
        }
    }
}
