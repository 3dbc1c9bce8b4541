package app

interface ResultCallback {
    /**
     * This is optional in ImeInput, where commit methods take it as nullable.
     */
    fun onResult(success: Boolean, payload: Int)
}
