/*
 * A plain holder for the values read from a theme's info file, with a getter and a setter for each
 * field. No method checks, converts or links one field to another. Every field starts at its Java
 * default (null, 0 or false), except themeAlaph, which starts at 255; a reader that never calls a
 * setter sees those values. Arrays are stored and returned as the same reference, so a caller that
 * changes a returned array changes the one this object holds.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * What a theme's info file says about the theme: its id, name and versions, where it comes from,
 * the screen sizes it has resources for, and which of the default offsets and features it takes.
 */
public class ThemeInfo {

    private String themeID;
    private String themeName;
    /**
     * Versions are held as floats and both start at 0, so a theme whose info sets neither reads as
     * version 0.0, and versions are compared as numbers.
     */
    private float themeVersion;
    private float protocalVersion;
    /** 0: ordinary theme, 1 and 2: themes converted from other sources (2: the dianhua kind). */
    private int themeFrom;
    /** 2: a dynamic (carousel) theme. */
    private int dynamic;
    /**
     * Starts at 255, not 0, so an info that never sets it keeps 255. setThemeAlaph stores any int
     * as given, so a value outside 0 to 255 passes through unchanged.
     */
    private int themeAlaph = 255;
    private String defaultRes;
    /**
     * Null until setResolution is called. No code here checks that defaultRes is one of these
     * entries.
     */
    private String[] resolution;
    private boolean multiTheme;
    private String[] attachedScenes;
    private boolean supporInnertLayout;
    private boolean supportCustomCand;
    private boolean needSave;
    private boolean needLowerCaseForOldTheme;
    /**
     * The four offset flags are independent and all start false. Nothing here derives one from
     * another, so each must be set on its own.
     */
    private boolean useDefaultOffset;
    private boolean useDefaultSogoOffset;
    private boolean useDefaultLanguageOffset;
    private boolean useDefaultSplitOffset;
    private boolean supportBigBgStretch;
    private boolean enableEffects;
    /**
     * Kept as unparsed text and null until set; turning it into a number is left to whoever reads
     * it.
     */
    private String startAnimInterval;

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public float getThemeVersion() {
        return themeVersion;
    }

    public void setThemeVersion(float themeVersion) {
        this.themeVersion = themeVersion;
    }

    public float getProtocalVersion() {
        return protocalVersion;
    }

    public void setProtocalVersion(float protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public int getThemeFrom() {
        return themeFrom;
    }

    public void setThemeFrom(int themeFrom) {
        this.themeFrom = themeFrom;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getThemeAlaph() {
        return themeAlaph;
    }

    public void setThemeAlaph(int themeAlaph) {
        this.themeAlaph = themeAlaph;
    }

    public String getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(String defaultRes) {
        this.defaultRes = defaultRes;
    }

    public String[] getResolution() {
        return resolution;
    }

    public void setResolution(String[] resolution) {
        this.resolution = resolution;
    }

    public boolean isMultiTheme() {
        return multiTheme;
    }

    public void setMultiTheme(boolean multiTheme) {
        this.multiTheme = multiTheme;
    }

    public String[] getAttachedScenes() {
        return attachedScenes;
    }

    public void setAttachedScenes(String[] attachedScenes) {
        this.attachedScenes = attachedScenes;
    }

    public boolean isSupporInnertLayout() {
        return supporInnertLayout;
    }

    public void setSupporInnertLayout(boolean supporInnertLayout) {
        this.supporInnertLayout = supporInnertLayout;
    }

    public boolean isSupportCustomCand() {
        return supportCustomCand;
    }

    /**
     * The setter is named setIsSupportCustomCand while the getter is isSupportCustomCand, so code
     * that looks for a setter named setSupportCustomCand will not find this one.
     */
    public void setIsSupportCustomCand(boolean supportCustomCand) {
        this.supportCustomCand = supportCustomCand;
    }

    public boolean isNeedSave() {
        return needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public boolean isNeedLowerCaseForOldTheme() {
        return needLowerCaseForOldTheme;
    }

    public void setNeedLowerCaseForOldTheme(boolean needLowerCaseForOldTheme) {
        this.needLowerCaseForOldTheme = needLowerCaseForOldTheme;
    }

    public boolean isUseDefaultOffset() {
        return useDefaultOffset;
    }

    public void setUseDefaultOffset(boolean useDefaultOffset) {
        this.useDefaultOffset = useDefaultOffset;
    }

    public boolean isUseDefaultSogoOffset() {
        return useDefaultSogoOffset;
    }

    public void setUseDefaultSogoOffset(boolean useDefaultSogoOffset) {
        this.useDefaultSogoOffset = useDefaultSogoOffset;
    }

    public boolean isUseDefaultLanguageOffset() {
        return useDefaultLanguageOffset;
    }

    public void setUseDefaultLanguageOffset(boolean useDefaultLanguageOffset) {
        this.useDefaultLanguageOffset = useDefaultLanguageOffset;
    }

    public boolean isUseDefaultSplitOffset() {
        return useDefaultSplitOffset;
    }

    public void setUseDefaultSplitOffset(boolean useDefaultSplitOffset) {
        this.useDefaultSplitOffset = useDefaultSplitOffset;
    }

    public boolean isSupportBigBgStretch() {
        return supportBigBgStretch;
    }

    public void setSupportBigBgStretch(boolean supportBigBgStretch) {
        this.supportBigBgStretch = supportBigBgStretch;
    }

    public String getStartAnimInterval() {
        return startAnimInterval;
    }

    public void setStartAnimInterval(String startAnimInterval) {
        this.startAnimInterval = startAnimInterval;
    }

    /** Whether the theme plays special effects (its effects config) over the keyboard. */
    public boolean isEnableEffects() {
        return enableEffects;
    }

    public void setEnableEffects(boolean enableEffects) {
        this.enableEffects = enableEffects;
    }
}
