/*
 * Parses the word-separation response and reports it to the listener held by the owning
 * SeparateWordsRequest. A successful body is decoded as JSON into SeparateRequestResultData. Any
 * parse error and any network error become onFailed calls.
 */
package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.inputmethod.depend.smartclipboard.ISeparateApiListener;
import com.iflytek.inputmethod.depend.smartclipboard.SeparateRequestResultData;

import org.json.JSONArray;
import org.json.JSONObject;

class SeparateRequestListener implements SimpleRequestListener {

    final SeparateWordsRequest owner;

    SeparateRequestListener(SeparateWordsRequest owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(byte[] body, long requestId) {
        // A null or empty body reports nothing to the listener, neither success nor failure.
        if (body != null && body.length > 0) {
            // The listener is read once here, so a cancel() that clears owner.listener after this
            // point does not stop this delivery.
            final ISeparateApiListener listener = owner.listener;
            // Decoded with the platform default charset.
            String respond = new String(body);
            try {
                SeparateRequestResultData result = new SeparateRequestResultData();
                // text, sid, code, msg and result.seg are all required. A missing key throws
                // JSONException, which is caught below and passed to onFailed with its message.
                JSONObject object = new JSONObject(respond);
                result.setText(object.getString("text"));
                result.setSid(object.getString("sid"));
                result.setCode(object.getInt("code"));
                result.setMsg(object.getString("msg"));
                JSONObject subResult = object.getJSONObject("result");
                JSONArray arr = subResult.getJSONArray("seg");
                // An empty seg array leaves the result array unset.
                if (arr != null && arr.length() > 0) {
                    String[] resultArr = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        resultArr[i] = arr.getString(i);
                    }
                    result.setResultArr(resultArr);
                }
                if (listener != null){
                    listener.onSuccess(result);
                }
            } catch (Throwable e) {
                if(listener != null){
                    listener.onFailed(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(FlyNetException e, long requestId) {
        final ISeparateApiListener listener = owner.listener;
        if(listener != null){
            listener.onFailed(e.msg);
        }
    }

    @Override
    public void onComplete(long requestId) {

    }
}
