package com.iflytek.eagleeye.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.eagleeye.model.NetworkRecord;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Callbacks for network events that are of interest for performance
 * monitoring and metrics. All methods are no-ops by default.
 */
public abstract class NetworkEventCallback {

    /**
     * Called when processing a call.
     * <p>
     * 这是一个全局的网络事件开始时的回调
     */
    public void onStart() {
        // no-op
    }

    /**
     * Called immediately before any call data is about to be processed.
     *
     * @param record record
     */
    public void onRequestStart(@NonNull NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately after request data has been sent.
     *
     * @param record     record
     * @param elapsedTime relative time in millis
     */
    public void onRequestSent(@NonNull NetworkRecord record, long elapsedTime) {
        // no-op
    }

    /**
     * Called immediately after response data has successfully been received.
     *
     * @param record     record
     * @param elapsedTime relative time in millis
     */
    public void onResponseReceived(@NonNull NetworkRecord record, long elapsedTime) {
        // no-op
    }

    /**
     * Called when response processing starts.
     *
     * @param record record
     */
    public void onResponseStart(@NonNull NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately before a DNS resolve.
     */
    public void onDnsStart(@Nullable NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately after a DNS resolve.
     */
    public void onDnsEnd(@NonNull NetworkRecord record, @Nullable InetAddress[] inetAddressList) {
        // no-op
    }

    /**
     * Called immediately before a connect.
     */
    public void onConnectStart(@Nullable NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately after a connect.
     */
    public void onConnectEnd(@Nullable NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately before a secure connect.
     */
    public void onSecureConnectStart(@NonNull NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately after a secure connect.
     */
    public void onSecureConnectEnd(@Nullable NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately before a call.
     */
    public void onCallStart(@NonNull NetworkRecord record) {
        // no-op
    }

    /**
     * Called immediately after a call.
     */
    public void onCallEnd(@Nullable NetworkRecord record) {
        // no-op
    }

    /**
     * Here the record is non-null and the error may be any Exception. Nullability differs between
     * hooks: onDnsStart, onConnectStart, onConnectEnd, onSecureConnectEnd, onCallEnd and onFailure
     * accept a null record, so overrides must check it before use.
     */
    public void onError(@NonNull NetworkRecord record, Exception error) {
        // no-op
    }

    /**
     * Both the record and the error may be null. Like every hook in this class it does nothing
     * unless overridden, so a subclass implements only the events it needs.
     */
    public void onFailure(@Nullable NetworkRecord record, @Nullable IOException error) {
        // no-op
    }
}
