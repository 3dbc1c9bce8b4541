package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Told of added and deleted expression pictures and of the end of their load.
 */
public interface OnExpPictureOperationListener {

    void onExpPictureAdd(ExpPictureData data);

    void onExpPictureDelete(List<ExpPictureData> datas, int position);

    void onExpPictureLoadFinish(List<ExpPictureData> datas);
}
