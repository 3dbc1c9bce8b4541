/*
 * Told the extracted path after a successful unzip, or that it failed.
 */
package app;

/**
 *  解压后的通知
 */

public interface UnzipCallback {

    void onUnzipped(String filePath);

    void onUnzipFailed();
}
