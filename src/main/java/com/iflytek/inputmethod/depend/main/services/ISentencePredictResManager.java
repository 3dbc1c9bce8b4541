package com.iflytek.inputmethod.depend.main.services;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * The bundle service of sentence prediction resources: scene rules and per-scene trigger words,
 * loaded per input scene, and the recommended text for the words typed in a scene.
 */
public interface ISentencePredictResManager {

    void setAssistProcessService(AssistProcessService assistProcessService);

    void loadResource(String inputScene);

    void unloadResource(String inputScene);

    void unloadResource();

    void handleResponseData(GetResFileProtos.ResFileResponse response);

    String getInputScene(EditorInfo editorInfo);

    String getRecommendText(String scene, String[] words);
}
