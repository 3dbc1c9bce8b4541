package com.iflytek.inputmethod.lovers.connect.binder

import com.iflytek.inputmethod.depend.lovers.LoverServiceBinder
import com.iflytek.inputmethod.depend.lovers.service.ILoverService

/**
 * Binder stub that delegates every call to the given lover service.
 */
class LoverServiceBinderStub(service: ILoverService) :
    LoverServiceBinder.Stub(), ILoverService by service
