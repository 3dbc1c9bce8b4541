/*
 * Stand-in for the maker's config-data library (com.iflytek.configdatalib), written from its
 * callers: the sink that the config importer's default-value helpers write into. Each call names
 * the channel ("url_blc", "runconfig", "setting", "assist_setting"), the key and the value a key
 * reads as until something is written to it.
 */
package com.iflytek.configdatalib.manager.dataimport.interfaces;

public interface ConfigDataInitDefault {

    void addStringDefault(String ch, String key, String value);

    void addIntDefault(String ch, String key, int value);

    void addBooleanDefault(String ch, String key, boolean value);
}
