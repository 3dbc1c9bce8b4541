package com.iflytek.inputmethod.depend.input.skin.entities

/**
 * 皮肤:不同类型的皮肤配置不同，liquidFunConfig仅在皮肤为流体粒子时才有
 */
class SkinEffectsConfig(
        var type: String = "",
        var liquidFunConfig: LiquidFunConfig? = null
)
