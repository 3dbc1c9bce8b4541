/*
 * Adds Ime and ImeCached to Dispatchers, returning the shared default and cached dispatchers held
 * by CoroutineDispatchers.
 */
package com.iflytek.inputmethod.common.util

import app.CoroutineDispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val Dispatchers.Ime: CoroutineDispatcher
    get() {
        return CoroutineDispatchers.defaultDispatcher
    }

val Dispatchers.ImeCached: CoroutineDispatcher
    get() {
        return CoroutineDispatchers.cacheDispatcher
    }
