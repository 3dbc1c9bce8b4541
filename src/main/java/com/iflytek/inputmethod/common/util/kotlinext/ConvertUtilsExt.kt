/*
 * Int extensions that pass the receiver to ConvertUtils.convertDipOrPx or sp2px with the
 * application context from FIGI.getBundleContext(), which is looked up again on every read.
 */
package com.iflytek.inputmethod.common.util.kotlinext

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.figi.FIGI

val Int.dp: Int
    get() {
        val bundleContext = FIGI.getBundleContext()
        return ConvertUtils.convertDipOrPx(bundleContext.applicationContext, this)
    }
val Int.sp: Int
    get() {
        val bundleContext = FIGI.getBundleContext()
        return ConvertUtils.sp2px(bundleContext.applicationContext, this)
    }
