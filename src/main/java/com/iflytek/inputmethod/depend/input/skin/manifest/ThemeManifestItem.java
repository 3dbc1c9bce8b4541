package com.iflytek.inputmethod.depend.input.skin.manifest;

/**
 * A theme that the app carries in its assets: its id and its folder under the assets' theme
 * folder.
 */
public class ThemeManifestItem {

    private final String id;
    private final String path;

    public ThemeManifestItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
