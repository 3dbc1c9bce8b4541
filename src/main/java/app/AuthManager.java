/*
 * Singleton that gets an access token from a configured HTTPS endpoint and renews it on a timer.
 * authenticate runs a pipeline on an io scheduler. SignEntryMapper asks the callback for a
 * signature, and TokenRequestMapper calls fetchToken to POST the request as JSON.
 * TokenResultObserver then hands the reply to handleResult, which stores the token and calls
 * scheduleReAuth. When that timer fires, ReAuthTimerObserver calls authenticate again with
 * lastRequest. setCallback must come before authenticate, which otherwise returns at once. authUrl
 * is read when a request is sent, and cert when the client is first built.
 */
package app;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AuthManager {
    private OkHttpClient2 client;
    private AuthCallback callback;
    private Gson gson = new Gson();
    private String cert;
    private String token;
    private String authUrl;

    AuthRequest lastRequest; // refresh token use this request
    private Disposable reAuthTimer;

    static class InstanceHolder {
        private final static AuthManager instance = new AuthManager();
    }

    private AuthManager() {
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, once, under
     * JVM class initialization rules.
     */
    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    public AuthManager setAuthUrl(String url, String cert) {
        DripLog.log("DripSDK.Auth", "setAuthUrl url=" + url + " cert(0-100) =" + cert.substring(0, 100));
        this.cert = cert;
        this.authUrl = url;
        return this;
    }

    public AuthManager setCallback(AuthCallback callBack) {
        DripLog.log("DripSDK.Auth", "setCallBack callBack=" + callBack);
        this.callback = callBack;
        return this;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        DripLog.log("DripSDK.Auth", "setToken");
    }

    public void authenticate(AuthRequest request) {
        // A local copy, so the whole pipeline uses one callback even if setCallback runs
        // meanwhile.
        AuthCallback callback = this.callback;
        if (callback == null) {
            return;
        }

        Observable.just(request)
                .subscribeOn(Schedulers.io())
                .map(new SignEntryMapper(this, callback))
                .map(new TokenRequestMapper(this))
                .subscribe(new TokenResultObserver(this, callback, request));
    }

    /**
     * Blocking call run on the io thread through TokenRequestMapper. An unsuccessful response
     * closes its body and throws an IOException whose message joins code and message, so 401 and
     * "Unauthorized" give "401Unauthorized".
     */
    AuthResponse fetchToken(AuthRequest request, String sign) throws IOException {
        String reqJson = gson.toJson(request);
        RequestBody2 requestBody = RequestBody2.create(MediaType2.parse("application/json; charset=utf-8"), reqJson);

        HttpRequest2 httpRequest = new HttpRequest2.HttpRequestBuilder()
                .url(HttpUrl.get(authUrl))
                .header("Authorization", sign)
                .post(requestBody)
                .build();

        DripLog.log("DripSDK.Auth", "requestToken url=" + authUrl + " body=" + reqJson);

        HttpResponse response = buildClient().newCall(httpRequest).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException(response.code() + response.message());
        }

        String result = response.body().string();
        DripLog.log("DripSDK.Auth", "requestToken result received");

        return gson.fromJson(result, AuthResponse.class);
    }

    /**
     * Built once and cached. cert is read only on the first build, so a later setAuthUrl changes
     * the URL but not the TLS setup of the cached client.
     */
    private OkHttpClient2 buildClient() {
        if (client != null) return client;
        client = new OkHttpClient2();

        client.setSslSocketFactory(SslSocketFactories.create(cert));    // set certs
        client.setHostnameVerifier(new TrustAllHostnameVerifier(this)); // verify hostname
        return client;
    }

    /**
     * The callback is told in every case. success is false for a null response, a retcode other
     * than "000000", or an expiry of 0 or less. Only success updates the token and the timer.
     */
    boolean handleResult(AuthResponse r, AuthCallback callback) {
        boolean success = false;
        if (r != null) {
            int expiresIn = r.getExpiresInSeconds();

            success = r.isSuccess() && (expiresIn > 0);
            if (success) {
                setToken(r.accessToken);
                scheduleReAuth(expiresIn);
            }
        }
        callback.onResult(success, r);
        return success;
    }

    private void scheduleReAuth(int exp) {
        // The compound assignment truncates to int: 3600 becomes 2880 seconds, while 1 becomes 0
        // and schedules nothing.
        exp *= 0.8; // reAuth a little bit ahead

        // An earlier timer is disposed first, so at most one re-auth is pending at a time.
        if (reAuthTimer != null && !reAuthTimer.isDisposed()) {
            DripLog.log("DripSDK.Auth", "Cancel Last Timer");
            reAuthTimer.dispose();
        }

        DripLog.log("DripSDK.Auth", "set Timer to reAuth exp=" + exp);

        if (exp > 0) {
            reAuthTimer = Observable.timer(exp, TimeUnit.SECONDS).subscribe(new ReAuthTimerObserver(this));
        }
    }
}
