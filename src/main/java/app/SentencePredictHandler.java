/*
 * Re-checks, after a delay, the sentence prediction held by the owning manager. It rebuilds the
 * candidate strings, asks the session for a fresh prediction, and then shows it, keeps the old one
 * or drops it. All state it touches lives on the manager and its session.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 整句预测延迟处理：检测与之前的记录是否匹配，有新结果时展示新结果
 */
class SentencePredictHandler extends Handler {
    final SentencePredictManager owner;

    SentencePredictHandler(@NonNull final SentencePredictManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            // Posted by predict 300 ms after each call, with any pending copy removed first, so
            // only the last one runs.
            case 256:
                final CandidateList candidateList = owner.session.getCandidateList();
                String[] candidates = owner.buildPredictCandidates(candidateList);
                if (candidates == null) {
                    owner.predictText = "";
                    return;
                }
                String dataDecoderText = owner.session.getPredictText(candidates);
                // No fresh text: an old prediction that partly matches is kept; otherwise it is
                // cleared and the session's decode state is reset.
                if (TextUtils.isEmpty(dataDecoderText)) {
                    // 保留之前的数据
                    if (!owner.checkPredictMatch(candidateList, candidates, dataDecoderText)) {
                        owner.session.resetDecodeState();
                    }
                } else {
                    owner.predictText = dataDecoderText;
                    owner.showPredict(dataDecoderText, candidateList, true);
                }
                break;

            default:
                break;
        }
    }
}
