/*
 * Holds the outcome of one image-info request: an error code when the request or parsing fails,
 * otherwise the version key and URI read from the server's INFO object.
 */
package com.lenovo.lsf.lenovoid.net;

public final class UkiImageInfo {
    private String error;
    private String versionKey;
    private String uri;

    public final String getError() {
        return this.error;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }
}
