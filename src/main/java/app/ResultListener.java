/*
 * Single callback that receives an integer result code, implemented by the guide panel.
 */
package app;

public interface ResultListener {

    void onResultChanged(int status);

}
