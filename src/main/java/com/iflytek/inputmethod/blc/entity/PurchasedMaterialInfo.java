package com.iflytek.inputmethod.blc.entity;

/**
 * The answer of the purchased-material interface (read from its JSON). The app only checks that
 * one came back; it reads none of its fields.
 */
public class PurchasedMaterialInfo {
}
