package com.iflytek.inputmethod.common.util.kotlinext

/** [value] dp in pixels, for the bundle's application context (the function form of Int.dp). */
fun getDp(value: Int): Int = value.dp

/** [value] sp in pixels, for the bundle's application context (the function form of Int.sp). */
fun getSp(value: Int): Int = value.sp
