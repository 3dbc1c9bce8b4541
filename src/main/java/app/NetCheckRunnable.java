/*
 * Background step of the network check: arms a timeout on the helper and posts a small request
 * whose callbacks go to the helper.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.request.SimplePostRequest;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

class NetCheckRunnable implements Runnable {

  final OppoNetCheckHelper helper;

  NetCheckRunnable(OppoNetCheckHelper owner) {
    helper = owner;
  }

  public void run() {
    if (Logging.isDebugLogging()) {
      Logging.d("OppoNetPermisionHelper", "start check");
    }
    // Drops any earlier timeout before arming a new 2000 ms one; message 1 is the helper's
    // timeout, which handleMessage handles.
    helper.removeMessages(1);
    helper.sendEmptyMessageDelayed(1, 2000L);
    SimplePostRequest request = new SimplePostRequest();
    request.setClientKey("blc_simple_fast_config");
    request.setListener(helper);
    request.post(UrlAddresses.getUrlNonblocking("defmspaddr"), new byte['\001']);
    helper.pendingRequest = request;
  }
}
