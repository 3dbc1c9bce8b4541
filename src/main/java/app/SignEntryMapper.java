/*
 * First step of the authenticate pipeline. It asks the callback for a signature and pairs it with
 * the request, so TokenRequestMapper receives both. A null signature is passed on and rejected
 * there.
 */
package app;

import java.util.AbstractMap;
import java.util.Map;

class SignEntryMapper implements Function<AuthRequest, Map.Entry<AuthRequest, String>> {

    final AuthManager manager;
    final AuthCallback callback;

    SignEntryMapper(AuthManager manager, AuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public Map.Entry<AuthRequest, String> apply(AuthRequest request) {
        String s = callback.getSign(request);
        DripLog.log("DripSDK.Auth", "request ts=" + request.base.timestamp);

        return new AbstractMap.SimpleEntry<>(request, s);
    }
}
