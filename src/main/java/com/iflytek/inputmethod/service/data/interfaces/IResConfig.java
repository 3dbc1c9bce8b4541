package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Where the resources of one kind lie for a theme or a layout.
 */
public interface IResConfig {

    enum ResDataType {
        png, ttf
    }

    String getDir(ResDataType dataType, boolean isGroup, String subThemeFlag);
}
