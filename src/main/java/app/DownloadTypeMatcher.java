package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download2.DownloadTypeAwareDownloadEventListener;

/**
 * Matches the listener bound for one download type, so DownloadHelperImpl binds a callback to a
 * type only once.
 */
public class DownloadTypeMatcher implements CollectionUtils.Filter<DownloadTypeAwareDownloadEventListener> {

    final DownloadHelperImpl owner;
    final int type;

    public DownloadTypeMatcher(DownloadHelperImpl owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public boolean filter(DownloadTypeAwareDownloadEventListener listener) {
        return listener.getType() == type;
    }
}
