package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.StateSet;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.service.data.interfaces.CustomCandLoadExtra;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One keyboard panel read from a layout file (see LayoutFileLoader). The [LAYOUT] section gives
 * the panel's ID, its WIDTH and HEIGHT in the units of the matched resolution, its BACKGROUND
 * colour, the keys' KEY_BACKGROUND, KEY_PRESSED and FUNC_BACKGROUND (keys with a negative code)
 * colours, TEXT_COLOR, TEXT_PRESSED_COLOR and TEXT_SIZE, and optionally GROUP_ID, the id of a grid
 * group (InputViewGroup) spanning the panel whose bounds views shown over it take; with
 * SCALE_GROUP=true it holds a ScaleGridGroup that hands the panel's text colours (TEXT_COLOR, and
 * TEXT_PRESSED_COLOR when selected) and its bounds, the panel above its keys, to such views (the menu). Each [KEY_...] section is one key:
 * RECT=left,top,right,bottom, CODE (a character's unicode value, or a function key's negative
 * code), TEXT (its label), and optionally ID and TEXT_SIZE. A key's touches become its action
 * (BaseKeyTouchHandler), of the type keyAction gives its code. A split keyboard's file (the
 * &lt;type&gt;_1.ini variant) gives the start half's keys as [KEY_...] and the end half's as
 * [END_KEY_...], each in its half's own place; the end half's keys stand in the panel's compact
 * grid, which the split keyboard's end half shows. An optional [CANDIDATE] section is the panel's
 * candidate row: RECT, COUNT items side by side in it (in ROWS lines, 1 by default), and optionally
 * TEXT_SIZE, FOCUS_COLOR (the focused candidate's text colour), MENU_CODE and MENU_TEXT, the code
 * and label of the menu key that leads the candidate bar the row shows while it has no candidates,
 * and LIST_CODE and LIST_TEXT, those of the key that stands last in the row while it shows
 * candidates (the expanded candidate list's). A speech panel's optional [SPEECH_TIP] section
 * (RECT, TEXT_SIZE) shows the speech state's title over its error, and [SPEECH_COMMAND] (RECT,
 * TEXT_SIZE) is the speech command row (SpeechCommandGroup, its text view 1265).
 */
class LayoutFileData extends LayoutAreaFactory {

    static final String SECTION_LAYOUT = "LAYOUT";
    static final String KEY_SECTION_PREFIX = "KEY_";
    static final String END_KEY_SECTION_PREFIX = "END_KEY_";

    static final class KeyData {
        final Rect rect;
        final int code;
        final String text;
        final int id;
        final float textSize;

        KeyData(Rect rect, int code, String text, int id, float textSize) {
            this.rect = rect;
            this.code = code;
            this.text = text;
            this.id = id;
            this.textSize = textSize;
        }
    }

    /** A key whose label follows the key wherever the key is laid out. */
    static final class LayoutKey extends AnchorView {

        private final Rect labelRect = new Rect();

        LayoutKey(Context context) {
            super(context);
        }

        @Override
        public void onBoundsChange(int left, int top, int right, int bottom) {
            labelRect.set(left, top, right, bottom);
        }
    }

    /**
     * The candidate row: each item (type 12, which the keyboard's candidate focus collects) shows
     * the decoder's candidate of its place and, tapped, chooses it (action type 5 with its index).
     * While there are no candidates the row is the candidate bar (showBar), if it has a menu key.
     * The items show a page of the candidates, from the first'th; with a list key, the last item
     * is that key while there are candidates.
     */
    static final class CandidateRow extends GridGroup {

        private final int menuCode;
        private final String menuText;
        private final int listCode;
        private final String listText;
        private int count;
        private int first;

        CandidateRow(Context context, int menuCode, String menuText, int listCode, String listText) {
            super(context);
            this.menuCode = menuCode;
            this.menuText = menuText;
            this.listCode = listCode;
            this.listText = listText;
            // The candidates' change, and the candidate line's refresh (the custom bar's items).
            setDataTypes(new long[] {1L, 1048576L});
        }

        @Override
        public void notifyInputDataChanged(long dataType, Object data) {
            super.notifyInputDataChanged(dataType, data);
            first = 0;
            show();
        }

        /** The decode result's index of the first candidate shown. */
        int first() {
            return first;
        }

        /** Shows the page so many pages on (back when negative); false when there is none. */
        boolean turnPage(int pages) {
            int next = first + pages * (getChildCount() - (listCode != 0 ? 1 : 0));
            if (next < 0 || next >= count) {
                return false;
            }
            first = next;
            show();
            return true;
        }

        private void show() {
            AttachInterface attach = getAttachInterface();
            DecodeResult result = attach instanceof InputAttachable
                    ? ((InputAttachable) attach).getInputData().getDecodeResult() : null;
            count = result != null ? result.getCandidateWordCount() : 0;
            int slots = getChildCount() - (listCode != 0 && count > 0 ? 1 : 0);
            for (int i = 0; i < getChildCount(); i++) {
                LayoutKey item = (LayoutKey) getChildAt(i);
                boolean candidate = i < slots && first + i < count;
                item.setVisible(candidate || i == slots);
                item.setType(i == slots ? 0 : 12);
                // Only a candidate holds the focus's mark; one that was focused and is now the list
                // or a bar key (the menu key) drops it.
                if (!candidate) {
                    item.setSelectedState(false);
                }
                if (i == slots) {
                    ((MultiColorTextDrawable) item.getForeground().second).setText(listText);
                    item.setKeyAction(0, keyAction(listCode, false));
                } else if (candidate) {
                    ((MultiColorTextDrawable) item.getForeground().second).setText(result.getCandidateWord(first + i).getWord());
                    item.setKeyAction(0, candidateAction(i));
                }
            }
            if (count == 0 && menuCode != 0) {
                showBar();
            }
            invalidate();
        }

        /**
         * With no candidates the row is the candidate bar: the menu key, then the custom candidate
         * bar's items (a bar item stands for the menu item of its key id: its name, and its key
         * code on a tap), as the skin's custom candidate data holds them now.
         */
        private void showBar() {
            Object service = ServiceLocator.getService(getContext(), "data_service");
            if (!(service instanceof ImeDataService) || ((ImeDataService) service).getCustomCand() == null) {
                return;
            }
            final List<MenuPanelItem> menu = new ArrayList<>();
            ((ImeDataService) service).getMenu().requestMenuData(1,
                    (keyboardType, type, separate, data) -> menu.addAll(((MenuData) data).iniMenuList.menuItems));
            ((ImeDataService) service).getCustomCand().load(new CustomCandLoadExtra(false), bar -> {
                if (count > 0) {
                    return;
                }
                List<MenuPanelItem> items = new ArrayList<>();
                if (menuCode != 0) {
                    MenuPanelItem menuKey = new MenuPanelItem();
                    menuKey.name = menuText;
                    menuKey.actionKey = menuCode;
                    items.add(menuKey);
                }
                for (int i = 0; bar != null && i < bar.getSelectItems().size(); i++) {
                    for (MenuPanelItem item : menu) {
                        if (item.id == bar.getSelectItems().get(i).getItemData().mKeyId) {
                            items.add(item);
                        }
                    }
                }
                for (int i = 0; i < getChildCount(); i++) {
                    LayoutKey key = (LayoutKey) getChildAt(i);
                    key.setType(0);
                    key.setVisible(i < items.size());
                    if (i < items.size()) {
                        ((MultiColorTextDrawable) key.getForeground().second).setText(items.get(i).getName());
                        key.setKeyAction(0, keyAction(items.get(i).getActionKey(), false));
                    }
                }
                invalidate();
            });
        }
    }

    /**
     * The speech panel's tip: the speech state's title (请说话 while listening, 没有听清，请再说一遍
     * after a recognition that heard nothing) in its first label and its error in its second, on
     * the speech text's change (128) and when a speech panel shows (536870912).
     */
    static final class SpeechTip extends GridGroup {

        SpeechTip(Context context) {
            super(context);
            setDataTypes(new long[] {128L, 536870912L});
        }

        @Override
        public void notifyInputDataChanged(long dataType, Object data) {
            super.notifyInputDataChanged(dataType, data);
            AttachInterface attach = getAttachInterface();
            ISpeechData speech = attach instanceof InputAttachable
                    ? ((InputAttachable) attach).getInputData().getSpeechData() : null;
            if (speech instanceof SpeechPanelState) {
                SpeechPanelState state = (SpeechPanelState) speech;
                ((TextDrawable) ((LayoutKey) getChildAt(0)).getForeground().second).setText(state.getSpeechTitle());
                ((TextDrawable) ((LayoutKey) getChildAt(1)).getForeground().second).setText(state.getSpeechError());
                invalidate();
            }
        }
    }

    /** A candidate item's action: choose the candidate of its place. */
    private static KeyAction candidateAction(int index) {
        KeyAction action = KeyAction.create(5, 0);
        action.setIndex(index);
        return action;
    }

    final int id;
    final int groupId;
    final boolean scaleGroup;
    final int width;
    final int height;
    final int backgroundColor;
    final int keyColor;
    final int keyPressedColor;
    final int functionColor;
    final int textColor;
    final int textPressedColor;
    final List<KeyData> keys;
    final List<KeyData> endKeys;
    Rect candidateRect;
    int candidateCount;
    float candidateTextSize;
    int candidateFocusColor;
    int candidateRows;
    int candidateMenuCode;
    String candidateMenuText;
    int candidateListCode;
    String candidateListText;
    Rect speechTipRect;
    float speechTipTextSize;
    Rect speechCommandRect;
    float speechCommandTextSize;

    /** Set by the loader: the panel is a digit panel (LayoutType.isDigitPanel), whose digits are typed. */
    boolean digitPanel;
    private boolean lowerCase;
    private float textRatio = 1.0f;

    private LayoutFileData(Map<String, String> layout, List<KeyData> keys, List<KeyData> endKeys) {
        id = parseInt(layout.get("ID"), 0);
        groupId = parseInt(layout.get("GROUP_ID"), 0);
        scaleGroup = Boolean.parseBoolean(layout.get("SCALE_GROUP"));
        width = parseInt(layout.get("WIDTH"), 0);
        height = parseInt(layout.get("HEIGHT"), 0);
        backgroundColor = parseColor(layout.get("BACKGROUND"), Color.LTGRAY);
        keyColor = parseColor(layout.get("KEY_BACKGROUND"), Color.WHITE);
        keyPressedColor = parseColor(layout.get("KEY_PRESSED"), Color.GRAY);
        functionColor = parseColor(layout.get("FUNC_BACKGROUND"), keyColor);
        textColor = parseColor(layout.get("TEXT_COLOR"), Color.BLACK);
        textPressedColor = parseColor(layout.get("TEXT_PRESSED_COLOR"), textColor);
        this.keys = keys;
        this.endKeys = endKeys;
    }

    /** The panel of the file, or null when it has no [LAYOUT] section or no size. */
    static LayoutFileData parse(IniFile file) {
        Map<String, String> layout = file.getProperties(SECTION_LAYOUT);
        if (layout == null) {
            return null;
        }
        float textSize = parseFloat(layout.get("TEXT_SIZE"), 0);
        List<KeyData> keys = new ArrayList<>();
        List<KeyData> endKeys = new ArrayList<>();
        for (Map.Entry<String, java.util.HashMap<String, String>> entry : file.getAllProperties().entrySet()) {
            boolean end = entry.getKey().startsWith(END_KEY_SECTION_PREFIX);
            if (!end && !entry.getKey().startsWith(KEY_SECTION_PREFIX)) {
                continue;
            }
            Map<String, String> key = entry.getValue();
            Rect rect = parseRect(key.get("RECT"));
            if (rect == null) {
                continue;
            }
            (end ? endKeys : keys).add(new KeyData(rect, parseInt(key.get("CODE"), 0), key.get("TEXT"),
                    parseInt(key.get("ID"), 0), parseFloat(key.get("TEXT_SIZE"), textSize)));
        }
        // Keys in reading order: row by row, left to right.
        Collections.sort(keys, (a, b) -> a.rect.top != b.rect.top ? a.rect.top - b.rect.top : a.rect.left - b.rect.left);
        Collections.sort(endKeys, (a, b) -> a.rect.top != b.rect.top ? a.rect.top - b.rect.top : a.rect.left - b.rect.left);
        LayoutFileData data = new LayoutFileData(layout, keys, endKeys);
        Map<String, String> candidate = file.getProperties("CANDIDATE");
        if (candidate != null) {
            data.candidateRect = parseRect(candidate.get("RECT"));
            data.candidateCount = parseInt(candidate.get("COUNT"), 0);
            data.candidateTextSize = parseFloat(candidate.get("TEXT_SIZE"), textSize);
            data.candidateFocusColor = parseColor(candidate.get("FOCUS_COLOR"), data.textPressedColor);
            data.candidateMenuCode = parseInt(candidate.get("MENU_CODE"), 0);
            data.candidateMenuText = candidate.get("MENU_TEXT");
            data.candidateRows = Math.max(1, parseInt(candidate.get("ROWS"), 1));
            data.candidateListCode = parseInt(candidate.get("LIST_CODE"), 0);
            data.candidateListText = candidate.get("LIST_TEXT");
        }
        Map<String, String> tip = file.getProperties("SPEECH_TIP");
        if (tip != null) {
            data.speechTipRect = parseRect(tip.get("RECT"));
            data.speechTipTextSize = parseFloat(tip.get("TEXT_SIZE"), textSize);
        }
        Map<String, String> command = file.getProperties("SPEECH_COMMAND");
        if (command != null) {
            data.speechCommandRect = parseRect(command.get("RECT"));
            data.speechCommandTextSize = parseFloat(command.get("TEXT_SIZE"), textSize);
        }
        return data.width > 0 && data.height > 0 ? data : null;
    }

    @Override
    public LayoutArea create(Context context, float ratioX, float ratioY, float ratioDrawable,
            int screenWidth, float scaleX, float scaleY, boolean landscape, ISkin skin, boolean extra) {
        // The panel is built for the screen (the matched resolution's ratios): later scales (the
        // height step, a changed screen width) start from there.
        LayoutArea area = new LayoutArea(context, Math.round(width * ratioX * scaleX));
        area.setID(id);
        area.initBounds(0, 0, width, height);
        area.setBackground(new SingleColorDrawable(backgroundColor));
        // The keys stand in the panel's keyboard grid, the view the keyboard shows.
        CandidateGridView keyboard = keyboard(context, keys, ratioDrawable);
        area.addGrid(keyboard);
        if (groupId != 0) {
            InputViewGroup group = new InputViewGroup(context);
            group.setID(groupId);
            group.initBounds(0, 0, width, height);
            keyboard.addGrid(group);
            if (scaleGroup) {
                // The menu takes the scale group's bounds: the panel above its keys, which stay free to touch.
                int top = height;
                for (KeyData key : keys) {
                    top = Math.min(top, key.rect.top);
                }
                ScaleGridGroup scale = new ScaleGridGroup(context);
                scale.initBounds(0, 0, width, top);
                MultiColorTextDrawable text = new MultiColorTextDrawable("");
                text.addColor(KeyState.SELECTED_SET, textPressedColor);
                text.addColor(StateSet.WILD_CARD, textColor);
                scale.setKeyForeground(text);
                group.addGrid(scale);
            }
        }
        if (candidateRect != null && candidateCount > 0) {
            CandidateRow row = new CandidateRow(context, candidateMenuCode, candidateMenuText,
                    candidateListCode, candidateListText);
            row.initBounds(candidateRect);
            int perLine = (candidateCount + candidateRows - 1) / candidateRows;
            int itemWidth = candidateRect.width() / perLine;
            int itemHeight = candidateRect.height() / candidateRows;
            for (int i = 0; i < candidateCount; i++) {
                LayoutKey item = new LayoutKey(context);
                item.setType(12);
                int left = candidateRect.left + i % perLine * itemWidth;
                int top = candidateRect.top + i / perLine * itemHeight;
                item.initBounds(left, top, left + itemWidth, top + itemHeight);
                item.setBackground(keyBackground(backgroundColor));
                item.setKeyAction(0, candidateAction(i));
                BaseKeyTouchHandler touch = new BaseKeyTouchHandler();
                touch.anchor = item;
                touch.touchHelper = TouchHandlerFactory.create(touch);
                item.setOnGridTouchEventListener(touch);
                MultiColorTextDrawable label = new MultiColorTextDrawable("");
                label.setTextSize(candidateTextSize * textRatio);
                label.addColor(KeyState.SELECTED_SET, candidateFocusColor);
                label.addColor(StateSet.WILD_CARD, textColor);
                label.scale(ratioDrawable);
                item.setForeground(new Pair<>(item.labelRect, (AbsDrawable) label));
                item.setVisible(false);
                row.addGrid(item);
            }
            keyboard.addGrid(row);
        }
        if (speechTipRect != null) {
            SpeechTip tip = new SpeechTip(context);
            tip.initBounds(speechTipRect);
            Rect title = new Rect(speechTipRect);
            title.bottom = title.centerY();
            tip.addGrid(label(context, title, 0, speechTipTextSize, ratioDrawable));
            tip.addGrid(label(context, new Rect(title.left, title.bottom, title.right, speechTipRect.bottom), 0,
                    speechTipTextSize, ratioDrawable));
            keyboard.addGrid(tip);
        }
        if (speechCommandRect != null) {
            SpeechCommandGroup command = new SpeechCommandGroup(context);
            command.initBounds(speechCommandRect);
            command.addGrid(label(context, speechCommandRect, 1265, speechCommandTextSize, ratioDrawable));
            keyboard.addGrid(command);
        }
        if (!endKeys.isEmpty()) {
            CandidateGridView end = keyboard(context, endKeys, ratioDrawable);
            end.updateLoc(ratioX * scaleX, ratioY * scaleY);
            keepBounds(end);
            area.setCompactTopView(end);
        }
        area.updateLoc(ratioX * scaleX, ratioY * scaleY);
        keepBounds(area);
        return area;
    }

    /** The grid's bounds and those of the grids in it are those that later scales start from. */
    private static void keepBounds(Grid grid) {
        grid.initBounds(grid.getBounds());
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            keepBounds(((GridGroup) grid).getChildAt(i));
        }
    }

    /** A keyboard grid holding the keys. */
    private CandidateGridView keyboard(Context context, List<KeyData> keys, float ratioDrawable) {
        CandidateGridView keyboard = new CandidateGridView(context);
        keyboard.initBounds(0, 0, width, height);
        // The keyboard's key element holds the keys' text colours; the main colour is taken from it.
        ImeKeyElement element = new ImeKeyElement();
        MultiColorTextDrawable textColors = new MultiColorTextDrawable();
        textColors.addColor(new int[] {android.R.attr.state_pressed}, textPressedColor);
        textColors.addColor(StateSet.WILD_CARD, textColor);
        element.setKeyForeground(textColors);
        keyboard.setGridInfo(element);
        for (KeyData data : keys) {
            LayoutKey key = new LayoutKey(context);
            key.setID(data.id);
            key.initBounds(data.rect);
            key.setBackground(keyBackground(data.code < 0 ? functionColor : keyColor));
            key.setKeyAction(0, keyAction(data.code, digitPanel));
            BaseKeyTouchHandler touch = new BaseKeyTouchHandler();
            touch.anchor = key;
            touch.touchHelper = TouchHandlerFactory.create(touch);
            key.setOnGridTouchEventListener(touch);
            if (data.text != null && !data.text.isEmpty()) {
                boolean letter = data.code > 0 && Character.isLetter(data.code);
                MultiColorTextDrawable label = new MultiColorTextDrawable(
                        lowerCase && letter ? data.text.toLowerCase() : data.text);
                label.setTextSize(data.textSize * textRatio);
                label.addColor(new int[] {android.R.attr.state_pressed}, textPressedColor);
                label.addColor(StateSet.WILD_CARD, textColor);
                label.scale(ratioDrawable);
                key.setForeground(new Pair<>(key.labelRect, (AbsDrawable) label));
            }
            keyboard.addGrid(key);
        }
        return keyboard;
    }

    /** A text that takes no touch, in the panel's text colour. */
    private LayoutKey label(Context context, Rect rect, int id, float textSize, float ratioDrawable) {
        LayoutKey label = new LayoutKey(context);
        label.setID(id);
        label.initBounds(rect);
        MultiColorTextDrawable text = new MultiColorTextDrawable("");
        text.setTextSize(textSize * textRatio);
        text.addColor(StateSet.WILD_CARD, textColor);
        text.scale(ratioDrawable);
        label.setForeground(new Pair<>(label.labelRect, (AbsDrawable) text));
        return label;
    }

    /**
     * The key's action with the type the key dispatcher routes by: a negative code is a function
     * key (3), a latin letter, or a digit off a digit panel, a spelling key for the decoder (2), any
     * other character (a digit panel's digit too) is committed as text (0).
     */
    static KeyAction keyAction(int code, boolean digitPanel) {
        if (code < 0) {
            return KeyAction.create(3, code);
        }
        if (code < 128 && Character.isLetterOrDigit(code) && !(digitPanel && Character.isDigit(code))) {
            return KeyAction.create(2, code);
        }
        KeyAction action = KeyAction.create(0, code);
        action.setText(new String(Character.toChars(code)));
        return action;
    }

    private AbsDrawable keyBackground(int color) {
        return pressableColor(color, keyPressedColor);
    }

    /** A plain colour that turns to pressedColor while pressed. */
    static MultiStateDrawable pressableColor(int color, int pressedColor) {
        MultiStateDrawable drawable = new MultiStateDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, new SingleColorDrawable(pressedColor));
        drawable.addState(StateSet.WILD_CARD, new SingleColorDrawable(color));
        return drawable;
    }

    /** The panel's drawables are plain colours made by create; init keeps the theme's text settings. */
    @Override
    public void init(Context context, IDrawableLoader drawableLoader, boolean landscape, ThemeDataManager theme,
            boolean lowerCase, float textRatio) {
        this.lowerCase = lowerCase;
        this.textRatio = textRatio > 0 ? textRatio : 1.0f;
    }

    @Override
    public boolean isEmpty() {
        return keys.isEmpty() && endKeys.isEmpty();
    }

    @Override
    public void releaseDrawables() {
        // create makes each panel's drawables anew, so nothing is held here.
    }

    private static Rect parseRect(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            Rect rect = new Rect(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
            return rect.isEmpty() ? null : rect;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static float parseFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static int parseColor(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
