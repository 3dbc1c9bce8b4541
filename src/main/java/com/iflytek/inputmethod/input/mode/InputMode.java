package com.iflytek.inputmethod.input.mode;

/**
 * Read access to the current input mode. Each mode type is one bit (4 = method, 8 = panel,
 * 16 = layout, ...) and {@link #getMode(long)} returns the value stored for it.
 */
public interface InputMode {

    int getMode(long type);

    boolean isLandScape();

    boolean isSeparateKeyboard();

    boolean isSplitMode();

    /** The whole layout code (see LayoutType) of the current method, layout and panel. */
    int getLayout();

    int getKeyboardType();

    int getLanguage();

    int getInputLayoutEx();

    boolean isFullHcr();

    boolean isHalfHcr();

    boolean isSpeechKeyboardMode();

    boolean isSpeechMode();

    boolean isPinyinMode();

    boolean hasHardKeyboard();

    boolean hasFloatHardKeyboard();

    void addSimpleInputModeChangeListener(OnSimpleInputModeChangeListener listener);

    void removeSimpleInputModeChangeListener(OnSimpleInputModeChangeListener listener);
}
