/*
 * Declares the skin service used by the input layout. It exposes InputResources and an animation
 * event listener, keeps ResourcesObserver registrations and takes a SoundController. It also
 * handles configuration changes and enables an inner theme by id.
 */
package com.iflytek.inputmethod.newlayout

import android.content.res.Configuration

import app.SoundController
import app.ResourcesObserver
import app.InputResources

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener

interface InputSkinService {
    val resources: InputResources

    fun setMusicSkinListener(listener: SoundController)

    fun addObserver(observer: ResourcesObserver)

    fun removeObserver(observer: ResourcesObserver)

    val animationEventListener: IAnimationEventListener

    fun onConfigurationChanged(config: Configuration)

    fun enableInnerTheme(themeId: String, listener: OnSkinOperationListener?)
}
