package com.iflytek.inputmethod.depend.main.services;

/**
 * The account service that the main bundle publishes to other processes.
 */
public interface IRemoteAccountService {
}
