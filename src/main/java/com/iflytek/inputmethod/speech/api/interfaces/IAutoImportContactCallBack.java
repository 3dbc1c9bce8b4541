package com.iflytek.inputmethod.speech.api.interfaces;

/** Handed to SpeechDecode.autoImportContacts by the caller that asked for the contact import. */
public interface IAutoImportContactCallBack {
}
