package app;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.StateSet;

import com.iflytek.common.util.data.ConvertUtils;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.module.style.ComposingForeStyle;
import com.iflytek.inputmethod.service.data.module.style.MultiColorStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * The skin's bars and widgets read from their layout files (see LayoutFileLoader): the balloon,
 * the composing lines, the new-line area and the search candidate each from a file whose [LAYOUT]
 * section gives WIDTH, HEIGHT, BACKGROUND, TEXT_COLOR, TEXT_PRESSED_COLOR, TEXT_INVALID_COLOR (the
 * composing line's text the engine can't spell) and TEXT_SIZE; the
 * widgets from a file with one [WIDGET_&lt;id&gt;] section each, giving COLOR and PRESSED_COLOR.
 */
final class LayoutFileParts {

    private LayoutFileParts() {
    }

    /** The size and colours of a bar's [LAYOUT] section. */
    static final class BarStyle {
        final int width;
        final int height;
        final int backgroundColor;
        final int textColor;
        final int textPressedColor;
        final int textInvalidColor;
        final float textSize;

        private BarStyle(Map<String, String> layout) {
            width = ConvertUtils.getInt(layout.get("WIDTH"));
            height = ConvertUtils.getInt(layout.get("HEIGHT"));
            backgroundColor = LayoutFileData.parseColor(layout.get("BACKGROUND"), Color.WHITE);
            textColor = LayoutFileData.parseColor(layout.get("TEXT_COLOR"), Color.BLACK);
            textPressedColor = LayoutFileData.parseColor(layout.get("TEXT_PRESSED_COLOR"), textColor);
            textInvalidColor = LayoutFileData.parseColor(layout.get("TEXT_INVALID_COLOR"), textColor);
            textSize = ConvertUtils.getInt(layout.get("TEXT_SIZE"));
        }

        /** The bar of the file, or null when it has no [LAYOUT] section or no size. */
        static BarStyle parse(IniFile file) {
            Map<String, String> layout = file.getProperties(LayoutFileData.SECTION_LAYOUT);
            if (layout == null) {
                return null;
            }
            BarStyle style = new BarStyle(layout);
            return style.width > 0 && style.height > 0 ? style : null;
        }

        /** Sizes the grid to the bar, scaled by the matched ratios, over the bar's background. */
        <T extends Grid> T fill(T grid, float ratioX, float ratioY, float scaleX, float scaleY) {
            grid.initBounds(0, 0, width, height);
            grid.setBackground(new SingleColorDrawable(backgroundColor));
            grid.updateLoc(ratioX * scaleX, ratioY * scaleY);
            return grid;
        }

        MultiColorTextDrawable text(float ratioDrawable, float textRatio) {
            MultiColorTextDrawable text = new MultiColorTextDrawable();
            text.setTextSize(textSize * textRatio);
            text.addColor(new int[] {android.R.attr.state_pressed}, textPressedColor);
            text.addColor(StateSet.WILD_CARD, textColor);
            text.scale(ratioDrawable);
            return text;
        }
    }

    static final class Balloon extends BalloonData {
        private final BarStyle style;
        private float textRatio = 1.0f;

        Balloon(BarStyle style) {
            this.style = style;
        }

        @Override
        public Grid create(Context context, float ratioX, float ratioY, float ratioDrawable, float scaleX,
                float scaleY, boolean landscape, ISkin skin) {
            BalloonGrid grid = style.fill(new BalloonGrid(context), ratioX, ratioY, scaleX, scaleY);
            grid.setKeyForeground(style.text(ratioDrawable, textRatio));
            return grid;
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                boolean lowerCase, float textRatio) {
            this.textRatio = textRatio > 0 ? textRatio : 1.0f;
        }
    }

    static final class Composing extends ComposingData {
        private final BarStyle style;

        Composing(BarStyle style) {
            this.style = style;
        }

