package com.iflytek.inputmethod.smart.api.decoder;

/** The handwriting decoder: the points of the strokes go in, candidates come out. */
public interface HcrDecode {

    void inputPoint(int x, int y, int pointId, int type);
}
