/*
 * Adapts DtlxLoadCallback to DoutuSearchAssist, forwarding each result or failure and then
 * clearing the owner's isLoading flag.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.depend.input.doutu.DtlxLoadCallback
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

class DoutuSearchCallback(
    private val owner: DoutuSearchAssist,
) : DtlxLoadCallback {
    override fun onLoadSucess(data: Any?, tagInput: String?, flag: Int) {
        // The cast is unchecked, so list elements of another type fail only later, when they are
        // read as beans.
        @Suppress("UNCHECKED_CAST")
        handleSuccess(data as List<DoutuTemplateInfoDataBean>?, tagInput, flag)
    }

    fun handleSuccess(list: List<DoutuTemplateInfoDataBean>?, tagInput: String?, flag: Int) {
        owner.onDataLoaded(list, tagInput, flag)
        // Cleared only after the owner has handled the result, because onDataLoaded ignores
        // anything that arrives while isLoading is false.
        owner.isLoading = false
    }

    override fun onLoadFailed(flag: Int, e: FlyNetException?) {
        owner.onLoadError(flag, e)
        owner.isLoading = false
    }
}
