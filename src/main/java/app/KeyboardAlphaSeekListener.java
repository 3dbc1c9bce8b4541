package app;

import android.widget.SeekBar;

/**
 * The keyboard transparency bar: it holds 255 minus the alpha, and the alpha it stands for is
 * stored for the current theme and redrawn when the user lets go.
 */
final class KeyboardAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final FunctionKeyHandler handler;

    KeyboardAlphaSeekListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int alpha = 255 - seekBar.getProgress();
        SpeechConfig.setThemeAlpha(AlphaUtils.getCurrentThemeId(), alpha);
        if (handler.dataManager != null) {
            // The keyboard takes it at once, as when it starts (KmsInputViewModel.applyKeyboardSettings).
            handler.dataManager.setAlpha(DeviceCapability.isAlphaSupported()
                    ? AlphaUtils.toDeviceAlpha(alpha) : AlphaUtils.toPlainAlpha(alpha));
            handler.dataManager.getDispatcher().dispatch(1048576L, null);
        }
    }
}
