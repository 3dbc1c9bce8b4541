/*
 * Timer consumer set up by AuthManager.scheduleReAuth. When it fires, it re-authenticates with
 * lastRequest after stamping a fresh timestamp.
 */
package app;

class ReAuthTimerObserver implements Consumer<Long> {

    final AuthManager manager;

    ReAuthTimerObserver(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Long t) {
        DripLog.log("DripSDK.Auth", "ReAuth by Timer");
        manager.authenticate(manager.lastRequest.refreshTimestamp());
    }
}
