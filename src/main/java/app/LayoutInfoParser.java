/*
 * Reads the layout info from layoutinfo.ini in the assets into a LayoutInfo. parse registers that
 * path under type 1 and asks the frame for the LAYOUT_INFO section. The frame hands each name and
 * value to LayoutInfoDataParser, which fills the LayoutInfo made in newParserData and gives it
 * back through obtainResult. Lines it cannot read are answered with false and leave the info as it
 * was.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

import java.io.File;

/**
 * Reads layout/layoutinfo.ini from the assets. Its [LAYOUT_INFO] section gives DEFAULT_RES, the
 * RESOLUTION list, CURRENT_SET, and one LAYOUT_SET_<id> line per layout set listing the layout
 * types the set supports ("LAYOUT_SET_0=1,2,3").
 */
public class LayoutInfoParser extends PropFileParseFrame {

    public static final String layoutInfoPath = "layout" + File.separator + "layoutinfo.ini";

    private static final int TYPE_LAYOUT_INFO = 1;
    private static final String SECTION = "LAYOUT_INFO";
    private static final String SET_PREFIX = "LAYOUT_SET_";

    private final Context context;

    public LayoutInfoParser(Context context) {
        this.context = context;
    }

    /** The layout info, or null when the file or its section is missing. */
    public LayoutInfo parse() {
        clearAllMiddleData();
        clearAllPasedData();
        unRegisteParserSearchPath();
        registeParserSearchPath(TYPE_LAYOUT_INFO, layoutInfoPath);
        return (LayoutInfo) getParserResult(TYPE_LAYOUT_INFO, SECTION);
    }

    @Override
    public void registerAllDataParser() {
        registeDataParser(TYPE_LAYOUT_INFO, new LayoutInfoDataParser());
    }

    @Override
    public boolean isFilesInAssets() {
        return true;
    }

    @Override
    public Context getApplacationContext() {
        return context;
    }

    static class LayoutInfoDataParser extends AbsComplexDataParser {

        private LayoutInfo info;

        @Override
        public Object obtainResult() {
            return info;
        }

        @Override
        public void newPreParser() {
        }

        @Override
        public void newParserData() {
            info = new LayoutInfo();
        }

        @Override
        public boolean parserProperty(String name, String value) {
            // A null name or value is refused before trim could throw on it.
            if (name == null || value == null) {
                return false;
            }
            // Keys are trimmed and upper-cased, so " resolution " matches RESOLUTION; values are
            // trimmed in each branch.
            String key = name.trim().toUpperCase();
            try {
                if (key.equals("DEFAULT_RES")) {
                    info.setDefaultRes(value.trim());
                } else if (key.equals("RESOLUTION")) {
                    // "480, 720" gives {"480", "720"}; empty pieces between two commas stay as
                    // empty strings.
                    String[] parts = value.split(",");
                    for (int i = 0; i < parts.length; i++) {
                        parts[i] = parts[i].trim();
                    }
                    info.setResolution(parts);
                } else if (key.equals("CURRENT_SET")) {
                    info.setCurrentLayoutSetID(Integer.parseInt(value.trim()));
                } else if (key.startsWith(SET_PREFIX)) {
                    // "LAYOUT_SET_3" gives id 3; a suffix that is not a number throws, and the
                    // line is refused.
                    int id = Integer.parseInt(key.substring(SET_PREFIX.length()));
                    String[] parts = value.split(",");
                    int[] tags = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        // One bad tag, as in "1,x", throws before putLayoutSet runs, so that set
                        // is not stored at all.
                        tags[i] = Integer.parseInt(parts[i].trim());
                    }
                    info.putLayoutSet(new LayoutInfo.LayoutSet(id, tags));
                } else {
                    return false;
                }
            } catch (NumberFormatException e) {
                // Only number errors are caught here; values stored by earlier lines stay in the
                // info.
                return false;
            }
            return true;
        }
    }
}
