/*
 * Wraps an upstream flow so that each collection routes its values through a
 * NetworkGatedCollector. That collector checks the network on every value.
 */
package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkGatedFlow(
    private val upstream: Flow<Unit>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(NetworkGatedCollector(collector, this))
    }
}
