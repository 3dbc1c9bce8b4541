package com.iflytek.inputmethod.depend.input.biubiu;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * The biubiu service that the biubiu bundle publishes: it works through the assist process's
 * service handed to it before each launch.
 */
public interface IBiuBiu {

    void setAssistService(AssistProcessService assistService);

    void release();
}
