/*
 * Operations the emoticon panel calls on its presenter: dispatching a symbol or special keys,
 * checking collected state, and adding or removing a collected emoticon with an optional result
 * listener.
 */
package app

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

interface EmoticonOperator {
    fun insertSymbol(item: EmoticonItem?, symbol: ParsedSymbol?)
    fun collect(emoticon: String, listener: OnSimpleFinishListener<Boolean>?)
    fun removeCollect(emoticon: String, flag: Boolean, listener: OnSimpleFinishListener<Boolean>?)
    fun isCollected(emoticon: String): Boolean
    fun sendEmoticonKey()
    fun sendCollectEntryKey()
}
