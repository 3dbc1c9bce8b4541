/*
 * Posts a sentence to the word-separation service as a form-encoded body and routes the reply
 * through a SeparateRequestListener. That listener reads the listener field when the response
 * arrives. cancel() stops the request and clears that field.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.inputmethod.blc.net.request.SimplePostRequest;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.smartclipboard.ISeparateApiListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SeparateWordsRequest {

    private SimplePostRequest request;

    private SimpleRequestListener requestListener = new SeparateRequestListener(this);

    ISeparateApiListener listener;

    public void separate(String sentence, @NonNull ISeparateApiListener listener) {

        // Each call replaces the stored listener, so replies are delivered to the listener from
        // the latest call.
        this.listener = listener;
        try {

            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-Type", "application/x-www-form-urlencoded");
            // Example: "a b" is sent as text=a+b, encoded in UTF-8.
            String encodeData = "text=" + URLEncoder.encode(sentence, "UTF-8");
            byte[] content = encodeData.getBytes("UTF-8");
            if (Logging.isDebugLogging()) {
                Logging.d("SeparateRequest",   "request : " + new String(content));
            }
            request = new SimplePostRequest();
            request.setHeaders(header);
            request.setListener(requestListener);
            request.post(UrlAddresses.getUrlNonblocking("separatewordapi"),   content);
        }catch (Throwable e){
            this.listener.onFailed(e.getMessage());
        }
    }

    public void cancel(){
        if(request != null){
            request.cancel();
            request = null;
            // With the listener cleared, any later callback has no one to notify.
            listener = null;
        }
    }
}
