/*
 * Single-method callback that receives a CandidateSource.CandidateResult.
 */
package app;

public interface ResultListener3 {
    void onResult(CandidateSource.CandidateResult pubResult);
}
