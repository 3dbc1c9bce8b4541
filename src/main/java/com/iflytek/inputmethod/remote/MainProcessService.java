package com.iflytek.inputmethod.remote;

import com.iflytek.figi.servicebus.BaseBinderService;

/**
 * The plug-in framework's binder service for this process (see FlyApp's service map).
 */
public class MainProcessService extends BaseBinderService {
}
