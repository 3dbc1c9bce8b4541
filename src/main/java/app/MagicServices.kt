/*
 * Shared holder through which MagicKeyboard passes its board host and IME core to MagicFragment.
 * Both values stay null until the keyboard's input view is created.
 */
package app

import com.iflytek.inputmethod.depend.main.services.IImeCore

public object MagicServices {
    public var host: BoardHost? = null
    public var imeCore: IImeCore? = null
}
