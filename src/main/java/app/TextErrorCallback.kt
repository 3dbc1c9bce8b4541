package app

/**
 * Receives either a text result or an error, both nullable.
 */
interface TextErrorCallback {

    /**
     * 结果回调
     * @param result [String]：结果
     */
    fun onResult(result: String?)

    /**
     * 错误回调
     * @param throwable [Throwable]：错误
     */
    fun onError(throwable: Throwable?)
}
