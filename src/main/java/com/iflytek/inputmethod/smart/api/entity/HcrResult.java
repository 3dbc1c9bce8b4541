package com.iflytek.inputmethod.smart.api.entity;

/**
 * One result of a handwriting recognition, as the local recognizer keeps them.
 */
public class HcrResult {
}
