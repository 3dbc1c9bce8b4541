/*
 * Names the action case to run, plus optional nullable parameters.
 */
package com.iflytek.inputmethod.card.executor

data class ExecParams(
    val useCase: String,
    val params: Map<String, Any?>?
)
