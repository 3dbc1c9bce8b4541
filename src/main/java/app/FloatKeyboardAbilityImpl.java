package app;

import com.iflytek.inputmethod.depend.main.services.IFloatKeyboardAbility;

/**
 * The main bundle's floating keyboard ability.
 */
public class FloatKeyboardAbilityImpl implements IFloatKeyboardAbility {
}
