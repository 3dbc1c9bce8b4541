package app

/**
 * Reports one boolean state change through onChanged.
 */
interface BooleanCallback {

    /**
     * 状态改变回调
     * @param result [Boolean]：新状态
     */
    fun onChanged(result: Boolean)
}
