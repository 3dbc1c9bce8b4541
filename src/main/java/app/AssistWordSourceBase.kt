/*
 * Base for sources of DoutuItem lists keyed by an input word. It keeps the loaded words, the
 * loading flags and a listener. It also supplies a timeout runnable that, when run, stops the
 * source and reports state 2 to the listener. reset() calls the subclass's stop() before clearing
 * the words.
 */
package app

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig

abstract class AssistWordSourceBase(protected val assistContext: AssistContext) :
        AssistListView<DoutuItem> {
    private var listener: AssistListView.Listener? = null
    protected var inputWord = ""
    protected val words = mutableListOf<DoutuItem>()
    protected var loading = true
    protected var state = 0
    internal var isLoading = false
    internal var hasMore = true
    protected val hasItems: Boolean
        get() = words.isNotEmpty()
    /** How many items are loaded; the data ability is told it when it starts. */
    protected val infoDataSize: Int
        get() = words.size
    /**
     * Read once at construction from config key 110239; maxTimeout adds 300 to it.
     */
    protected val baseTimeout = BlcConfig.getConfigValue("110239")
    protected val maxTimeout = (baseTimeout + 300).toLong()
    protected val timerTask: SafeRunnable = object : SafeRunnable() {
        override fun execute() {
            failWithError()
        }
    }

    protected fun getListener(): AssistListView.Listener? {
        return listener
    }

    open fun setListener(listener: AssistListView.Listener?) {
        this.listener = listener
    }

    override val key: String
        get() = inputWord

    /**
     * Reports the loading flag, which starts true.
     */
    override val isEnabled: Boolean
        get() = loading

    override val items: List<DoutuItem>
        get() = words

    override fun getItemCount(): Int {
        return words.size
    }

    open fun reset() {
        stop()
        words.clear()
    }

    // Called when the timeout task fires
    private fun failWithError() {
        // Stop first so loading is cleared before state 2 is published.
        stop()
        state = 2
        listener?.onLoadStateChanged(this, state)
    }
}
