/*
 * Declares a smaller skin contract that exposes a LayoutEnvironment, registers EnvironmentCallback
 * observers and handles configuration changes.
 */
package com.iflytek.inputmethod.newskin

import android.content.res.Configuration

import app.EnvironmentCallback
import app.LayoutEnvironment

interface SkinService {
    val resources: LayoutEnvironment

    fun addObserver(observer: EnvironmentCallback)
    fun removeObserver(observer: EnvironmentCallback)

    fun onConfigurationChanged(newConfig: Configuration)
}
