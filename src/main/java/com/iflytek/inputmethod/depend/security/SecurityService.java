package com.iflytek.inputmethod.depend.security;

/**
 * The security bundle's service, which the assistant binds while it runs.
 */
public interface SecurityService {
}
