/*
 * Holds one parsed theme as maps keyed by int id, with skin entries and built-in entries kept in
 * separate maps that the needSkin flag chooses between. Parsers fill it through the put and set
 * methods; lookups go straight to the chosen SparseArray and give null for an absent id.
 * getThemeStyle stamps the stored style object with its origin before handing it out, and clear
 * releases the style drawables and empties the maps.
 */
package app;

import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;
import com.iflytek.inputmethod.service.data.module.animation.AnimationStyleData;
import com.iflytek.inputmethod.service.data.module.style.BaseStyleData;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyData;

/**
 * The parsed data of one theme: its styles and offsets (skin ones and built-in ones, by id), its
 * animation styles, key infos, and the sound, carousel and assistant-animation data read beside
 * them.
 */
public class ThemeStyleData {
    /**
     * Each kind has a skin map and a built-in map; the same id may sit in both without mixing,
     * since every style and offset put or get picks one map by needSkin.
     */
    private final SparseArray<BaseStyleData> skinStyles = new SparseArray<>();
    private final SparseArray<BaseStyleData> innerStyles = new SparseArray<>();
    private final SparseArray<int[]> skinOffsets = new SparseArray<>();
    private final SparseArray<int[]> innerOffsets = new SparseArray<>();
    private final SparseArray<BaseStyleData> customCandStyles = new SparseArray<>();
    private final SparseArray<AnimationStyleData> animationStyles = new SparseArray<>();
    private final SparseArray<SparseArray<AnimationStyleData>> groupAnimationStyles = new SparseArray<>();
    private final SparseArray<KeyInfo> keyInfos = new SparseArray<>();

    private boolean letterLowerCase;
    /**
     * Starts at 1.0; no method in this class changes it.
     */
    private float themeTextRatio = 1.0f;
    private SoundEggData soundEggData;
    private SoundKeyData soundKeyData;
    private CarouselData carouselData;
    private AnimPlan animPlan;
    private ThemeStyleData defaultOffsetStyle;
    private OffsetData defaultOffsetData;
    private SkinEffectsConfig skinEffectsConfig;
    private String styleFromArg;
    private int screenSize;
    private String offsetConfigName;
    /**
     * All three stay 1.0 until setLayoutScale; ThemeDataBuilder passes the same value for each, or
     * 1.0 when its scale is not a positive finite number.
     */
    private float screenScale = 1.0f;
    private float offsetXScale = 1.0f;
    private float offsetYScale = 1.0f;

    /** Puts a skin style (needSkin true) or a built-in one under the id. */
    public void putStyle(int styleId, BaseStyleData style, boolean needSkin) {
        (needSkin ? skinStyles : innerStyles).put(styleId, style);
    }

    public SparseArray<BaseStyleData> getStyles(boolean needSkin) {
        return needSkin ? skinStyles : innerStyles;
    }

    /** Puts the offset values of an id, skin ones (needSkin true) or built-in ones. */
    public void putOffset(int offsetId, int[] offset, boolean needSkin) {
        (needSkin ? skinOffsets : innerOffsets).put(offsetId, offset);
    }

    /**
     * Found by offsetId alone in the map chosen by needSkin; null when that id has no offset.
     */
    public int[] getOffset(int offsetId, int keyCode, int imeState, boolean needSkin) {
        return (needSkin ? skinOffsets : innerOffsets).get(offsetId);
    }

    /**
     * The style of the id; the second value is the key state it was asked for. Null when the id
     * is -1 or has no style.
     */
    public Pair<BaseStyleData, Integer> getThemeStyle(int styleId, int keyCode, int keyState, int imeState, boolean needSkin) {
        if (styleId == -1) {
            return null;
        }
        BaseStyleData style = getStyles(needSkin).get(styleId);
        if (style == null) {
            return null;
        }
        // The stored object itself is stamped, not a copy: 1 for skin and 0 for built-in, plus the
        // current styleFromArg, so every holder of that style sees the values of the latest call.
        style.setStyleFrom(needSkin ? 1 : 0);
        style.setStyleFromArg(styleFromArg);
        // keyState is passed through unchanged; for example, style id 5 in the skin map asked for
        // with keyState 2 gives (that style, 2).
        return new Pair<>(style, keyState);
    }

