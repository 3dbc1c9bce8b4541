package com.iflytek.inputmethod.depend.assist.services;

/**
 * The assist process's contact service, bound by its name and handed to the key handlers.
 */
public interface IRemoteContactManager {
}
