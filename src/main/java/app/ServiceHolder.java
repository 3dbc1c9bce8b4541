package app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener;
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter;
import com.iflytek.inputmethod.kms.GameKeyboardHost;
import com.iflytek.inputmethod.kms.Keyboard;
import com.iflytek.inputmethod.kms.KeyboardManagerService;

/**
 * Chooses the keyboard the keyboard manager shows, from the input mode: the floating hardware
 * keyboard, the hardware keyboard, the magic (voice) keyboard while it is switched on, the game
 * voice keyboard while the game keyboard key has launched it, the floating (game) keyboard, the
 * separate (split) keyboard, and otherwise the normal one. It also hands out the emitter that asks
 * for a new choice; emit action 2 (the game keyboard key) otherwise turns the floating keyboard on,
 * or off when it is on, and emit action 3 (退出浮动 on its adjust bar) turns it off. A change of
 * the input mode that the separate keyboard can or can no longer show (符, 123 or 英 on its halves,
 * 返回 or 中 back) asks for a new choice.
 */
public class ServiceHolder implements KeyboardManagerService.IKeyboardEvaluator, OnSimpleInputModeChangeListener {

    private static final String EMIT_ACTION = "emit_action";
    private static final int ACTION_SWITCH_GAME_KEYBOARD = 2;
    private static final int ACTION_EXIT_FLOAT_KEYBOARD = 3;
    private static final String GAME_VOICE_KEYBOARD_LAUNCHED = "key_game_voice_kb_launch_by_blc";

    private KeyboardManagerService keyboardManagerService;
    private IKeyboardEvaluateEmitter evaluateEmitter;
    private InputMode inputMode;

    public void attach(KeyboardManagerService keyboardManagerService) {
        this.keyboardManagerService = keyboardManagerService;
        evaluateEmitter = new KeyboardEvaluateEmitter(keyboardManagerService);
    }

    public IKeyboardEvaluateEmitter getEvaluateEmitter() {
        return evaluateEmitter;
    }

    public void setInputMode(InputMode inputMode) {
        this.inputMode = inputMode;
        inputMode.addSimpleInputModeChangeListener(this);
    }

    public void release() {
        inputMode.removeSimpleInputModeChangeListener(this);
        inputMode = null;
    }

    @Override
    public void onInputModeChange(long type, int direction) {
        Keyboard shown = keyboardManagerService.getCurKeyboard();
        if (shown != null
                && (shown instanceof KeyboardSeparateService) != inputMode.isSeparateKeyboard()) {
            evaluateEmitter.emit();
        }
    }

    @Override
    public Class<? extends Keyboard> onEvaluateKeyboard(KeyboardManagerService keyboardManagerService,
                                                        EditorInfo info, @Nullable Bundle extraInfo) {
        InputMode mode = inputMode;
        if (mode != null) {
            if (mode.hasFloatHardKeyboard()) {
                return FloatHardKeyboardService.class;
            }
            if (mode.hasHardKeyboard()) {
                return HardKeyboardService.class;
            }
        }
        if (Settings.isMagicKeyboardOn()) {
            return MagicKeyboard.class;
        }
        if (RunConfig.getBoolean(GAME_VOICE_KEYBOARD_LAUNCHED, false)) {
            return GameKeyboardHost.class;
        }
        int action = extraInfo != null ? extraInfo.getInt(EMIT_ACTION) : 0;
        if (action == ACTION_SWITCH_GAME_KEYBOARD && !DeviceCapability.isInFloatMode()) {
            return FloatKeyboardService.class;
        }
        if (action == ACTION_SWITCH_GAME_KEYBOARD || action == ACTION_EXIT_FLOAT_KEYBOARD) {
            DeviceCapability.reset();
        }
        if (DeviceCapability.isInFloatMode()) {
            return FloatKeyboardService.class;
        }
        if (mode != null && mode.isSeparateKeyboard()) {
            return KeyboardSeparateService.class;
        }
        return LayoutAreaInputMethod.class;
    }
}
