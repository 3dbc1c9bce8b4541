package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Keeps what the multi-word correction learns from the user's choices: the side (1 left, 2 right)
 * on which the chosen suggestion already stood next to the corrected word, counted per side.
 */
class MultiWordHelper {

    private static final String TAG = "MultiWordHelper";

    private final Context context;
    private AssistProcessService assistService;
    private int leftHighlights;
    private int rightHighlights;

    MultiWordHelper(Context context) {
        this.context = context;
    }

    void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    void highlight(int side) {
        if (side == 1) {
            leftHighlights++;
        } else if (side == 2) {
            rightHighlights++;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "highlight side=" + side + " left=" + leftHighlights + " right=" + rightHighlights);
        }
    }
}
