package com.iflytek.inputmethod.depend.main.services;

/**
 * The custom menu service the input method publishes under this interface's name while the
 * custom menu is registered.
 */
public interface IRemoteCustomMenu {
}
