package com.iflytek.inputmethod.common.image;

/**
 * Base of the models that Glide loads through a loader registered for the model's class at run
 * time (AnyModelLoaderDelegate).
 */
public abstract class AnyModel {
}
