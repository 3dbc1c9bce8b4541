/*
 * Parcelable login target made of an integer destination, such as INTEGRAL_CENTER, plus optional
 * extras, with parceling generated by @Parcelize.
 */
package com.iflytek.inputmethod.depend.settingprocess.utils

import android.os.Bundle
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class LoginDestination(
    val destination: Int,
    val extra: Bundle? = null,
) : Parcelable {
    companion object {
        const val INTEGRAL_CENTER = 0
    }

    override fun describeContents(): Int {
        return 0
    }
}
