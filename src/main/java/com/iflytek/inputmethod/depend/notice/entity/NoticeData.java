package com.iflytek.inputmethod.depend.notice.entity;

/**
 * The notices the keyboard marks as handled itself, each with the menu key whose superscript it
 * shows on.
 */
public final class NoticeData {

    private NoticeData() {
    }

    public enum NoticeType {
        /** A plug-in update, on the plug-in center key. */
        PLUGIN_UPDATE(-42),
        /** The offline speech package, on the offline speech key. */
        OFFLINE_SPEECH(-43);

        private final int keyCode;

        NoticeType(int keyCode) {
            this.keyCode = keyCode;
        }

        public int getKeyCode() {
            return keyCode;
        }
    }
}
