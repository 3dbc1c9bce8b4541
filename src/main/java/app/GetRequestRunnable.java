/*
 * When run, sends one GET request to the stored URL, ignores any result and swallows every
 * failure, errors included.
 */
package app;

import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest;

public final class GetRequestRunnable implements Runnable {
   final String url;

   public GetRequestRunnable(String url) {
      this.url = url;
   }

   public void run() {
      SimpleGetRequest request = new SimpleGetRequest();
      request.setUrl(this.url);

      try {
         request.execute();
      } catch (Throwable e) {
         // request failures are ignored
      }

   }
}
