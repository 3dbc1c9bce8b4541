/*
 * Final pipeline step. It hands each AuthResponse to handleResult and forwards errors, including
 * "NoSign" and HTTP failures, to the callback's onError.
 */
package app;

class TokenResultObserver implements Observer2<AuthResponse> {

    final AuthManager manager;
    final AuthCallback callback;
    final AuthRequest request;

    TokenResultObserver(AuthManager manager, AuthCallback callback, AuthRequest request) {
        this.manager = manager;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onNext(AuthResponse r) {
        if (manager.handleResult(r, callback)) {
            // Only on success is a copy without a timestamp saved for the re-auth timer, which
            // refreshes the timestamp before reuse.
            manager.lastRequest = new AuthRequest(request);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        DripLog.log("DripSDK.Auth", "requestToken onError=" + e.getMessage());
        callback.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
