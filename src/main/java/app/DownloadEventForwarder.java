/*
 * Wraps another download listener and passes failure and success callbacks on to it, skipping the
 * call when no listener was given; every other callback falls through to the inherited
 * SimpleUniversalDownloadEventListener behaviour.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

class DownloadEventForwarder extends SimpleUniversalDownloadEventListener
{

    final QuotationDownloadHelper source;
    /**
     * May be null; both overrides check it on each call, so a forwarder built without a target
     * simply drops these events.
     */
    final SimpleUniversalDownloadEventListener listener;

    DownloadEventForwarder(QuotationDownloadHelper owner, SimpleUniversalDownloadEventListener simpleuniversaldowneventlistener)
    {
        super();
        source = owner;
        listener = simpleuniversaldowneventlistener;
    }

    @Override
    public void onDownloadFailed(@NonNull DownloadRequestInfo downloadrequestinfo, int i)
    {
        if (listener != null)
            listener.onDownloadFailed(downloadrequestinfo, i);
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo downloadrequestinfo, @NonNull String s)
    {
        if (listener != null)
            listener.onDownloadSuccess(downloadrequestinfo, s);
    }

}
