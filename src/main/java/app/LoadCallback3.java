package app;

public interface LoadCallback3<T> {

    void onLoaded(T data);

    /**
     * Receives a string from the failing load; QuotationUpdateCallback compares it with an item
     * id.
     */
    void onLoadFailed(String errorCode);
}
