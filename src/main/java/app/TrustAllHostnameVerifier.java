/*
 * Hostname verifier that AuthManager installs on its HTTP client. Each verify call returns
 * whatever HttpsURLConnection's default hostname verifier decides for that host and session.
 */
package app;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

    final AuthManager manager;

    TrustAllHostnameVerifier(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
