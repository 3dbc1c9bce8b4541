package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;

/**
 * The chat background model the popup manager creates once and publishes for the biubiu panel.
 */
public class RemoteChatBgImpl implements IChatBackgroundChooseModel {

    final Context context;
    final AssistProcessService assistService;

    public RemoteChatBgImpl(Context context, AssistProcessService assistService) {
        this.context = context;
        this.assistService = assistService;
    }
}
