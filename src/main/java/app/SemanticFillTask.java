/*
 * Runs on the processor's main handler. When a semantic result holds exactly one action of type 4
 * and command text is available, the action becomes type 3 covering the whole command text. The
 * result is then passed to resultListener with hasEnd false.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

import java.util.List;

class SemanticFillTask implements Runnable {
    final RecognizerCallback callback;
    final SmsResult result;
    SemanticFillTask(RecognizerCallback recognizerCallback, SmsResult smsResult) {
        callback = recognizerCallback;
        result = smsResult;
    }

    @Override
    public void run() {
        if (result.semResult != null) {
            List<SemanticResult.SemanticItem> items = result.semResult.getActions();
            // 只有一个类型为4的动作时，改为用整段文本替换
            if (items != null && items.size() == 1 && items.get(0).action == 4) {
                SemanticResult.SemanticItem action = items.get(0);
                // With no command text, the action keeps type 4 and its own text.
                String commandText = callback.owner.getCommandText(false);
                if (!TextUtils.isEmpty(commandText)) {
                    action.text = commandText;
                    action.action = 3;
                    action.startPosition = 0;
                    // The span is in UTF-16 units, so command text "打开相册" gives start 0 and end 4.
                    action.endPosition = action.text.length();

                    result.semResult.originText = (action.text);
                }
            }
        }

        // Delivered whether or not the action was rewritten; resultListener must already be set.
        callback.owner.resultListener.onResult(callback.owner.sessionId, callback.owner.sessionOffset, result, false);
    }
}
