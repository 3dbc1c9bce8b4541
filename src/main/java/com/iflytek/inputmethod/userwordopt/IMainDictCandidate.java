/*
 * Extends the candidate contract with black/white list installs, library installs and release.
 */
package com.iflytek.inputmethod.userwordopt;

public interface IMainDictCandidate extends IDictCandaite<Void> {

    void installBlackWhiteList(String blackWhiteList , boolean black);

    void installResLibs(String apkPath);

    void release();
}
