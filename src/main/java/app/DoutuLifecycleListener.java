/*
 * Resets the owner's send state to idle whenever the input view finishes, so the duplicate check
 * in DoutuCommitter.commitPictureWithGuide does not block the same picture after the keyboard
 * closes.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;

class DoutuLifecycleListener extends AbsImeLifecycle{

    final DoutuCommitter owner;

    DoutuLifecycleListener(DoutuCommitter owner){
        this.owner = owner;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        owner.state = DoutuCommitter.CommitState.idle;
    }
}
