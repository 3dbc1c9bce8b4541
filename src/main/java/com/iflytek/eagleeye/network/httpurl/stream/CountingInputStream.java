/*
 * Wraps an input stream so that listeners added through ListenerRegistry learn how many bytes were
 * consumed and how reading ended. Each read, skip, available and close call goes straight to the
 * wrapped stream. Reads and skips add to a running count. End of stream, close or an IOException
 * each become a NetEvent through the EventDispatcher, and the dispatcher's isFired check decides
 * whether that event is still sent.
 */
package com.iflytek.eagleeye.network.httpurl.stream;

import android.support.annotation.NonNull;

import com.iflytek.eagleeye.net.event.EventDispatcher;
import com.iflytek.eagleeye.net.event.ListenerRegistry;
import com.iflytek.eagleeye.net.event.NetEvent;
import com.iflytek.eagleeye.net.event.NetListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Counts bytes read from the wrapped stream and reports a single outcome to listeners: success
 * at the end of the stream or on close, failure on the first IOException.
 */
public final class CountingInputStream extends InputStream implements ListenerRegistry {
    private final InputStream in;
    private final EventDispatcher listeners = new EventDispatcher();
    /**
     * Bytes consumed so far, whether read or skipped; each NetEvent carries this total.
     */
    private long count = 0;

    public CountingInputStream(@NonNull InputStream in) {
        this.in = in;
    }

    @Override
    public void addListener(NetListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(NetListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public int read() throws IOException {
        try {
            int b = in.read();
            // A return of -1 marks the end of stream. That is the success point, and it adds
            // nothing to the count.
            if (b == -1) {
                notifySuccess();
            } else {
                count++;
            }
            return b;
        } catch (IOException e) {
            notifyFailure(e);
            // The failure is reported first and then rethrown, so the caller still sees the
            // exception.
            throw e;
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        try {
            int n = in.read(buffer, offset, length);
            if (n == -1) {
                notifySuccess();
            } else {
                // For a zero length request n is 0, so the count stays the same.
                count += n;
            }
            return n;
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long skipped = in.skip(n);
            // Skipped bytes count as consumed, so the reported total covers read and skipped bytes
            // alike.
            count += skipped;
            return skipped;
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        try {
            // Nothing is consumed here, so the count is untouched; only a failure is reported.
            return in.available();
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
            // Closing before the end of stream reports success with the bytes counted so far.
            // After end of stream, the isFired check decides whether a second event goes out.
            notifySuccess();
        } catch (IOException e) {
            notifyFailure(e);
            throw e;
        }
    }

    private void notifySuccess() {
        if (!listeners.isFired()) {
            listeners.dispatch(new NetEvent(this, count));
        }
    }

    private void notifyFailure(Exception ex) {
        if (!listeners.isFired()) {
            listeners.dispatchError(new NetEvent(this, count, ex));
        }
    }
}
