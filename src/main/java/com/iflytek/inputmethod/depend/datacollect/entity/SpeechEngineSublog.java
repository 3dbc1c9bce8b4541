package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * A log entry that a speech engine writes about one of its sessions.
 */
public class SpeechEngineSublog {
}
