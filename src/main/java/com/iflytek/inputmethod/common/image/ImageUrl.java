package com.iflytek.inputmethod.common.image;

/**
 * Where an image comes from, as ImageLoader.forAssets, forFile and forHttp make it: the URL that
 * the image library loads.
 */
public final class ImageUrl {

    private final String url;

    ImageUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The file behind a forFile address, or null for an asset or web address. */
    public String getPath() {
        if (url == null || !url.startsWith("file://")) {
            return null;
        }
        return android.net.Uri.parse(url).getPath();
    }

    @Override
    public String toString() {
        return url;
    }
}
