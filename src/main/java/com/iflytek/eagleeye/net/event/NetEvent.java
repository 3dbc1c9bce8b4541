/*
 * Immutable event holding a source object, a timestamp and an optional exception. hasError() is
 * true exactly when an exception was given, and the two-argument constructor makes an event
 * without one.
 */
package com.iflytek.eagleeye.net.event;

import android.support.annotation.Nullable;

import java.util.EventObject;

/**
 * NetEvent 事件参数。
 * 其中：
 * timestamp：时间戳
 * error：异常信息(nullable）
 */
public final class NetEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final long timestamp;
	private final Exception error;

	public NetEvent(Object source, long timestamp, Exception error) {
		super(source);
		this.timestamp = timestamp;
		this.error = error;
	}

	public NetEvent(Object source, long timestamp) {
		this(source, timestamp, null);
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * nullable
	 */
	@Nullable
	public Exception getError() {
		return error;
	}

	public boolean hasError() {
		return error != null;
	}
}
