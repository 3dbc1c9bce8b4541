/*
 * Builds a ThemeManifest from an ini in the assets, using the PropFileParseFrame section-parser
 * framework. getParsedThemeManifestData registers the same file for both parser types and asks for
 * the MANIFEST section. While reading THEMES, that parser asks the item parser for the section
 * named by each id. Items keep the order the THEMES list gives them, and DEFAULT may come before
 * or after THEMES because the default is looked up only when it is asked for.
 */
package com.iflytek.inputmethod.depend.input.skin.manifest;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Reads the theme manifest ini from the assets:
 * <pre>
 * [MANIFEST]
 * DEFAULT=&lt;theme id&gt;
 * THEMES=&lt;theme id&gt;,&lt;theme id&gt;
 * [&lt;theme id&gt;]
 * PATH=&lt;folder under assets/theme&gt;
 * </pre>
 */
public class ThemeManifestParserMgr extends PropFileParseFrame {

    private static final int TYPE_MANIFEST = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;

    public ThemeManifestParserMgr(Context context) {
        this.context = context;
    }

    /** The manifest of the ini at the assets path; null when it has no [MANIFEST] section. */
    public ThemeManifest getParsedThemeManifestData(String path) {
        // Resets the frame's data and search paths left by an earlier call before the new path is
        // registered.
        clearAllMiddleData();
        clearAllPasedData();
        unRegisteParserSearchPath();
        registeParserSearchPath(TYPE_MANIFEST, path);
        // Both types read the same file, because the item sections sit beside MANIFEST in it.
        registeParserSearchPath(TYPE_ITEM, path);
        return (ThemeManifest) getParserResult(TYPE_MANIFEST, "MANIFEST");
    }

    @Override
    public void registerAllDataParser() {
        registeDataParser(TYPE_MANIFEST, new ManifestParser());
        registeDataParser(TYPE_ITEM, new ItemParser());
    }

    @Override
    public boolean isFilesInAssets() {
        return true;
    }

    @Override
    public Context getApplacationContext() {
        return context;
    }

    private static class ManifestParser extends AbsComplexDataParser {

        private ThemeManifest manifest;

        @Override
        public Object obtainResult() {
            return manifest;
        }

        @Override
        public void newPreParser() {
        }

        @Override
        public void newParserData() {
            manifest = new ThemeManifest();
        }

        @Override
        public boolean parserProperty(String name, String value) {
            if ("DEFAULT".equalsIgnoreCase(name)) {
                manifest.setDefaultId(value);
            } else if ("THEMES".equalsIgnoreCase(name) && value != null) {
                // Each id is trimmed, so "a, b" asks for sections "a" and "b". A repeated id
                // replaces the earlier item but keeps its first place in the manifest's order.
                for (String id : value.split(",")) {
                    // the section's own name is handed to the item parser as its ID
                    java.util.HashMap<String, String> idParameter = new java.util.HashMap<>();
                    idParameter.put("ID", id.trim());
                    Object item = mParserSet.getParserData(TYPE_ITEM, id.trim(), idParameter);
                    // Null when the section is missing or has no PATH line; that id is then left
                    // out of the manifest.
                    if (item != null) {
                        manifest.addItem((ThemeManifestItem) item);
                    }
                }
            } else {
                return false;
            }
            return true;
        }
    }

    private static class ItemParser extends AbsComplexDataParser {

        private String id;
        private String path;

        @Override
        public Object obtainResult() {
            // An item exists only when a PATH was read. Its id is whatever ID value reached
            // parserProperty, or null if none did.
            return path == null ? null : new ThemeManifestItem(id, path);
        }

        @Override
        public void newPreParser() {
        }

        @Override
        public void newParserData() {
            // Reset for each section, so a section without a PATH line does not inherit the path
            // of the one parsed before it.
            id = null;
            path = null;
        }

        @Override
        public boolean parserProperty(String name, String value) {
            if ("ID".equalsIgnoreCase(name)) {
                id = value;
            } else if ("PATH".equalsIgnoreCase(name)) {
                path = value;
            } else {
                return false;
            }
            return true;
        }
    }
}
