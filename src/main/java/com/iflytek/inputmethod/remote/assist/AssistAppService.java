package com.iflytek.inputmethod.remote.assist;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The plug-in framework's binder service for the assist process. FlyApp binds it with
 * BIND_AUTO_CREATE, which starts the assist process and keeps it running.
 */
public class AssistAppService extends BaseBinderService {
}
