/*
 * Declares loading TypedLabelItems for a tag, reporting new items, old items and a result code
 * through LoadCallback.
 */
package app

interface ItemLoader {
    fun load(tag: String, items: List<TypedLabelItem>, executor: MainThreadExecutor, mode: Int, callback: LoadCallback)

    interface LoadCallback {
        fun onLoaded(items: List<TypedLabelItem>, oldItems: List<TypedLabelItem>, result: Int)
    }

    companion object {
    }
}
