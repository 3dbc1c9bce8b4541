/*
 * Stand-in for the native decoding engine (generalcore): the delegate the engine calls back into
 * (GeneralDecoder is one) when cloud, association, user-word and handwriting results change and
 * when it asks for the text pair around the cursor. Only the members GeneralDecoder answers.
 */
package com.iflytek.inputmethod.service.smart.engine;

public interface XFInputCoreDelegate {

    int onCloudRequestBaseCheck(int type, int flag, int[] out);

    void onHwrUpdate(int status);

    void onPyCloudAttachUpdate(int status, String word, String id, String attach, String extra);

    void onPyCloudUpdate(int status, String word, String id);

    void onSentenceAssociateUpdate(int status);

    void onTextPair(char[] before, char[] after);

    void onTextPairWithFlag(char[] before, char[] after, int flag);

    void onUserWordUpdate(int status, String word, int type);
}
