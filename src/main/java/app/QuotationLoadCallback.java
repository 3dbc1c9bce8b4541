/*
 * Generic callback for an asynchronous load that receives either the data or an error string.
 */
package app;

public interface QuotationLoadCallback<T> {

    void onLoaded(T data);

    void onLoadFailed(String errorCode);
}
