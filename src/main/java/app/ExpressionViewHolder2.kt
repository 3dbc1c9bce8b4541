/*
 * Base view holder that keeps per-row state for the expression list. It holds the bound item, an
 * event listener, a handler passed along with events, the row size and a Glide request manager.
 * Subclasses override setItem, setSize and recycle and call super so this state stays current.
 */
package app

import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.RequestManager

/**
 * 表情面板条目的ViewHolder基类
 */
open class ExpressionViewHolder2 : RecyclerView.ViewHolder {
    private var item: ExpressionItem? = null

    private var listener: ExpressionItemListener2? = null

    private var handler: BackHandler? = null
    /**
     * width and height are written only through setSize, so subclasses read the last values set.
     */
    protected var width: Int = 0
        private set
    protected var height: Int = 0
        private set
    /**
     * Set from outside before binding. ImageViewHolder uses it to cancel and start image loads;
     * while it is null, its clear call is skipped.
     */
    private var requestManager: RequestManager? = null


    constructor(view: View) : super(view)

    protected fun getRequestManager(): RequestManager? {
        return requestManager
    }


    open fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun getItem(): ExpressionItem? {
        return item
    }

    fun setRequestManager(requestManager: RequestManager?) {
        this.requestManager = requestManager
    }

    open fun setItem(data: ExpressionItem) {
        this.item = data
    }

    /**
     * Only drops the request manager reference. ImageViewHolder clears its pending loads before
     * calling this, since it needs the manager to do so.
     */
    open fun recycle() {
        requestManager = null
    }

    fun setListener(listener: ExpressionItemListener2?) {
        this.listener = listener
    }

    fun getListener(): ExpressionItemListener2? {
        return listener
    }

    fun setHandler(handler: BackHandler?) {
        this.handler = handler
    }

    fun getHandler(): BackHandler? {
        return handler
    }
}
