package app

/**
 * Told of a change in the input data. The type is the flag of the changed property; a listener
 * registers with the mask of the flags it wants.
 */
interface InputDataChangeListener {
    fun onInputDataChanged(type: Long, data: Any?)
}
