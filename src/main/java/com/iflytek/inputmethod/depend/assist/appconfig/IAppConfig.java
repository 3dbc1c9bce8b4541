package com.iflytek.inputmethod.depend.assist.appconfig;

/**
 * The client's identity as the assist process knows it, for requests to the servers.
 */
public interface IAppConfig {

    String getAid();

    String getOSID();

    String getUid();

    String getVersion();

    String getChannelId();
}
