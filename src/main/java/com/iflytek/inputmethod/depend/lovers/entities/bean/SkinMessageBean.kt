/*
 * Message payload that names a skin by separate Android and iOS ids, either of which may be null.
 */
package com.iflytek.inputmethod.depend.lovers.entities.bean

data class SkinMessageBean(val androidSkinId: String?, val iosSkinId: String?) : BaseMessageBean()
