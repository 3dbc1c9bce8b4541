package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Simple wrapper that holds a listener together with an id and landscape flag.
 */
class ListenerWrapper<T>(
    val id: Int,
    val isLandscape: Boolean,
    val listener: OnTypeFinishListener<T>
)
