/*
 * Hooks for AuthManager: sign each token request, then report its outcome.
 */
package app;

public interface AuthCallback {
    String getSign(AuthRequest request);

    void onResult(boolean success, AuthResponse authResponse);

    void onError(Throwable e);
}
