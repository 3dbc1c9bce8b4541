package com.iflytek.inputmethod.depend.main.services;

/**
 * The account service that the main bundle publishes to other processes, and destroys when the
 * bundle stops.
 */
public interface IRemoteAccountService {

    void destroy();
}
