/*
 * Keeps listeners in insertion order, each with the type it registered, and forwards each
 * dispatched change to every listener for which FlagUtils.hasFlag accepts the dispatched type
 * against that registered type.
 */
package app

class DataChangeDispatcher : ListenerRegistry {
    private val listeners: MutableMap<InputDataChangeListener, Long> = linkedMapOf()
    override fun addListener(type: Long, listener: InputDataChangeListener) {
        // A listener that is already registered keeps its first type, so adding it again with
        // another type has no effect.
        if (!listeners.containsKey(listener)) {
            listeners[listener] = type
        }
    }

    override fun removeListener(listener: InputDataChangeListener) {
        listeners.remove(listener)
    }

    override fun dispatch(type: Long, extras: Any?) {
        listeners.forEach {
            if (FlagUtils.hasFlag(type, it.value)) {
                it.key.onInputDataChanged(type, extras)
            }
        }
    }
}
