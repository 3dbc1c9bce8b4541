package com.iflytek.inputmethod.depend.minigame;

/**
 * Ad callback named by IMiniGameManager. Ads are not rebuilt here (stand-in): nothing in the
 * program calls a member of it, so it holds none.
 */
public interface ILoadAdInfoListener {
}
