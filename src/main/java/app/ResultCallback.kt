package app

/** ImeInput's commit methods take it as the TranslateModeListener they report to. */
interface ResultCallback : TranslateModeListener {
    /**
     * This is optional in ImeInput, where commit methods take it as nullable.
     */
    override fun onResult(success: Boolean, payload: Int)
}
