/*
 * Result callback with one method for success and one for failure.
 */
package app;

public interface ResponseListener {
    void onSuccess(SuccessResult result);

    void onFailure(FailureResult result);
}
