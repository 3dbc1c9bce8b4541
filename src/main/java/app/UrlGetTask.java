/*
 * Runs one GET request to the given url with the given user agent through SimpleGetRequest. An
 * IOException is printed and not rethrown, and the response is not read.
 */
package app;

import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest;

import java.io.IOException;

/**
 * get url
 */
public final class UrlGetTask implements Runnable {

    final String url;
    final String userAgent;

    /**
     * The url_user_agent argument is kept as userAgent and set on the request unchanged.
     */
    public UrlGetTask(String url, String url_user_agent) {
        this.url = url;
        this.userAgent = url_user_agent;
    }

    @Override
    public void run() {
        SimpleGetRequest request;
        try {
            request = new SimpleGetRequest();
            request.setUrl(url);
            request.setUseragent(userAgent);
            request.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
