package app;

import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;

class NetworkErrorToastRunnable implements Runnable {
    final QuotationUpdateCallback owner;
    final String text;

    NetworkErrorToastRunnable(QuotationUpdateCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // Runs later on the main thread; toasts only if the failed id still equals the pending
        // quotation's id.
        if (TextUtils.equals(text, owner.menu.pendingQuotation.id)) {
            ToastUtils.show(owner.menu.context, R.string.expression_hint_network_error, false);
        }
    }
}
