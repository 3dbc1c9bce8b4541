package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The handwriting settings of the keyboard: the recognition manner (single characters or
 * continuous writing) and the wait before a written character is recognized. Each change is
 * stored and given to the decoder at once.
 */
final class HandwritingSettingView extends LinearLayout {

    /** The longest wait the bar offers, in steps of 100 ms. */
    private static final int MAX_DELAY_STEPS = 10;

    private final SmartDecode smartDecode;
    private final ActionHandler actionHandler;

    HandwritingSettingView(Context context, SmartDecode smartDecode, ActionHandler actionHandler) {
        super(context);
        this.smartDecode = smartDecode;
        this.actionHandler = actionHandler;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.handwriting_setting_view, this, true);

        RadioGroup manner = findViewById(R.id.hcr_recog_manner);
        manner.check(Settings.getHcrRecgManner() == 1 ? R.id.hcr_manner_continuous : R.id.hcr_manner_single);
        manner.setOnCheckedChangeListener((group, checkedId) -> {
            int value = checkedId == R.id.hcr_manner_continuous ? 1 : 0;
            Settings.setHcrRecgManner(value);
            if (this.smartDecode != null) {
                this.smartDecode.setRecogManner(value);
            }
        });

        SeekBar delay = findViewById(R.id.hcr_finish_delay);
        delay.setMax(MAX_DELAY_STEPS);
        delay.setProgress(Math.min(MAX_DELAY_STEPS, Settings.getHcrFinishDelayed() / 100));
        delay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Settings.setHcrFinishDelayed(Math.max(1, seekBar.getProgress()) * 100);
            }
        });
    }
}
