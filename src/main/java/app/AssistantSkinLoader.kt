/*
 * Serves requests to load the assistant skin. It looks up InputData from the bundle context and
 * asks the skin resources to load the fixed layout from assistant_panel.ini. The listener it
 * passes carries the request's arguments and calls back into copyBundle when it re-dispatches.
 */
package app

import android.os.Bundle
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.themeskin.IAssistantSkinLoadService
import com.iflytek.inputmethod.input.data.interfaces.InputData

class AssistantSkinLoader : IAssistantSkinLoadService {

    override fun loadAssistantSkinInfo(
        eventType: Int,
        keyCode: Int,
        extra: Bundle?,
        listener: IAssistantSkinLoadService.OnAssistantSkinLoadFinishListener?
    ) {
        val context = FIGI.getBundleContext()
        // The cast is unchecked and throws if the service is missing or has another type.
        val inputData = context.getServiceSync(InputData::class.java.name) as InputData
        inputData.inputSkinService
            .resources
            .loadFixedLayout(
                "assistant_panel.ini",
                AssistantSkinLoadListener<com.iflytek.inputmethod.common.view.widget.GridGroup>(this, listener, extra, eventType, keyCode, inputData)
            )
    }

    fun copyBundle(bundle: Bundle?): Bundle {
        // Returns an empty Bundle for null input, so callers can always write into the result.
        return if (bundle != null) Bundle(bundle) else Bundle()
    }
}
