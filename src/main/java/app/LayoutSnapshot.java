package app;

import com.iflytek.inputmethod.common.view.widget.GridHierarchyEncoder;

import java.util.Map;

/**
 * The main keyboard panels built so far, with the input mode, language, ui mode, layout, skin and
 * theme they were built for, as written to a layout snapshot file.
 */
public class LayoutSnapshot {

    private final int inputMode;
    private final int languageId;
    private final int uiMode;
    private final int layoutId;
    private final String skinName;
    private final String themeName;
    private final Map<Integer, LayoutArea> portraitLayouts;
    private final Map<Integer, LayoutArea> landscapeLayouts;

    public LayoutSnapshot(int inputMode, int languageId, int uiMode, int layoutId, String skinName,
            String themeName, Map<Integer, LayoutArea> portraitLayouts, Map<Integer, LayoutArea> landscapeLayouts) {
        this.inputMode = inputMode;
        this.languageId = languageId;
        this.uiMode = uiMode;
        this.layoutId = layoutId;
        this.skinName = skinName;
        this.themeName = themeName;
        this.portraitLayouts = portraitLayouts;
        this.landscapeLayouts = landscapeLayouts;
    }

    /** Writes the header values, then the portrait panels and the landscape panels by layout type. */
    public void writeTo(GridHierarchyEncoder encoder) {
        encoder.addProperty("inputMode", inputMode);
        encoder.addProperty("languageId", languageId);
        encoder.addProperty("uiMode", uiMode);
        encoder.addProperty("layoutId", layoutId);
        encoder.addProperty("skinName", skinName);
        encoder.addProperty("themeName", themeName);
        writeLayouts(encoder, "portrait", portraitLayouts);
        writeLayouts(encoder, "landscape", landscapeLayouts);
    }

    private static void writeLayouts(GridHierarchyEncoder encoder, String orientation, Map<Integer, LayoutArea> layouts) {
        encoder.addProperty(orientation, layouts.size());
        for (Map.Entry<Integer, LayoutArea> entry : layouts.entrySet()) {
            encoder.addProperty("layoutType", entry.getKey());
            encoder.encodeGrid(entry.getValue());
        }
    }
}
