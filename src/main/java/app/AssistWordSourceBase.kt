package app

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig

abstract class AssistWordSourceBase(protected val assistContext: AssistContext) :
        AssistListView<DoutuItem> {
    private var listener: AssistListView.Listener? = null
    protected var inputWord = ""
    protected val words = mutableListOf<DoutuItem>()
    protected var loading = true
    protected var state = 0
    protected var busy = false
    protected val baseTimeout = BlcConfig.getConfigValue("110239")
    /**
     * The upper bound is 300 above the configured base, e.g. 500 gives 800.
     */
    protected val maxTimeout = baseTimeout + 300
    protected val timeoutTask: SafeRunnable = object : SafeRunnable() {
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

    override fun getKey(): String {
        return inputWord
    }

    /**
     * Reports the loading flag, which starts true.
     */
    override fun isEnabled(): Boolean {
        return loading
    }

    override fun getItems(): List<DoutuItem> {
        // Returns the live backing list, not a copy.
        return words
    }

    override fun getItemCount(): Int {
        return words.size
    }

    open fun reset() {
        stop()
        words.clear()
    }

    // Called when the timeout task fires
    private fun failWithError() {
        // A timeout stops the source before reporting load state 2.
        stop()
        state = 2
        listener?.onLoadStateChanged(this, state)
    }
}
