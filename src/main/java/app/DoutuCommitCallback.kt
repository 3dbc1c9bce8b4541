/*
 * Passes picture-commit results back to DoutuModule: success goes to onCommitFinished, failure to
 * showCommitToast with the returned text.
 */
package app

import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback

class DoutuCommitCallback(private val module: DoutuModule) : DoutuCommitResultCallback {

    override fun onCommitSuccess() {
        module.onCommitFinished()
    }

    override fun onCommitFail(result: String?) {
        module.showCommitToast(result)
    }
}
