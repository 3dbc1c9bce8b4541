package app

/**
 * The requests that bind, update, query and unbind the lover on the relation server.
 */
internal class StateHolderFactory {
    fun createStateHolder(): LoverManager = LoverManager()
}
