package com.iflytek.inputmethod.input.view.control.interfaces;

/**
 * The balloon panel's service, published through a DelegateTarget whose source is the
 * PanelManager; the keyboard view hands it on to the views it attaches.
 */
public interface IBallonManager {
}
