package com.iflytek.inputmethod.smart.api.decoder;

/** The handwriting decoder: strokes in, candidates out. */
public interface HcrDecode {
}
