/*
 * Callback contract between key dispatch and whatever handles keys. Nearly every member has a
 * do-nothing default, so an implementation overrides only the calls it needs. The boolean
 * onKeyAction overloads and the other queries default to neutral answers (false, 0 or null).
 */
package com.iflytek.inputmethod.input.process;

import android.os.Bundle;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;

import app.BxKbViewShowManager;
import app.FunctionKeyHandler;
import app.KeyAction;

/**
 * Receives the key actions of the keyboard and what goes with them (key down/up, long presses,
 * search suggestion clicks). The key dispatcher handles them all; a listener that only watches the
 * keys registered with {@link KeyActionProcessor} overrides {@link #onKeyAction(KeyAction, int)}
 * and returns true to consume a key. Every other call does nothing by default.
 */
public interface OnKeyActionListener {

    /**
     * Default false: the key is not consumed, so a watching listener that leaves this alone lets
     * every key pass on.
     */
    default boolean onKeyAction(KeyAction keyAction, int inputType) {
        return false;
    }

    default boolean onKeyAction(KeyAction keyAction) {
        return false;
    }

    /**
     * Each overload is a separate method. Overriding one leaves the others returning false, so a
     * listener reached through several of them must override each of those.
     */
    default boolean onKeyAction(KeyAction keyAction, int inputType, int from) {
        return false;
    }

    default boolean onKeyAction(int keyCode, int btn) {
        return false;
    }

    default boolean onKeyAction(int keyCode, int btn, int lowerCase, int from) {
        return false;
    }

    /**
     * keyEvent is typed Object, so an override has to check its type and cast it before use.
     */
    default boolean onKeyAction(int keyCode, int btn, int inputType, int keyAction, Object keyEvent) {
        return false;
    }

    default boolean onRepeatKeyAction(int keyCode, int btn) {
        return false;
    }

    default void onKeyDown(int code, int btn, float x, float y) {
    }

    default void onKeyUp(int btn) {
    }

    default void onKeyTimeout() {
    }

    /**
     * 0 is the answer of a listener that does not handle slides.
     */
    default int slideKeyboard(int slideType) {
        return 0;
    }

    default boolean slideSymbolKeyboard(int keyCode) {
        return false;
    }

    default int getInputLastIndex() {
        return 0;
    }

    default void onSpaceLongPress() {
    }

    default void switchToSpeech() {
    }

    default void switchToNormalKeyboard() {
    }

    default void updateEmojiInputEnable(boolean isLowSdk) {
    }

    default void onLongPressKeyMove(int x, int y, float touchX, float touchY) {
    }

    default void hideSearchCandidate() {
    }

    default void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item item) {
    }

    /**
     * This overload is independent of the two-argument one. A listener that must see both kinds of
     * click, with and without report info, overrides both.
     */
    default void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item item, Bundle expReportInfo) {
    }

    default void selectLocalCustomCandItem(int index, int score) {
    }

    default int getUserType() {
        return 0;
    }

    default void notifyInputViewChanged() {
    }

    /**
     * Default null: callers must allow for a listener that has no function key handler.
     */
    default FunctionKeyHandler getFunctionKeyHandler() {
        return null;
    }

    default void setBxManager(IBxManager bxManager, BxKbViewShowManager bxKbViewShowManager) {
    }

    default void setSmartAssistant(ISmartAssistant smartAssistant) {
    }

    default boolean isPinyinDisplayEditorEnabled(int decodeType) {
        return false;
    }

    default boolean hasPinyinEditorText() {
        return false;
    }

    default boolean canRegularWordLinkShow() {
        return false;
    }
}
