/*
 * Passes every write, flush and close to the wrapped stream while counting the bytes it accepts,
 * and reports one outcome to registered listeners. A success event carrying the count is sent when
 * close succeeds, and an error event carrying the count and the exception is sent when any call
 * fails. Both notifications are skipped once the dispatcher reports that it has already fired.
 */
package com.iflytek.eagleeye.network.transport.stream;

import android.support.annotation.NonNull;

import com.iflytek.eagleeye.net.event.EventDispatcher;
import com.iflytek.eagleeye.net.event.ListenerRegistry;
import com.iflytek.eagleeye.net.event.NetEvent;
import com.iflytek.eagleeye.net.event.NetListener;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream implements ListenerRegistry {
    private final OutputStream out;
    private final EventDispatcher listeners = new EventDispatcher();
    /**
     * Grows only after the wrapped write returns, so a failed write is not counted; for example,
     * write(int), then a 10-byte array, then a 4-byte slice gives 15.
     */
    private long count = 0;

    public CountingOutputStream(@NonNull OutputStream out) {
        this.out = out;
    }

    @Override
    public void addListener(NetListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(NetListener listener) {
        listeners.removeListener(listener);
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(int byteData) throws IOException {
        try {
            out.write(byteData);
            count += 1;
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        // A null or empty array returns without touching the wrapped stream or the count, so a
        // null argument does not throw here.
        if(bytes == null || bytes.length == 0) { return; }

        try {
            out.write(bytes);
            count += bytes.length;
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // Only the whole array's emptiness is checked; for a non-empty array, the given length is
        // added rather than the array size, once the wrapped write accepts it.
        if(bytes == null || bytes.length == 0) { return; }

        try {
            out.write(bytes, offset, length);
            count += length;
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            out.flush();
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            out.close();
            notifySuccess();
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    private void notifySuccess() {
        if(!listeners.isFired()) {
            NetEvent event = new NetEvent(this, count);
            listeners.dispatch(event);
        }
    }

    private void notifyFailure(Exception ex) {
        if(!listeners.isFired()) {
            NetEvent event = new NetEvent(this, count, ex);
            listeners.dispatchError(event);
        }
    }
}