        @Override
        public ComposingGrid create(Context context, float ratioX, float ratioY, float ratioDrawable, float scaleX,
                float scaleY, boolean landscape, ISkin skin) {
            ComposingGrid grid = style.fill(new ComposingGrid(context), ratioX, ratioY, scaleX, scaleY);
            grid.setForeStyle(new ComposingForeStyle(style.textColor, style.textInvalidColor, style.textColor));
            return grid;
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                boolean lowerCase, float textRatio) {
            // The composing line's drawables are the plain colours create makes.
        }
    }

    static final class NewLine extends DataFactory {
        private final BarStyle style;
        private float textRatio = 1.0f;

        NewLine(BarStyle style) {
            this.style = style;
        }

        @Override
        public DataLayout create(Context context, float ratioX, float ratioY, float ratioDrawable, float scaleX,
                float scaleY, boolean landscape, ISkin skin) {
            DataLayout layout = style.fill(new DataLayout(context), ratioX, ratioY, scaleX, scaleY);
            layout.setKeyForeground(style.text(ratioDrawable, textRatio));
            return layout;
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                boolean lowerCase, float textRatio) {
            this.textRatio = textRatio > 0 ? textRatio : 1.0f;
        }
    }

    static final class SearchCandidate extends ConfigFactory {
        private final BarStyle style;
        private float textRatio = 1.0f;

        SearchCandidate(BarStyle style) {
            this.style = style;
        }

        @Override
        public DrawableGrid create(Context context, float ratioX, float ratioY, float ratioDrawable, float scaleX,
                float scaleY, boolean landscape, ISkin skin) {
            DrawableGrid grid = style.fill(new DrawableGrid(context), ratioX, ratioY, scaleX, scaleY);
            grid.setBackgroundDrawable(grid.getBackground());
            grid.setForegroundDrawable(style.text(ratioDrawable, textRatio));
            return grid;
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                boolean lowerCase, float textRatio) {
            this.textRatio = textRatio > 0 ? textRatio : 1.0f;
        }
    }

    /** A widget: a plain colour that turns to its pressed colour when pressed. */
    static final class Widget extends DrawableFactory2 {
        private final int color;
        private final int pressedColor;

        Widget(int color, int pressedColor) {
            this.color = color;
            this.pressedColor = pressedColor;
        }

        @Override
        public AbsDrawable create(float ratioDrawable, float scaleX, float scaleY, boolean landscape) {
            return LayoutFileData.pressableColor(color, pressedColor);
        }

        @Override
        public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
                boolean lowerCase, float textRatio) {
            // The widget's colours come from its file.
        }

        @Override
        public MultiColorStyle getColorStyle(ThemeDataManager theme) {
            return new MultiColorStyle(color, pressedColor);
        }

        @Override
        public void release() {
            // create makes each drawable anew, so nothing is held here.
        }
    }

    /** The widgets of the file's [WIDGET_<id>] sections by id; empty when it has none. */
    static SparseArray<DrawableFactory2> parseWidgets(IniFile file) {
        SparseArray<DrawableFactory2> widgets = new SparseArray<>();
        for (Map.Entry<String, HashMap<String, String>> entry : file.getAllProperties().entrySet()) {
            String name = entry.getKey();
            if (!name.startsWith("WIDGET_")) {
                continue;
            }
            try {
                widgets.put(Integer.parseInt(name.substring("WIDGET_".length()).trim()), widget(entry.getValue()));
            } catch (NumberFormatException e) {
                // a section without an id is no widget
            }
        }
        return widgets;
    }

    /** The skin's main widget, the file's [WIDGET] section; null when it has none. */
    static DrawableFactory2 parseMainWidget(IniFile file) {
        Map<String, String> section = file.getProperties("WIDGET");
        return section == null ? null : widget(section);
    }

    private static Widget widget(Map<String, String> section) {
        int color = LayoutFileData.parseColor(section.get("COLOR"), Color.WHITE);
        return new Widget(color, LayoutFileData.parseColor(section.get("PRESSED_COLOR"), color));
    }
}
