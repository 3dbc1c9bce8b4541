/*
 * Routes a praise-guide request to a handler chosen by the device manufacturer and passes along
 * whether the keyboard is currently between onResume and onPause. matchDevice compares
 * Build.MANUFACTURER with each Device value, ignoring case; when nothing matches, handleGuide does
 * nothing. Handlers are created on first use and cached per manufacturer value for the life of the
 * process. Two of the four manufacturers share the OldHandler type, but each gets its own
 * instance.
 */
package com.iflytek.inputmethod.common.praise

import android.content.Context
import android.os.Build
import android.support.v4.util.ArrayMap

import com.iflytek.inputmethod.common.praise.devicehandler.EMUIHandler
import com.iflytek.inputmethod.common.praise.devicehandler.IDeviceHandler
import com.iflytek.inputmethod.common.praise.devicehandler.MIUIHandler
import com.iflytek.inputmethod.common.praise.devicehandler.OldHandler

object PraiseManager {

    /**
     * False until onResume is called, so a guide requested before any resume passes false to the
     * handler.
     */
    private var isNormalKeyboard: Boolean = false

    enum class Device private constructor(val value: String) {
        MIUI("xiaomi"), EMUI("huawei"),OPPO("OPPO") ,VIVO("vivo");

        companion object {

            /**
             * Returns the first entry whose value equals the argument ignoring case, so a string
             * that differs from a value only in letter case still matches; anything else gives
             * null.
             */
            fun matchDevice(manufacturer: String): Device? {
                for (device in values()) {
                    if (device.value.equals(manufacturer, ignoreCase = true)) {
                        return device
                    }
                }
                return null
            }
        }

    }

    enum class Type private constructor(val dFrom: String) {
        /**
         * dFrom values are not unique: SKIN_SHARE, FONT_SHARE and EXPRESSION_SHARE all carry "7".
         */
        SKIN_DOWNLOAD("5"), SKIN_SHARE("7"), FONT_SHARE("7"), EXPRESSION_SHARE("7"), USER_PHRASE("1"), WECHAT_FRIEND("2"), GOOD_COMMEND_AS("3"), POST_AS("4")
    }

    /**
     * Keyed by Device.value, so each manufacturer keeps one handler instance across calls.
     */
    private val arrayMap = ArrayMap<String, IDeviceHandler>()

    fun onResume() {
        isNormalKeyboard = true
    }

    fun onPause() {
        isNormalKeyboard = false
    }

    fun handleGuide(context: Context, type: Type) {
        val manufacture = Build.MANUFACTURER
        val device = Device.matchDevice(manufacture)
        if (device != null) {
            when (device) {
                Device.MIUI -> {
                    val miuiValue = Device.MIUI.value
                    var miuiHandler: IDeviceHandler? = arrayMap[miuiValue]
                    if (miuiHandler == null) {
                        miuiHandler = MIUIHandler()
                        arrayMap[miuiValue] = miuiHandler
                    }
                    // The handler is non-null here, either found in the cache or just stored.
                    miuiHandler!!.handleDevice(context, type, isNormalKeyboard)
                }
                Device.EMUI -> {
                    val emuiValue = Device.EMUI.value
                    var emuiHandler: IDeviceHandler? = arrayMap[emuiValue]
                    if (emuiHandler == null) {
                        emuiHandler = EMUIHandler()
                        arrayMap[emuiValue] = emuiHandler
                    }
                    emuiHandler!!.handleDevice(context, type, isNormalKeyboard)
                }

                Device.OPPO -> {
                    val oppo = Device.OPPO.value
                    var oppoHandler: IDeviceHandler? = arrayMap[oppo]
                    if (oppoHandler == null) {
                        oppoHandler = OldHandler()
                        arrayMap[oppo] = oppoHandler
                    }
                    oppoHandler!!.handleDevice(context, type, isNormalKeyboard)
                }
                Device.VIVO -> {
                    val vivo = Device.VIVO.value
                    var vivoHandler: IDeviceHandler? = arrayMap[vivo]
                    if (vivoHandler == null) {
                        vivoHandler = OldHandler()
                        arrayMap[vivo] = vivoHandler
                    }
                    vivoHandler!!.handleDevice(context, type, isNormalKeyboard)
                }
                else ->{}

            }
        }
    }
}
