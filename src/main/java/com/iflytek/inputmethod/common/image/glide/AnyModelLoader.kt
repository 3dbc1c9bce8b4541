/*
 * Glide model loader for AnyModel that holds no state and forwards both calls to
 * AnyModelLoaderDelegate, so every instance uses the loaders registered there, whenever they were
 * registered.
 */
package com.iflytek.inputmethod.common.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.iflytek.inputmethod.common.image.AnyModel

import java.io.InputStream

class AnyModelLoader: ModelLoader<AnyModel, InputStream> {

    override fun buildLoadData(model: AnyModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return AnyModelLoaderDelegate.buildLoadData(model, width, height, options)
    }

    override fun handles(model: AnyModel): Boolean {
        return AnyModelLoaderDelegate.handles(model);
    }

}
