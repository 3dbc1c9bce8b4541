/*
 * Keeps a registry from concrete AnyModel classes to model loaders, which AnyModelLoader consults
 * at load time.
 */
package com.iflytek.inputmethod.common.image.glide

import android.support.v4.util.ArrayMap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.iflytek.inputmethod.common.image.AnyModel

import java.io.InputStream

/**
 * 为了允许在运行时动态注册AnyModelLoader，故将AnyModelLoader的行为委托给AnyModelLoaderDelegate
 */
object AnyModelLoaderDelegate {

    /**
     * Lookups use the model's exact runtime class, so a subclass of a registered class finds no
     * entry; registering the same class again replaces the earlier loader.
     */
    private val modelLoaderMap = ArrayMap<Class<out AnyModel>, ModelLoader<AnyModel, InputStream>>()

    fun registerModelLoader(modelClass: Class<out AnyModel>, modelLoader: ModelLoader<out AnyModel, InputStream>) {
        modelLoaderMap[modelClass] = modelLoader as ModelLoader<AnyModel, InputStream>
    }

    internal fun buildLoadData(model: AnyModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        val loader = modelLoaderMap[model.javaClass]
        return loader?.buildLoadData(model, width, height, options)
    }

    internal fun handles(model: AnyModel): Boolean {
        val loader = modelLoaderMap[model.javaClass]
        // A model with no registered loader is reported as not handled.
        return loader?.handles(model) ?: false
    }

}
