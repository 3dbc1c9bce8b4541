/*
 * Receives the result of loading the assistant panel's fixed layout and passes it on. onFinish
 * casts the loaded object to a GridGroup and hands it to handleLoadFinish. handleLoadFinish first
 * reports the group to the optional finish listener. Then, based on the OPEN_ASSISTANT_TYPE value
 * in the extra bundle, it sends a copied bundle carrying the next type either to the smart
 * assistant service or to the input data's bx manager. The constructor fields carry the request's
 * event type, key code, extras and input data from the loader into this callback.
 */
package app

import android.os.Bundle
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.themeskin.IAssistantSkinLoadService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener

internal class AssistantSkinLoadListener<T>(
    private val assistantSkinLoader: AssistantSkinLoader,
    private val listener: IAssistantSkinLoadService.OnAssistantSkinLoadFinishListener?,
    private val extra: Bundle?,
    private val eventType: Int,
    private val keyCode: Int,
    private val inputData: InputData,
) : OnFixedLayoutLoadFinishListener<T> {

    override fun onFinish(keyValue: String?, isDefault: Boolean, obj: T, resData: ResData?) {
        // The unchecked cast relies on the loader creating this listener with T as GridGroup; a
        // null obj passes through as a null group.
        handleLoadFinish(keyValue, isDefault, obj as GridGroup?, resData)
    }

    fun handleLoadFinish(keyValue: String?, isDefault: Boolean, group: GridGroup?, resData: ResData?) {
        if (listener != null) {
            listener.onFinish(group)
        }

        if (extra != null) {
            // A missing key reads as 0, which matches neither branch, so only the listener is
            // notified.
            val type = extra.getInt("OPEN_ASSISTANT_TYPE", 0)
            if (type == 1) {
                val context = FIGI.getBundleContext()
                val service = context.getServiceSync(ISmartAssistant::class.java.name) as? ISmartAssistant
                if (service == null) {
                    return
                }
                service.setGridGroup(group)
                // The extras are copied so that raising the type to 2 leaves the caller's bundle
                // untouched; the re-dispatched event keeps the original event type and key code.
                val bundle = assistantSkinLoader.copyBundle(extra)
                bundle.putInt("OPEN_ASSISTANT_TYPE", 2)
                service.handle(eventType, keyCode, bundle)
            } else {
                if (type != 3) {
                    return
                }
                // Without a bx manager, the type 3 request ends here after the listener has
                // already been notified.
                val bx = inputData.bxManager ?: return
                val bundle = assistantSkinLoader.copyBundle(extra)
                bundle.putInt("OPEN_ASSISTANT_TYPE", 4)
                bx.handle(
                    268435457,
                    -2419,
                    bundle,
                    inputData.bxKbViewShowManager as IKbViewShow?
                )
            }
        }
    }
}
