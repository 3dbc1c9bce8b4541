/*
 * Runs on the UI thread when handleMessage finds no network: it hides the panel items and shows
 * the no-network toast, skipping each step whose target is null.
 */
package app;

import com.iflytek.common.util.display.ToastUtils;

class NoNetworkToast implements Runnable {
    final AiSearchPresenter presenter;

    NoNetworkToast(AiSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if(presenter.view !=null)
            presenter.view.hideItems();
        if(presenter.host !=null)
            ToastUtils.show(presenter.host.getContext(), R.string.common_hint_no_network, false);
    }
}
