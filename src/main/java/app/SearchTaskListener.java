package app;

/**
 * How a SearchTask reports back.
 */
public interface SearchTaskListener {

    interface Callback {
        /** params is what was handed to SearchTask.setParams. */
        void onSearchResult(SearchResponseParams result, Object params);

        void onSearchError(Object params);
    }
}
