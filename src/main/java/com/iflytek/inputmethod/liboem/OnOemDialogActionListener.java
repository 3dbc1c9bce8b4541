/*
 * Callbacks a consent dialog sends to its owner, plus link type codes.
 */
package com.iflytek.inputmethod.liboem;

public interface OnOemDialogActionListener {
    int WEB_URL_TYPE_PRIVACY_POLICY = 0x01;
    int WEB_URL_TYPE_USER_SERVICES_AGREEMENT = 0x02;

    void onCancel();

    void onConfirm();

    void onWebtextClick(int type);
}
