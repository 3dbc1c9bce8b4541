/*
 * Glide factory that ignores the multi-model factory and returns a new AnyModelLoader on each
 * build; teardown has nothing to release because no state is kept.
 */
package com.iflytek.inputmethod.common.image.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.iflytek.inputmethod.common.image.AnyModel

import java.io.InputStream

class AnyModelLoaderFactory : ModelLoaderFactory<AnyModel, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AnyModel, InputStream> {
        return AnyModelLoader()
    }

    override fun teardown() {}

}
