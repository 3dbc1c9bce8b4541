package com.iflytek.inputmethod.smart.api.interfaces;

import com.iflytek.inputmethod.smart.api.decoder.KeystokeDecode;

/**
 * The decoder as its own bundle sees it: the published {@link SmartDecode} and the key decoder's
 * calls, plus the dictionary,
 * learning and engine-check calls that only the engine side makes.
 */
public interface SmartDecodeInner extends SmartDecode, KeystokeDecode {

    boolean safeUserFileRecover(String src, String tmp, boolean check);

    void release();

    int queryWordInfo(char[] word, boolean assign, boolean hicon);

    String[] getRnnEngineVersMd5();

    boolean loadHotDictionary();

    void addUserCodeToEngine(String code, char[] word, int amount);

    void deleteUserWord(char[] word, boolean sync, int syncStrategy);

    boolean addCustomPhrase(char[] shortHand, char[] phrase, int addMode);

    boolean deleteCustomPhrase(char[] shortHand, char[] phrase);

    void updateAndsaveLearDict();

    void registDataProcessor(IEngineDataProcessor processor);

    void initLoadClassDicts();

    void checkAi(ICheckerListener callback, String path);

    void checkRnn(ICheckerListener callback, String path);

    int getAiEngineVer();

    int getRnnEngineVer();

    void setOnDecodeResultHandlerListener(OnDecodeResultListener listener);

    boolean reInit();
}