    public BaseStyleData getCustomCandStyle(int styleId) {
        return customCandStyles.get(styleId);
    }

    public AnimationStyleData getAnimationStyle(int animType, int keyState, int imeState) {
        return animationStyles.get(animType);
    }

    public SparseArray<AnimationStyleData> getGroupAnimationStyle(int animGroupType, int keyState) {
        return groupAnimationStyles.get(animGroupType);
    }

    /**
     * Looked up by keyCode alone; null when the theme defined no info for that key.
     */
    public KeyInfo getKeyInfo(int keyCode, int imeState) {
        return keyInfos.get(keyCode);
    }

    public boolean isLetterLowerCase() {
        return letterLowerCase;
    }

    public void setLetterLowerCase(boolean letterLowerCase) {
        this.letterLowerCase = letterLowerCase;
    }

    public float getThemeTextRatio() {
        return themeTextRatio;
    }

    public SoundEggData getSoundEggData() {
        return soundEggData;
    }

    public void setSoundEggData(SoundEggData soundEggData) {
        this.soundEggData = soundEggData;
    }

    public SoundKeyData getSoundKeyData() {
        return soundKeyData;
    }

    public void setSoundKeyData(SoundKeyData soundKeyData) {
        this.soundKeyData = soundKeyData;
    }

    public CarouselData getCarouselData() {
        return carouselData;
    }

    public void setCarouselData(CarouselData carouselData) {
        this.carouselData = carouselData;
    }

    public AnimPlan getAnimPlan() {
        return animPlan;
    }

    public void setAnimPlan(AnimPlan animPlan) {
        this.animPlan = animPlan;
    }

    /**
     * Another ThemeStyleData held for default offsets; it is only set here and is dropped by
     * clear.
     */
    public void setDefaultOffsetStyle(ThemeStyleData defaultOffsetStyle) {
        this.defaultOffsetStyle = defaultOffsetStyle;
    }

    public OffsetData getDefaultOffsetData() {
        return defaultOffsetData;
    }

    public void setDefaultOffsetData(OffsetData defaultOffsetData) {
        this.defaultOffsetData = defaultOffsetData;
    }

    public SkinEffectsConfig getSkinEffectsConfig() {
        return skinEffectsConfig;
    }

    public String getStyleFromArg() {
        return styleFromArg;
    }

    public void setStyleFromArg(String styleFromArg) {
        this.styleFromArg = styleFromArg;
    }

    /** The smaller screen side the theme was parsed for, and the offset config it used. */
    public void setScreenInfo(int screenSize, String offsetConfigName) {
        this.screenSize = screenSize;
        this.offsetConfigName = offsetConfigName;
    }

    /**
     * Each scale is stored exactly as given, with no range check.
     */
    public void setLayoutScale(float screenScale, float offsetXScale, float offsetYScale) {
        this.screenScale = screenScale;
        this.offsetXScale = offsetXScale;
        this.offsetYScale = offsetYScale;
    }

    /** Drops every style, offset and the drawables the styles hold. */
    public void clear() {
        // Drawables are released while the styles are still reachable; clearing the maps first
        // would leave no way to reach them.
        for (int i = 0; i < skinStyles.size(); i++) {
            skinStyles.valueAt(i).clearDrawable();
        }
        for (int i = 0; i < innerStyles.size(); i++) {
            innerStyles.valueAt(i).clearDrawable();
        }
        skinStyles.clear();
        innerStyles.clear();
        skinOffsets.clear();
        innerOffsets.clear();
        // Only skin and built-in styles get clearDrawable; custom candidate and animation styles
        // are just removed from their maps.
        customCandStyles.clear();
        animationStyles.clear();
        groupAnimationStyles.clear();
        keyInfos.clear();
        soundEggData = null;
        soundKeyData = null;
        carouselData = null;
        animPlan = null;
        defaultOffsetStyle = null;
        // letterLowerCase, the text ratio, the scales, the screen info, styleFromArg and the
        // effects config are not reset here.
        defaultOffsetData = null;
    }
}
