package com.iflytek.inputmethod.depend.input.skin.manifest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The themes that the app carries in its assets, by id, and the one used by default.
 */
public class ThemeManifest {

    private final Map<String, ThemeManifestItem> items = new LinkedHashMap<>();
    private String defaultId;

    void addItem(ThemeManifestItem item) {
        items.put(item.getId(), item);
    }

    void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public ThemeManifestItem getThemeManifestItem(String id) {
        return id == null ? null : items.get(id);
    }

    /** The default theme, or the first one listed when none is named. */
    public ThemeManifestItem getDefaultManifestItem() {
        ThemeManifestItem item = getThemeManifestItem(defaultId);
        if (item == null && !items.isEmpty()) {
            item = items.values().iterator().next();
        }
        return item;
    }
}
