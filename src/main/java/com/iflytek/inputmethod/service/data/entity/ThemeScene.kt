/*
 * Holds theme scheme identifiers; DEFAULT resolves to the SmartWhite scheme.
 */
package com.iflytek.inputmethod.service.data.entity

/**
 * 主题方案
 */
object ThemeScene {
    const val DEFAULT = "SmartWhite"
    const val SMART_BLACK = "SmartBlack"
}
