package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * What a drawn grid tree is attached to (the input view hands in its own kind, e.g. one that
 * gives the input data). Grids read it through GridGroup.getAttachInterface() and cast it.
 */
public interface AttachInterface {
}
