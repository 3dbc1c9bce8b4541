/*
 * Sends taps on the tips view's function button to the view callback's onRetry.
 */
package app;

import android.view.View;

class TipsClickListener implements View.OnClickListener {
    final SeparateWordsView view;
    TipsClickListener(SeparateWordsView view){ this.view = view ;}

    @Override
    public void onClick(View v) {
        this.view.callback.onRetry();
    }
}
