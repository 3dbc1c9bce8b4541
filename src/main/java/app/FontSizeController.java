/*
 * Binds the dialog's bar to the stored level. The constructor reads the level into the bar and
 * preview and then registers itself. Each move rescales the preview only, and lifting the finger
 * stores the level and asks the keyboard's dispatcher to redraw.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;

/**
 * The font size dialog's bar: it picks one of five sizes of the keyboard's text (0 the smallest,
 * 2 the standard); the size is stored at once and the keyboard redrawn with it.
 */
final class FontSizeController implements SeekBar.OnSeekBarChangeListener {

    static final String KEY_FONT_SIZE_LEVEL = "key_keyboard_font_size_level";
    static final int DEFAULT_LEVEL = 2;
    private static final int MAX_LEVEL = 4;

    private final Context context;
    private final InputViewParams viewParams;
    private final ImeDataService skinManager;
    private final InputDataManager dataManager;
    private final FunctionKeyHandler handler;
    private final TextView preview;

    FontSizeController(Context context, View contentView, InputViewParams viewParams, ImeDataService skinManager,
                       InputDataManager dataManager, FunctionKeyHandler handler) {
        this.context = context;
        this.viewParams = viewParams;
        this.skinManager = skinManager;
        this.dataManager = dataManager;
        this.handler = handler;
        preview = contentView.findViewById(R.id.font_size_preview);
        SeekBar bar = contentView.findViewById(R.id.font_size_seekbar);
        bar.setMax(MAX_LEVEL);
        // A level never stored reads as 2, the standard size.
        int level = Settings.getInt(KEY_FONT_SIZE_LEVEL, DEFAULT_LEVEL);
        bar.setProgress(level);
        showPreview(level);
        // Registered after setProgress, so setting the start position does not store the level
        // again.
        bar.setOnSeekBarChangeListener(this);
    }

    private void showPreview(int level) {
        float standard = context.getResources().getDimension(R.dimen.font_size_preview_standard);
        // The scale is 0.8 plus a tenth per level: level 0 gives 0.8, level 2 gives 1.0 and level
        // 4 gives 1.2, so a 40 px standard shows at 48 px.
        preview.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, standard * (0.8f + 0.1f * level));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showPreview(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stored only here, so moving without lifting changes nothing but the preview; when
        // dataManager is null the redraw is skipped.
        Settings.setInt(KEY_FONT_SIZE_LEVEL, seekBar.getProgress());
        if (dataManager != null) {
            dataManager.getDispatcher().dispatch(1048576L, null);
        }
    }
}
