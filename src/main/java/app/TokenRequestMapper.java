/*
 * Second pipeline step. It turns a request and signature pair into an AuthResponse by calling
 * AuthManager.fetchToken, whose IOException ends the chain in TokenResultObserver.onError.
 */
package app;

import java.io.IOException;
import java.util.Map;

class TokenRequestMapper implements Function<Map.Entry<AuthRequest, String>, AuthResponse> {

    final AuthManager manager;

    TokenRequestMapper(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public AuthResponse apply(Map.Entry<AuthRequest, String> entry) throws IOException {
        // A missing signature fails as IOException "NoSign" before any HTTP call.
        if (entry == null || entry.getValue() == null) {
            throw new IOException("NoSign");
        }
        return manager.fetchToken(entry.getKey(), entry.getValue());
    }
}
