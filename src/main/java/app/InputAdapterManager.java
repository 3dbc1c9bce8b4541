/*
 * Turns hardware key events and horizontal swipe gestures into KeyAction requests for a
 * KeyActionProcessor, and decides for each event whether it is consumed. handleKeyEvent is the
 * main path: it checks the editor with canProcessInput, tries the per-key adapter table through
 * handleNumberKey, tracks a lone-Shift toggle and updates the shared meta-key state through
 * KeyStateFacade, then dispatches by key code into control, candidate, text or command actions.
 * The collaborators are injected through setters and are used without null checks, so they must be
 * set before events arrive. Speech keys arm a LongPressHandler on the main looper, which calls
 * back into dealSpeech after 500 ms.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.process.KeyActionProcessor;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

public class InputAdapterManager {

    /**
     * Set on each horizontal swipe: 0 when the finger moved right and 2 when it moved left. The
     * value is passed straight to dispatchAction.
     */
    private int swipeDirection;
    private Context context;

    private InputDataManager inputDataManager;
    private HkbSpeechPanelProvider speechFloatManager;
    private KeyActionProcessor keyActionProcessor;
    private ImeCoreService imeCoreService;
    private SmartDecode smartDecode;
    private DisplayCallback displayCallback;
    private InputModeManager inputModeManager;
    private IAdapter adapter;

    /**
     * Set by a Shift down that has no repeat and no Caps Lock, Alt or Ctrl. Any other key clears
     * it, and the matching Shift up fires the mode switch only while it is still set.
     */
    private boolean altTogglePending;
    /**
     * Set when a repeated down of an adapter key ran its long-press action, so the next up is
     * swallowed instead of also running the click action.
     */
    private boolean handledKeyPress;
    /**
     * Wall-clock time of the speech-key down that armed the long-press timer; 0 means no press is
     * being timed.
     */
    private long speechPressTime = 0;
    /**
     * The key whose long-press action was last dispatched, so auto-repeat downs do not dispatch it
     * again; any up resets it to -9999.
     */
    private int lastKeyCode;
    /**
     * Key codes held down as seen by handleNumberKey. It stays null or empty until the first down,
     * and a second down of a listed code counts as a long press.
     */
    private ArrayList<Integer> pressedKeys;

    /**
     * Posts to the main looper whatever thread builds this manager; message 0 carries the key code
     * in arg1.
     */
    private Handler longPressHandler = new LongPressHandler(this, Looper.getMainLooper());

    public InputAdapterManager(Context context) {
        this.context = context;
        // The facade is static, so every KeyStateFacade call in the process uses the
        // implementation installed by the most recently built manager.
        KeyStateFacade.setStateImpl(new KeyStateImpl());
    }

    /**
     * Static, so it is shared by every instance; each send helper resets it and refills it before
     * process.
     */
    private static KeyAction sharedKeyAction = new KeyAction();

    public void setSpeechFloatManager(HkbSpeechPanelProvider speechFloatManager) {
        this.speechFloatManager = speechFloatManager;
    }

    /**
     * Acts only when input can be processed and a hardware keyboard is active. A swipe counts as
     * horizontal when |dx| > |dy|: from (10,50) to (90,60), dx 80 beats dy 10 and x grows, so the
     * direction is 0.
     */
    public boolean handleHorizontalSwipe(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {

        if (!canProcessInput()) {
            return false;
        }
        if (!inputModeManager.hasHardKeyboard()) {

            return false;
        }

        if (Math.abs(motionEvent2.getX() - motionEvent1.getX()) > Math.abs(motionEvent2.getY() - motionEvent1.getY())) {
            swipeDirection = motionEvent2.getX() > motionEvent1.getX() ? 0 : 2;

            // In the special panel mode (mode 8 equal to 4) the swipe is sent as action 3020,
            // otherwise as 3008; the dispatch result becomes the return value.
            if (isSpecialPanelMode()) {
                return imeCoreService.getInputFocusService().dispatchAction(3020, swipeDirection);
            } else {
                return imeCoreService.getInputFocusService().dispatchAction(3008, swipeDirection);
            }
        }

        // A swipe that is not horizontal, including |dx| == |dy|, is reported as consumed although
        // nothing is dispatched.
        return true;


    }

    public boolean canHandleSwipe(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {

        return imeCoreService.isInputViewShown();
    }

    public boolean canHandleTouch(MotionEvent event) {
        return imeCoreService.isInputViewShown();
    }

    /**
     * Returns 0 for consumed, 1 for not handled so the caller goes on, or the adapter item's own
     * result code; the caller passes 2 through as unconsumed. Only codes KEYCODE_0 to
     * KEYCODE_POUND (digits, star, pound) take part.
     */
    private int handleNumberKey(KeyEvent keyEvent) {

        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        if ((keyCode < KeyEvent.KEYCODE_0
                || keyCode > KeyEvent.KEYCODE_POUND)) {
            return 1;
        }

        // With a hardware keyboard and mode 16 equal to 1, the adapter table is skipped entirely.
        if (inputModeManager.hasHardKeyboard() && inputModeManager.getMode(16L) == 1) {
            return 1;
        } else {
            AdapterData adapterData = adapter.getAdapterData();
            if (adapterData == null) {
                return 1;
            }

            // Trace on the down path: the first down of key 8 stores [8], recordPressedKey returns
            // false, and if a click action exists control reaches the final return 0, so the click
            // waits for the up. An auto-repeat down of 8 takes the long-press branch.
            if (action == KeyEvent.ACTION_DOWN) {
                onNumberKeyDown(keyCode);


                AdapterItem adapterItem = findAdapterItem(adapterData, keyCode);
                if (adapterItem == null) {
                    return 1;
                }

                if (recordPressedKey(keyCode)) {
                    ActionResult actionResult = adapterItem.getLongPressAction();
                    if (actionResult == null) {
                        return 1;
                    }

                    // Set before the result-code check, so the up is swallowed even when the
                    // long-press action supplies its own result code.
                    handledKeyPress = true;
                    if (actionResult.getResultCode() != null) {
                        return actionResult.getResultCode();
                    }

                    // Repeats after the first long-press dispatch return 0 without sending again,
                    // until an up resets lastKeyCode.
                    if (lastKeyCode == keyCode) {
                        return 0;
                    }

                    lastKeyCode = keyCode;
                    // The dispatch result is ignored here; the down is reported consumed through
                    // the final return 0.
                    dispatchKeyResult(actionResult);

                } else {
                    if (adapterItem.getClickAction() == null) {
                        return 1;
                    }
                }


            } else {
                // The held state is cleared first, so the next down of this key starts as a fresh
                // press whatever this up returns.
                removePressedKey(keyCode);
                lastKeyCode = -9999;

                if (handledKeyPress) {
                    handledKeyPress = false;
                    return 0;
                }

                AdapterItem adapterItem = findAdapterItem(adapterData, keyCode);
                if (adapterItem == null) {
                    return 1;
                }


                ActionResult actionResult = adapterItem.getClickAction();

                if (actionResult == null) {
                    return 1;
                }

                if (actionResult.getResultCode() != null) {
                    return actionResult.getResultCode();
                }

                // The click action runs only on the up, after confirming no long press consumed
                // the press.
                return dispatchKeyResult(actionResult);

            }

        }


        return 0;
    }


    /**
     * Tries the actions in order: function codes through the candidate path, digit codes as
     * candidate picks, single text, code -1070 as direct key 39, a text array, and last a direct
     * key. Returns 0 when something was sent and 1 otherwise.
     */
    private int dispatchKeyResult(ActionResult actionResult) {

        int actionCode = actionResult.getKeyCode();

        if (KeyCodeUtils.isFunctionCode(actionCode)) {
            if (sendCandidateKey(actionCode)) {
                return 0;
            }
        }
        int mode = inputModeManager.getMode(8L);
        // Digit codes 48–57 ('0'–'9') pick a candidate only while footnotes show or the special
        // panel mode is on, and a candidate has focus.
        if ((adapter.isShowFootnote() || mode == 4) && imeCoreService.getInputFocusService().hasFocusedCandidate()
                && actionCode >= 48 && actionCode <= 57) {
            // Maps the keyboard digit row to candidate slots: '1' (49) gives 0, '9' (57) gives 8,
            // and '0' (48) gives the tenth slot, 9.
            int index;
            if (actionCode == 48) {
                index = 9;
            } else {
                index = actionCode - 49;
            }
            imeCoreService.getInputFocusService().selectCandidate(index);
            return 0;
        }


        if (actionResult.getText() != null) {
            sendText(actionResult.getText());
            return 0;
        } else if (actionCode == -1070) {
            sendDirectKey(39);
            return 0;
        } else {

            String[] codeText = actionResult.getTexts();
            if (codeText != null && codeText.length > 0) {
                sendTextArray(codeText);
                return 0;
            } else if (sendDirectKey(actionCode)) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    /**
     * Integer.valueOf makes this call remove(Object) instead of remove(int index). Only one entry
     * is removed, and recordPressedKey never adds duplicates.
     */
    private void removePressedKey(int keyCode) {
        if (pressedKeys == null || pressedKeys.isEmpty()) {
            return;
        }
        if (pressedKeys.contains(keyCode)) {
            pressedKeys.remove(Integer.valueOf(keyCode));
        }

    }

    /**
     * List order is the priority: the first item whose primary or alternate mode condition matches
     * the current modes wins. A missing group, a null list or no match all give null.
     */
    private AdapterItem findAdapterItem(AdapterData adapterData, int keyCode) {
        AdapterGroup adapterGroup = adapterData.keyGroups.get(keyCode);
        if (adapterGroup == null) {
            return null;
        }
        List<AdapterItem> list = adapterGroup.getItems();
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); ++i) {
            AdapterItem adapterItem = list.get(i);
            if (CandidateGridView.matchesMode(this.inputModeManager, adapterItem.getModeCondition())) {
                return adapterItem;
            }
            if (CandidateGridView.matchesMode(this.inputModeManager, adapterItem.getAltModeCondition())) {
                return adapterItem;
            }
        }
        return null;

    }


    /**
     * Returns true only when the key is already listed, meaning a repeat down with no up in
     * between. Otherwise it records the key, allocating the list if needed, and returns false.
     */
    private boolean recordPressedKey(int keyCode) {
        if (pressedKeys == null || pressedKeys.isEmpty()) {
            pressedKeys = new ArrayList<Integer>();
            pressedKeys.add(keyCode);
            return false;
        }
        for (Integer tmpKey : pressedKeys) {
            if (keyCode == tmpKey.intValue()) {
                return true;
            }
        }
        pressedKeys.add(keyCode);
        return false;

    }

    /**
     * Sends the same command as sendKeyboardToggle (15, -1, source 1, param 1), but only when no
     * hardware keyboard is active.
     */
    private void onNumberKeyDown(int keyCode) {
        if (keyCode < KeyEvent.KEYCODE_0
                || keyCode > KeyEvent.KEYCODE_POUND) {
            return;
        } else if (inputModeManager.hasHardKeyboard()) {
            return;
        } else {
            sendCommand(15, -1, 1, 1);
        }

    }


    /**
     * Matches Build.MODEL prefixes. Matching devices get their own handling for KEYCODE_0 and for
     * Shift+Space.
     */
    public static boolean isSpecialDevice() {
        return Build.MODEL.startsWith("BBB100-") || Build.MODEL.startsWith("BBF100-");
    }


    /**
     * Rejects the event when the input view is neither shown nor requested and the editor is a
     * phone field, TYPE_NULL, or has fieldId -1. With a null EditorInfo that block is skipped and
     * ImeUtils.isEditorInfoValid alone decides.
     */
    public boolean canProcessInput() {
        if (!imeCoreService.isInputViewShown()
                && !imeCoreService.getInputMethodService().isShowInputRequested()
                && imeCoreService.getEditorInfo() != null
                && ((imeCoreService.getEditorInfo().inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE || imeCoreService.getEditorInfo().inputType == InputType.TYPE_NULL || imeCoreService
                .getEditorInfo().fieldId == -1)) {
            return false;
        }


        if (!ImeUtils.isEditorInfoValid(imeCoreService.getEditorInfo())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the event is consumed. A false return leaves the key to the editor or
     * system.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (!canProcessInput()) {
            return false;
        }
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        // On the matched devices key 0 is handled entirely here. Alt+down sends the keyboard
        // command yet returns false, and an up without Alt outside speech mode enters speech
        // (-1064) and clears candidates.
        if (isSpecialDevice() && keyCode == KeyEvent.KEYCODE_0) {
            if (action == KeyEvent.ACTION_DOWN && keyEvent.isAltPressed()) {
                sendCommand(15, -1, 1, 1);
                return false;
            } else if (action == KeyEvent.ACTION_UP && !keyEvent.isAltPressed() && !isSpeechMode()) {
                sendCommand(14, -1064, 0, null);
                imeCoreService.clearCandidate();
            }
            return true;
        }
        // Requires all of these: not (hardware keyboard active and input view shown), a 26-key
        // hardware keyboard present, a digit or letter key, and not (no hardware keyboard and
        // speech mode).
        if (!(inputModeManager.hasHardKeyboard() && imeCoreService.isInputViewShown()) &&
                (PhoneInfoUtils.has26HardKeyboard(context) && (
                        (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                                || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)))
                &&
                !(!inputModeManager.hasHardKeyboard() && isSpeechMode())
                ) {
            //只有26键键盘连接软键盘才弹出软键盘
            sendCommand(15, -1, 1, 1);
        }

        // Both early exits clear altTogglePending, because a key other than Shift arrived between
        // the Shift down and up.
        int numberResult = handleNumberKey(keyEvent);
        if (numberResult == 0) {
            altTogglePending = false;
            return true;
        }
        if (numberResult == 2) {
            altTogglePending = false;
            return false;
        }
        // Key 745 is handled only when this remote config flag is 1. It uses longPress false, so
        // no timer is armed and its up always goes to dealSpeech.
        if (keyCode == 745 && BlcConfig.getConfigValue("010292") == 1) {
            if (action == KeyEvent.ACTION_DOWN) {
                handleSpeechKeyDown(keyCode, false);
            } else {
                if (action == KeyEvent.ACTION_UP) {
                    handleSpeechKeyUp(keyCode, false);
                }
            }
            return true;
        }

        // The bitwise | on two booleans evaluates both sides and gives the same result as ||.
        boolean altPending = (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) | (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT);
        boolean z2ten = Settings.getHardKeyboardZh2EnKeymap() == 0;
        boolean metaFlags =
                !keyEvent.isCapsLockOn()
                        && !keyEvent.isAltPressed()
                        && !keyEvent.isCtrlPressed();
        // Trace: a Shift down with repeat 0 sets the flag. A repeated down leaves it alone, and a
        // Shift held with Caps Lock, Alt or Ctrl, or any other key, clears it.
        if (altPending && z2ten && metaFlags) {
            if (action == KeyEvent.ACTION_DOWN
                    && keyEvent.getRepeatCount() == 0
                    ) {
                altTogglePending = true;
            }
        } else {
            altTogglePending = false;
        }

        if (KeyStateFacade.isKeyStateSet(keyCode, keyEvent)) {


            KeyStateFacade.getKeyStateCode(keyCode, keyEvent);

            updateMetaKeyStates();

            // In default mode the pending spelling is committed as text before the switch (-1056),
            // so typed letters survive. In candidate mode only the switch is sent.
            if (action == KeyEvent.ACTION_UP && altPending && altTogglePending) {
                altTogglePending = false;
                if (isDefaultMode()) {
                    String inputSpell = smartDecode.getSmartDecodeResult().getInputSpell();

                    if (!TextUtils.isEmpty(inputSpell)) {

                        imeCoreService.commitText(inputSpell);


                    }
                    sendControlKey(-1056);

                } else if (isCandidateMode()) {
                    sendControlKey(-1056);
                }
            }

            if (keyCode == KeyEvent.KEYCODE_CAPS_LOCK) {

                // On a Caps Lock down in candidate mode, the case where the flag set by the
                // default-mode branch is still on returns with -1056 and clears the flag.
                // Otherwise Caps on with mode 128 equal to 1 or 2 sends -1016, and Caps off with
                // mode 0 sends -1018.
                if (isCandidateMode() && action == KeyEvent.ACTION_DOWN) {

                    int lastMethod = inputModeManager.getLastMethod();
                    int englishMode = inputModeManager.getMode(128L);
                    if (lastMethod == 1
                            && keyCode == KeyEvent.KEYCODE_CAPS_LOCK
                            && englishMode == 2
                            && keyEvent.isCapsLockOn()
                            && RunConfig.getBoolean("capslock_py_to_en_upper", false)
                            ) {

                        RunConfig.setBoolean("capslock_py_to_en_upper", false);
                        sendControlKey(-1056);

                    } else {
                        if (keyCode == KeyEvent.KEYCODE_CAPS_LOCK) {
                            if (keyEvent.isCapsLockOn()) {
                                if (englishMode == 2
                                        || englishMode == 1) {
                                    sendControlKey(-1016);
                                }
                            } else if (englishMode == 0) {
                                sendControlKey(-1018);
                            }
                        }
                    }
                } else if (action == KeyEvent.ACTION_DOWN && isDefaultMode() && !keyEvent.isCapsLockOn()) {
                    sendControlKey(-1054);
                    sendControlKey(-1017);
                    RunConfig.setBoolean("capslock_py_to_en_upper", true);
                }
            }

        }
        boolean inputViewShown = imeCoreService.isInputViewShown();
        boolean handled = false;
        if (action == KeyEvent.ACTION_DOWN) {
            boolean pageDownHandled;
            // Only on the device PhoneInfoUtils.isMotoA953 matches. Page Down either updates the
            // key state, which sets pageDownHandled for the Shift+Space branch, or, when the state
            // is locked, resets it to OFF.
            if (PhoneInfoUtils.isMotoA953() && keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                if (!KeyStateFacade.isStateLocked()) {
                    KeyStateFacade.getKeyStateCode(keyCode, keyEvent);
                    KeyStateFacade.updateKeyState(keyCode, keyEvent);
                    pageDownHandled = true;
                } else {
                    KeyStateFacade.setStateValue(KeyStateType.ModeState.OFF.ordinal());
                    pageDownHandled = false;
                }
            } else {
                pageDownHandled = false;
            }

            // Most navigation cases act only while the input view shows. Otherwise handled stays
            // false and the key reaches the editor.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (inputViewShown) {
                        handled = sendControlKey(-1072);
                    }
                    break;
                case KeyEvent.KEYCODE_CALL:
                    sendControlKey(-1066);
                    break;
                case KeyEvent.KEYCODE_0:
                    if (!keyEvent.isShiftPressed()
                            && this.inputModeManager.hasFloatHardKeyboard()
                            && inputDataManager.getDecodeResult().hasCloudResult()) {
                        sendControlKey(-2404);
                        handled = true;
                    } else {
                        // 调用通用的处理逻辑
                        handled = handleKeyWithFallback(keyCode, keyEvent, inputViewShown);
                    }
                    break;
                case KeyEvent.KEYCODE_MINUS:
                // With no Shift, the view shown and a candidate focused, Minus and Left Bracket
                // send the same code as DPAD_UP (-1004). Equals and Right Bracket below mirror
                // them with -1005.
                case KeyEvent.KEYCODE_LEFT_BRACKET:
                    if (!keyEvent.isShiftPressed()
                            && inputViewShown
                            && imeCoreService.getInputFocusService().hasFocusedCandidate()) {
                        handled = sendControlKey(-1004);
                    } else {
                        handled = handleKeyWithFallback(keyCode, keyEvent, inputViewShown);
                    }
                    break;
                case KeyEvent.KEYCODE_A:
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_X:
                case KeyEvent.KEYCODE_LANGUAGE_SWITCH:
                    if (keyCode == KeyEvent.KEYCODE_LANGUAGE_SWITCH) {
                        handled = handleSpeechKeyDown(keyCode, true);
                        break;
                    }
                    // && binds tighter than ||, so the fallback runs when (the facade state is
                    // disabled and Ctrl is up) or composing text exists. Ctrl+A/C/X with nothing
                    // composing is left to the editor.
                    if (!KeyStateFacade.isStateEnabled() && (keyEvent.getMetaState() & KeyEvent.META_CTRL_ON) == 0
                            || !displayCallback.isComposingEmpty()) {
                        handled = handleKeyWithFallback(keyCode, keyEvent, inputViewShown);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // 21
                    if (inputViewShown) {
                        handled = sendControlKey(-1002);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN: // 20
                    if (inputViewShown) {
                        handled = sendControlKey(-1005);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP: // 19
                    if (inputViewShown) {
                        handled = sendControlKey(-1004);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: // 22
                    if (inputViewShown) {
                        handled = sendControlKey(-1003);
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER: // 66
                    if (inputViewShown) {
                        handled = sendControlKey(-1001);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER: // 23
                    if (inputViewShown) {
                        handled = sendControlKey(-1078);
                    }
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    if (keyEvent.isAltPressed()) {
                        // Goes on when the view is shown or no hardware keyboard exists. Otherwise
                        // the toggle command is sent, and only its success lets the branch go on.
                        if (inputViewShown || (!PhoneInfoUtils.hasHardKeyboard(this.context)
                                || sendKeyboardToggle())) {

                            if (KeyStateFacade.getCaseState() == KeyStateType.CaseState.UPPER) {
                                sendControlKey(-1016);
                            }
                            if (inputViewShown) {

                                if (this.inputModeManager.hasFloatHardKeyboard()) {
                                    sendCommand(15, -1, 0, 1);
                                }

                                handled = sendCandidateKey(-1200);
                            }
                        }
                        break;
                    }

                    if (keyEvent.isShiftPressed()) {
                        // With keymap setting 1, handled is preset to true, so a non-matched
                        // device commits the spelling in default mode and switches with -1056.
                        // With any other setting the result falls back to pageDownHandled.
                        if (Settings.getHardKeyboardZh2EnKeymap() == 1) {
                            handled = true;
                        }

                        if (isSpecialDevice()) {
                            handled = sendCandidateKey(-2005);
                        } else {
                            if (handled) {
                                String inputSpell = smartDecode.getSmartDecodeResult().getInputSpell();
                                if (isDefaultMode() && !TextUtils.isEmpty(inputSpell)) {
                                    imeCoreService.commitText(inputSpell);
                                }
                                sendControlKey(-1056);
                                handled = true;

                            } else {
                                handled = pageDownHandled;
                            }
                        }
                        break;
                    }
                    // Plain Space, with no Alt or Shift, always goes to the processor as -1071.
                    handled = sendControlKey(-1071);
                    break;
                case KeyEvent.KEYCODE_SYM:
                    // The second operand alone bails out whenever the view is hidden. The first
                    // operand only adds the toggle send when a hardware keyboard is present.
                    if (!inputViewShown && PhoneInfoUtils.hasHardKeyboard(this.context) && !sendKeyboardToggle()
                            || !inputViewShown) {
                        break;
                    }
                    handled = sendCandidateKey(-1200);
                    break;
                case KeyEvent.KEYCODE_DEL:
                    // Delete goes to the candidate path (-2006) while candidates exist, or in the
                    // special panel mode with a hardware keyboard. Otherwise the editor deletes.
                    if (inputViewShown
                            && (!this.displayCallback.isCandidateEmpty()
                            || PhoneInfoUtils.hasHardKeyboard(this.context) && isSpecialPanelMode())) {
                        handled = sendCandidateKey(-2006);
                    }
                    break;
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_RIGHT_BRACKET:
                    if (!keyEvent.isShiftPressed() && inputViewShown && this.imeCoreService.getInputFocusService().hasFocusedCandidate()) {
                        handled = sendControlKey(-1005);
                        break;
                    } else {
                        handled = handleKeyWithFallback(keyCode, keyEvent, inputViewShown);
                        break;
                    }
                case KeyEvent.KEYCODE_SHIFT_LEFT: // 59
                case KeyEvent.KEYCODE_SHIFT_RIGHT: // 60
                    if (keyEvent.isAltPressed()) {
                        // Shift pressed with Alt held, or Alt with Shift held, sends the keyboard
                        // command with source 0 while a hardware keyboard is active, else source
                        // 1.
                        sendCommand(15, -1, this.inputModeManager.hasHardKeyboard() ? 0 : 1, 1);
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_ALT_LEFT:
                case KeyEvent.KEYCODE_ALT_RIGHT:
                    if (keyEvent.isShiftPressed()) {
                        sendCommand(15, -1, this.inputModeManager.hasHardKeyboard() ? 0 : 1, 1);
                        handled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_RECORD:
                    handled = handleSpeechKeyDown(keyCode, true);
                    break;
                default:
                    handled = handleKeyWithFallback(keyCode, keyEvent, inputViewShown);
                    break;

            }
        } else {
            if (action == KeyEvent.ACTION_UP) {
            	if (keyCode == KeyEvent.KEYCODE_LANGUAGE_SWITCH && Logging.isDebugLogging()) {
                    Logging.i("InputAdapterManager", "KEYCODE_LANGUAGE_SWITCH up , alt: " + keyEvent.isAltPressed());
                }
                // These speech keys armed the long-press timer on down; their up always reports
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD || keyCode == KeyEvent.KEYCODE_LANGUAGE_SWITCH
                        ) {
                    handleSpeechKeyUp(keyCode, true);
                    return true;
                }
            }


        }
        // Modifier keys skip this step. For other keys the facade state updates on both down and
        // up, and meta states are cleared only when the event was handled.
        if (!KeyEvent.isModifierKey(keyCode)) {

            KeyStateFacade.updateKeyState(keyCode, keyEvent);
            if (handled) {
                updateMetaKeyStates();
            }
        }

        return handled;

    }

    /**
     * Switches to the speech panel (15, -1, 1, 8) if not in speech mode. The 500 ms timer is armed
     * only when speechPressTime is 0, so auto-repeat downs do not restart it.
     */
    private boolean handleSpeechKeyDown(int keyCode, boolean longPress) {

        if (!isSpeechMode()) {
            sendCommand(15, -1, 1, 8);
        }

        if (speechPressTime == 0 && longPress) {
            longPressHandler.removeMessages(0);
            longPressHandler.sendMessageDelayed(longPressHandler.obtainMessage(0, keyCode, 0), 500);
            speechPressTime = System.currentTimeMillis();
        }

        return true;
    }

    /**
     * Trace: down at t=1000 and up at t=1700 gives 700 ≥ 500, so -1065 is sent after the timer
     * already ran dealSpeech at t=1500. Up at t=1300 cancels the timer, and dealSpeech runs once
     * from here.
     */
    private boolean handleSpeechKeyUp(int keyCode, boolean longPress) {
        longPressHandler.removeMessages(0);

        long duration = System.currentTimeMillis() - speechPressTime;
        speechPressTime = 0;
        if (duration >= 500 && longPress) {
            sendCommand(14, -1065, 0, null);
        } else {
            dealSpeech(keyCode);
        }
        return true;

    }

    /**
     * Package-private so LongPressHandler can call it. Checked in order: float panel showing for
     * key 745 closes it (-1066), outside speech mode it enters speech (-1064), a running float
     * panel completes (-1065), and otherwise the speech status picks -1065 or -1111.
     */
    final void dealSpeech(int keyCode) {
        if (Logging.isDebugLogging()) {
            Logging.i("InputAdapterManager", "dealSpeech");
        }

        if (keyCode == 745 && isFloatSpeechShowing()) {

            sendCommand(14, -1066, 0, null);
        } else {

            if (!isSpeechMode()) {
                if (Logging.isDebugLogging()) {
                    Logging.i("InputAdapterManager", "switch to speech");
                }

                if (keyCode == 745) {
                    LogAgent.collectStatLog("1805", 1);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
                    LogAgent.collectStatLog("1805", 1);
                }

                sendCommand(14, -1064, 0, null);
                imeCoreService.clearCandidate();
            } else if (isFloatSpeechRunning()) {
                if (Logging.isDebugLogging()) {
                    Logging.i("InputAdapterManager", "complete speech");
                }
                sendCommand(14, -1065, 0, null);
            } else if (isSpeechMode()) {
                // With no speech data, nothing is sent.
                if (inputDataManager == null || inputDataManager.getSpeechData() == null) {
                    return;
                }

                int status = inputDataManager.getSpeechData().getSpeechStatus();
                if (status == 0 || status == 8 || status == 1) {
                    sendCommand(14, -1065, 0, null);
                } else {
                    sendCommand(14, -1111, 0, null);
                }
            }
        }
    }

    /**
     * The third argument is whether the input view is shown, passed on unchanged. Non-printing
     * keys other than the device key are left unhandled.
     */
    private boolean handleKeyWithFallback(int keyCode, KeyEvent keyEvent, boolean handled) {
        if (handleMotoXT316Key(keyCode, keyEvent)) {
            return true;
        }

        if (keyEvent.isPrintingKey()) {
            return handlePrintableKey(keyEvent, handled);
        }

        return false;
    }

    private boolean handlePrintableKey(KeyEvent keyEvent, boolean handled) {
        int metaState = keyEvent.getMetaState();
        // getUnicodeChar is given the event's own meta state, so Shift and Caps are already
        // applied.
        int unicodeChar = keyEvent.getUnicodeChar(metaState);

        // Only values outside 0–31 are handled here. Control characters and 0 (no character)
        // return false.
        if (unicodeChar < 0 || unicodeChar > 31) {
            int decMode = this.inputModeManager.getMode(8L);
            int enMode = this.inputModeManager.getMode(4L);
            int numState = this.inputModeManager.getMode(256L);

            if (Character.isLetter(unicodeChar)) {
                // In panel mode 4, and in speech mode with a speech error, the panel is restored
                // first and the letter then falls through to handleCharacterKey.
                if (decMode == 4) {
                    this.inputModeManager.returnLastPannel();
                } else if (this.isSpeechMode()) {
                    if (!SubMode.isSpeechError(this.inputModeManager.getMode(4096L))) {
                        return true;
                    }
                    this.inputModeManager.returnLastPannel();
                } else {
                    if (enMode != 1 || numState != 3 || decMode != 0) {
                        return this.handleCharacterKey(keyEvent, unicodeChar, handled);
                    }
                    boolean isCaps = keyEvent.isCapsLockOn();
                    // Letter case is Shift XOR Caps Lock: Shift held with Caps on gives lower
                    // case, and either one alone gives upper case.
                    unicodeChar = keyEvent.isShiftPressed() ^ isCaps ? Character.toUpperCase(unicodeChar) : Character.toLowerCase(unicodeChar);
                    this.sendText(String.valueOf((char) unicodeChar));
                    return true;
                }
            } else if (Character.isDigit(unicodeChar)) {
                if (this.imeCoreService.isInputViewShown() && this.imeCoreService.getInputFocusService().hasFocusedCandidate()) {
                    // Same slot mapping as in dispatchKeyResult. With no focused candidate it
                    // returns false, so the editor gets the digit.
                    int index = (unicodeChar == 48) ? 9 : unicodeChar - 49;
                    this.imeCoreService.getInputFocusService().selectCandidate(index);
                    return true;
                }
                return false;
            }

            return this.handleCharacterKey(keyEvent, unicodeChar, handled);
        }

        return false;
    }

    private boolean handleCharacterKey(KeyEvent keyEvent, int unicodeChar, boolean handled) {
        int decMode = this.inputModeManager.getMode(8L);
        int enMode = this.inputModeManager.getMode(4L);
        int numMode = this.inputModeManager.getMode(256L);
        int charMode = this.inputModeManager.getMode(16L);

        // Taken when mode 4 is not 0, except the combination (mode 4 = 1, mode 256 = 2, mode 16 =
        // 1), or when mode 8 is non-zero. There only value 0 commits the event's character string
        // directly.
        if ((enMode != 0 && (enMode != 1 || numMode != 2 || charMode != 1)) || decMode != 0) {
            if (unicodeChar == 0) {
                this.sendText(keyEvent.getCharacters());
                return true;
            }
        } else {
            // Shift plus an ASCII letter in default mode clears candidates and commits the
            // upper-case letter without decoding.
            if (enMode == 0 && decMode == 0 && keyEvent.isShiftPressed() && isLetterKey(unicodeChar)) {
                this.imeCoreService.clearCandidate();
                unicodeChar = Character.toUpperCase(unicodeChar);
                this.sendText(String.valueOf((char) unicodeChar));
                return true;
            } else if (Character.isLetter(unicodeChar)) {
                // Other letters go to the decoder as direct keys only when the view is shown or
                // the keyboard toggle succeeded.
                if (handled || (PhoneInfoUtils.hasHardKeyboard(this.context) && this.sendKeyboardToggle())) {
                    return this.sendDirectKey(unicodeChar);
                }
                return false;
            } else if (unicodeChar == 39 && enMode == 0) {
                if (!this.displayCallback.isComposingEmpty()) {
                    return sendDirectKey(unicodeChar);
                }
            }
        }

        // Anything not consumed above is committed as text only while the input view is shown.
        if (!this.imeCoreService.isInputViewShown()) {
            return false;
        }

        String keyString;
        // In modes 0, 2 and 3 the character is mapped through KeyLabels; in other modes it is sent
        // as itself.
        if (enMode == 0 || enMode == 2 || enMode == 3) {
            keyString = KeyLabels.getLabel(unicodeChar);
        } else {
            keyString = String.valueOf((char) unicodeChar);
        }
        this.sendText(keyString);
        return true;
    }

    /**
     * Each send helper resets the shared action first, so no field from an earlier call reaches
     * the processor. The helpers differ only in the type and in which field carries the payload.
     */
    private boolean sendControlKey(int keyCode) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(3);
        sharedKeyAction.setCode(keyCode);
        return keyActionProcessor.process(sharedKeyAction);
    }

    private boolean sendCandidateKey(int keyCode) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(15);
        sharedKeyAction.setCode(keyCode);
        return keyActionProcessor.process(sharedKeyAction);
    }

    private boolean sendDirectKey(int keyCode) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(2);
        sharedKeyAction.setCode(keyCode);
        return keyActionProcessor.process(sharedKeyAction);
    }

    private boolean sendText(String text) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(0);
        sharedKeyAction.setText(text);
        return keyActionProcessor.process(sharedKeyAction);
    }

    private boolean sendTextArray(String[] text) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(16);
        sharedKeyAction.setTexts(text);
        return keyActionProcessor.process(sharedKeyAction);
    }

    /**
     * Used for the keyboard-panel (15) and speech (14) commands, where source and param carry
     * extra arguments.
     */
    private boolean sendCommand(int type, int action, int source, Object param) {
        sharedKeyAction.reset();
        sharedKeyAction.setType(type);
        sharedKeyAction.setCode(action);
        sharedKeyAction.setSource(source);
        sharedKeyAction.setParam(param);
        return keyActionProcessor.process(sharedKeyAction);
    }


    /**
     * Builds a bitmask from the two facade states, OR-ing the second group's bits into the first.
     * The InputConnection is called only when at least one state is OFF.
     */
    private void updateMetaKeyStates() {
        int metaState = 0;
        if (KeyStateFacade.getKeyState(1) == KeyStateType.ModeState.OFF) {

            metaState = 193;

        }
        if (KeyStateFacade.getKeyState(2) == KeyStateType.ModeState.OFF) {

            metaState |= 50;

        }
        if (metaState != 0) {
            imeCoreService.getInputConnectionService().clearMetaKeyStates(metaState);
        }

    }

    /**
     * True when mode 4 is 1 and mode 8 is 0; the local names do not match the modes they read.
     */
    private boolean isCandidateMode() {
        int lastMethod = inputModeManager.getMode(4L);
        int decMode = inputModeManager.getMode(8L);
        return decMode == 0 && lastMethod == 1;
    }

    /**
     * True only when mode 4 and mode 8 are both 0.
     */
    private boolean isDefaultMode() {
        int decMode = inputModeManager.getMode(4L);
        int currentMode = inputModeManager.getMode(8L);
        return decMode == 0
                &&
                currentMode == 0;
    }

    /**
     * Reads the speech panel only when a float hardware keyboard exists, so speechFloatManager
     * must be set by then.
     */
    private boolean isFloatSpeechShowing() {
        return inputModeManager.hasFloatHardKeyboard() && speechFloatManager.getSpeechPanel().isShowing();
    }

    private boolean isFloatSpeechRunning() {
        return inputModeManager.hasFloatHardKeyboard() && speechFloatManager.getSpeechPanel().isRunning();
    }

    /**
     * A running float speech panel counts first. Otherwise mode 8 must be 11 when the
     * speech-keyboard setting is on, or 2 when it is off.
     */
    private boolean isSpeechMode() {
        if (isFloatSpeechRunning()) {
            return true;
        }

        int curMode = inputModeManager.getMode(8L);
        if (Settings.isSpeechKeyboardMode()) {
            return curMode == 11;
        }

        return curMode == 2;
    }

    private boolean isSpecialPanelMode() {
        return inputModeManager.getMode(8L) == 4;
    }

    /**
     * Only key code 1000 on the device PhoneInfoUtils.isMotoXT316 matches is handled. It sends
     * -1100 with Alt or -1053 without, and is always consumed.
     */
    private boolean handleMotoXT316Key(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyCode != 1000 || !PhoneInfoUtils.isMotoXT316()) {
            return handled;
        }

        handled = true;
        if (keyEvent.isAltPressed()) {
            sendControlKey(-1100);
        } else {
            sendControlKey(-1053);
        }

        return handled;
    }

    /**
     * ASCII a–z (97–122) and A–Z (65–90) only, unlike Character.isLetter, which accepts any
     * Unicode letter.
     */
    private static boolean isLetterKey(int unicodeChar) {
        return unicodeChar >= 97 && unicodeChar <= 122
                ||
                unicodeChar >= 65 && unicodeChar <= 90;
    }


    public void setInputDataManager(InputDataManager inputDataManager) {
        this.inputDataManager = inputDataManager;
        // The adapter is read once here, not on each key event.
        this.adapter = inputDataManager.getAdapterData();
    }

    public void setKeyActionProcessor(KeyActionProcessor keyActionProcessor) {
        this.keyActionProcessor = keyActionProcessor;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setDisplayCallback(DisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
    }

    private boolean sendKeyboardToggle() {
        return sendCommand(15, -1, 1, 1);
    }

    /**
     * The local named hardKeyboardHidden holds the result of hasHardKeyboard. When the mode
     * manager says a hardware keyboard is active but the configuration reports none, command
     * source 0 is sent; the opposite mismatch sends source 1, and agreement sends nothing.
     */
    public void onConfigurationChanged(Context context, InputModeManager inputModeManager, Configuration configuration) {
        boolean hardKeyboardHidden;
        if (configuration != null) {
            hardKeyboardHidden = PhoneInfoUtils.hasHardKeyboard(configuration);
        } else {
            hardKeyboardHidden = PhoneInfoUtils.hasHardKeyboard(context);
        }
        if (inputModeManager.hasHardKeyboard() && !hardKeyboardHidden) {
            // Uses a pooled KeyAction, not the shared one, and recycles it after processing.
            KeyAction tmpKeyAction = KeyAction.obtain(15, -1, 0, null);
            keyActionProcessor.process(tmpKeyAction);
            tmpKeyAction.recycle();
        } else if (inputModeManager.hasHardKeyboard() || !hardKeyboardHidden) {
            // no change in hardware keyboard state
        } else {
            KeyAction tmpKeyAction = KeyAction.obtain(15, -1, 1, null);
            keyActionProcessor.process(tmpKeyAction);
            tmpKeyAction.recycle();
        }

    }
}
