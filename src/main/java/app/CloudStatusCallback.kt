package app

/**
 * Told of the input data changes (a type mask and its data) that change what the pinyin cloud
 * shows.
 */
interface CloudStatusCallback {

    fun onInputDataChanged(type: Long, data: Any?)
}
