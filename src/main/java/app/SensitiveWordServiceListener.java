/*
 * Keeps the manager's sensitive-word checker in step with the bound service. It is set on
 * connection when the object has the expected interface and nulled on disconnection, after which
 * getRecommendText does no sensitive-word check.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.input.doutu.util.ISensitiveWordChecker;

class SensitiveWordServiceListener implements BundleServiceListener {
    final SentencePredictResManager owner;

    SensitiveWordServiceListener(SentencePredictResManager manager) {
        owner = manager;
    }

    @Override
    public void onServiceConnected(String name, Object service, int status) {
        if (service instanceof ISensitiveWordChecker) {
            owner.sensitiveWordChecker = (ISensitiveWordChecker) service;
        }
    }

    @Override
    public void onServiceDisconnected(String name, int status) {
        owner.sensitiveWordChecker = null;
    }
}
