/*
 * Bridges AitalkManager events to the speech library callback held by OfflineRecognizeEngine.
 * Every event is handled on the engine's async handler, where it reads and updates the engine's
 * session flags. Begin of speech flushes the buffered audio, init completes a pending init and
 * starts a waiting session, and destroy completes a pending uninit. Results are turned into JSON
 * messages with a status code. Results and errors are reported only while a session id is set.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechEngineSublog;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.entities.Slot;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EngineCallbackAdapter implements AitalkManager.AitalkCallback {

    final OfflineRecognizeEngine engine;

    EngineCallbackAdapter(OfflineRecognizeEngine offlineRecognizeEngine) {
        this.engine = offlineRecognizeEngine;
    }

    @Override
    public void onSpeechBegin() {
        this.engine.asyncHandler.post(() -> {
            // Flushes only once per session, only after init has finished, and only while
            // recognizing. After that, writeAudio sends chunks straight to feedAudio.
            if (!this.engine.audioFlushed && !this.engine.engineInitializing && this.engine.recognizing) {
                this.engine.audioFlushed = true;
                if (this.engine.audioBuffer != null && this.engine.audioBuffer.size() > 0) {
                    for (int i = 0; i < this.engine.audioBuffer.size(); i = i + 1) {
                        byte[] buf = this.engine.audioBuffer.get(i);
                        // Only the last buffered chunk can carry the end flag, and only if the
                        // final chunk has already arrived.
                        AitalkManager.getInstance().feedAudio(buf, buf.length, this.engine.lastAudioChunk && i == this.engine.audioBuffer.size() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void onAitalkResult(ArrayList<AitalkResult> results, final int endFlag, final boolean isPreheating, String preResultCache) {
        this.engine.asyncHandler.post(() -> {
            if (this.engine.resultCallback == null) {
                return;
            }
            if (!TextUtils.isEmpty(this.engine.sessionId)) {
                // An empty final batch still ends the session, with status 5 and a bare payload.
                // Empty non-final batches are ignored.
                if (results == null || results.size() <= 0) {
                    if (endFlag == 2) {
                        this.engine.resultCallback.onRecoResult(this.engine.sessionId, "{ \"en\" : \"esr\" }", 5, "{ \"type\" : \"esr\" }");
                        return;
                    }
                    return;
                }
                int itemCount = results.size();
                // Offline, the last item of this engine type carries extra control data
                if (SpeechAitalkEntity.getAitalkType() == 14 && !AitalkManager.getInstance().isOnline()) {
                    itemCount--;
                }
                for (int i = 0; i < itemCount; i++) {
                    AitalkResult result = results.get(i);
                    JSONObject resultJson = new JSONObject();
                    // The text is built from the whole list, so every item in a batch carries the
                    // same result text.
                    String text = SemanticUtils.getResultText(results);
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    try {
                        resultJson.put("result", text);
                        resultJson.put("en", "esr");
                        // epgs reflects this item's own dynamic flag, while pgs below depends on
                        // the previous item.
                        resultJson.put("epgs", result.mDynamicWord ? "apd" : "rpl");
                        resultJson.put("estatus", endFlag);
                        if (!this.engine.wpgsMode) {
                            resultJson.put("pgs", "apd");
                        } else if (this.engine.lastDynamicWord) {
                            resultJson.put("pgs", "rpl");
                        } else {
                            resultJson.put("pgs", "apd");
                        }
                    } catch (JSONException e) {
                    }
                    int status = endFlag;
                    // A final batch marks only its last item as final. With three items and
                    // endFlag 2, the statuses are 0, 0 and 5. Other flags pass through unchanged.
                    if (status == 2) {
                        if (i < itemCount - 1) {
                            status = 0;
                        } else {
                            status = 5;
                        }
                    }
                    // The control data goes on the item reported last. It is read from a single
                    // slot named extra, whose first text is JSON.
                    if (SpeechAitalkEntity.getAitalkType() == 14 && i == itemCount - 1 && itemCount < results.size()) {
                        AitalkResult extraResult = results.get(itemCount);
                        if (extraResult.mSlotList != null && extraResult.mSlotList.size() == 1) {
                            Slot slot = extraResult.mSlotList.get(0);
                            if (!TextUtils.isEmpty(slot.mName) && slot.mName.contentEquals("extra")) {
                                String jSon = slot.mItemTexts[0];
                                try {
                                    JSONObject controlParam = new JSONObject(jSon);
                                    if (controlParam.has("control")) {
                                        JSONArray ctlArr = controlParam.getJSONArray("control");
                                        if (ctlArr.length() > 0) {
                                            for (int j = 0; j < ctlArr.length(); j++) {
                                                JSONObject controlItem = ctlArr.getJSONObject(j);
                                                // Any control entry with useCloud 1 sets the flag. A
                                                // later positive nVadBegin overwrites an earlier
                                                // one.
                                                if (controlItem.has("useCloud") && controlItem.getInt("useCloud") == 1) {
                                                    resultJson.put("useCloud", 1);
                                                }
                                                if (controlItem.has("nVadBegin") && controlItem.getInt("nVadBegin") > 0) {
                                                    resultJson.put("nVadBegin", controlItem.getInt("nVadBegin"));
                                                }
                                            }
                                        }
                                    }
                                    if (controlParam.has("origin")) {
                                        resultJson.put("origin", controlParam.getJSONObject("origin"));
                                    }
                                } catch (JSONException e2) {
                                }
                            }
                        }
                    }
                    String resultString = resultJson.toString();
                    this.engine.resultCallback.onRecoResult(this.engine.sessionId, resultString, status, "{ \"type\" : \"esr\" }");
                    // Stored inverted for the pgs choice of the next item. It carries across
                    // batches until beginSession resets it.
                    this.engine.lastDynamicWord = !result.mDynamicWord;
                }
            }
        });
    }

    @Override
    public void onAitalkInit(final int retcode) {
        this.engine.asyncHandler.post(() -> {
            if (Logging.isDebugLogging()) {
                Logging.i("SpeechLib", "did receive esr init " + System.currentTimeMillis());
            }
            // An init report counts only while an init is pending; repeated reports are ignored.
            if (this.engine.engineInitializing && this.engine.resultCallback != null) {
                this.engine.resultCallback.onInitComplete(retcode, "");
                this.engine.engineInitializing = false;
                // A session requested during init starts now, using the wpgs mode saved by
                // beginSession.
                if (this.engine.pendingSession) {
                    this.engine.recognizing = true;
                    AitalkManager.getInstance().startSession(this.engine.wpgsMode);
                    this.engine.pendingSession = false;
                }
            }
        });
    }

    @Override
    public void onAitalkDestroy() {
        this.engine.asyncHandler.post(() -> {
            // Uninit completion always reports 0, and only when unInit asked for it.
            if (this.engine.engineUninitializing && this.engine.resultCallback != null) {
                this.engine.resultCallback.onUnInitComplete(0, "");
                this.engine.engineUninitializing = false;
            }
        });
    }

    @Override
    public void onAitalkAddLexicon(int retcode) {
    }

    @Override
    public void onSpeechError(final int err) {
        this.engine.asyncHandler.post(() -> {
            AitalkManager.getInstance().isOnline();
            if (this.engine.resultCallback != null && !TextUtils.isEmpty(this.engine.sessionId)) {
                // The engine code is moved into a separate range, so 12 becomes 420000012.
                this.engine.resultCallback.onRecoError(this.engine.sessionId, (err + 420000000), "");
            }
        });
    }

    @Override // com.iflytek.inputmethod.speech.api.interfaces.IEngineLogCollect
    public void onElogOverride(SpeechEngineSublog log) {
    }
}
