package com.iflytek.inputmethod.depend.main.services;

/**
 * The contacts that the user imported into the input method's dictionary.
 */
public interface IContactImportEngine {

    /** Drops the imported contacts; with syncToAitalk the offline speech engine drops them too. */
    void deleteCurrentImportContacts(boolean syncToAitalk);

    /** Keeps the given contact names as the imported contacts. */
    void saveCurrentImportContacts(String[] contactNames, boolean defaultGroups);
}
