package app;

/**
 * Runs one search of the search panel. The suggestions come from the maker's search server,
 * which is not reachable here: a started task reports an error (the panel then toasts a network
 * or server error), unless it was cancelled first.
 */
public class SearchTask {

    private final AssistContext host;
    private Object params;
    private SearchTaskListener.Callback listener;
    private volatile boolean cancelled;

    public SearchTask(AssistContext host) {
        this.host = host;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public void setListener(SearchTaskListener.Callback listener) {
        this.listener = listener;
    }

    public void start(SearchRequestParams request) {
        if (cancelled || listener == null || request == null) {
            return;
        }
        host.getExecutor().post(() -> {
            if (!cancelled && listener != null) {
                listener.onSearchError(params);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        listener = null;
    }
}
