package com.iflytek.inputmethod.settingskindata.api;

/**
 * The skin data service that the settingskindata bundle publishes under this interface's name.
 */
public interface SettingSkinDataFactory {
}
