/*
 * Collects the fields of one monitored network request (timings, addresses, URLs, error data and
 * free-form extra parameters) and turns them into a compact JSONObject with short keys. Instances
 * come from a static free list: obtain() pops a pooled instance or builds a new one, and recycle()
 * resets every field and pushes the instance back while fewer than 20 are held, so a caller must
 * stop using an instance once it is recycled. setErrorInfo and setOriginalIp only write while
 * traceId is non-empty, so traceId has to be set first. toJSONObject derives phase durations from
 * the timestamps and appends the extra parameters without replacing built-in keys.
 */
package com.iflytek.eagleeye.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iflytek.eagleeye.util.BigTextUtil;
import com.iflytek.eagleeye.util.EagleEyeLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接口监控的日志
 */
public class InterfaceMonitorLog {

	private static final String TAG = "InterfaceMonitorLog";

	/**
	 * Guards pool, poolSize and the nextInPool link of each pooled instance; it is separate from
	 * the instance monitor that recycle() holds.
	 */
	private static final Object POOL_LOCK = new Object();
	/**
	 * Head of a singly linked stack of recycled instances, chained through nextInPool; null when
	 * the pool is empty.
	 */
	private static InterfaceMonitorLog pool;
	private static int poolSize = 0;
	/**
	 * When 20 instances are already pooled, recycle() does not link the instance in, so it is left
	 * to the garbage collector.
	 */
	private static final int MAX_POOL_SIZE = 20;

	/* 请求命令 */
	public String command;
	/* 请求的traceId */
	public String traceId;
	/* 请求数据大小 */
	public String requestSize;
	/* 开始请求时间 */
	public long startRequest;
	/* 请求使用的网络类型 */
	public String apn;
	/* 网络强度 */
	public String netStrength;
	/* 请求数据发送时间 */
	public long endRequest;
	/* 对外访问原始IP */
	public String originalIp;
	/* 对外访问重定向IP */
	public String redirectIp;
	/* ContentType */
	public String contentType;
	/* 对外请求原始URL */
	public String originalUrl;
	/* 对外请求重定向URL */
	public String redirectUrl;
	/* 开始接收数据包时间 */
	public long startResponse;
	/* 数据响应结束时间 */
	public long endResponse;
	/* 当前的状态 */
	public String state;
	/* 错误码 */
	public String errorCode;
	/* 错误类型 */
	public String errorType = "0";
	/* 错误描述 */
	public String errorDetails;
	/* 数据响应大小 */
	public String responseSize;
	/* 数据响应内容 */
	public String responseData;
	/* DNS结束时间 */
	public long dnsEndTime = 0L;
	/* 连接结束时间 */
	public long connEndTime = 0L;
	/* 一次连接成功标识 */
	public boolean succeeded = true;
	/* 请求scheme */
	public String scheme;
	/* 请求host */
	public String host;
	/* 请求端口 */
	public int port;
	/* 请求方法 */
	public String requestMethod;
	/* path+query信息 */
	public String pathAndQuery;
	/* 协议 */
	public String protocol;
	/* SSL握手耗时 */
	public long sslHandshakeTime;
	/* 调用方地址 */
	public String callerAddress;
	/* 扩展字段参数 */
	private Map<String, Object> extendParams = new LinkedHashMap<String, Object>();
	/**
	 * Link to the next free instance while this one sits in the pool; obtain() clears it before
	 * handing the instance out.
	 */
	private InterfaceMonitorLog nextInPool;

	/**
	 * Private so that instances are made only through obtain().
	 */
	private InterfaceMonitorLog() {
		//do nothing, 禁止外部构造对象
	}

	/**
	 * Pops the head under POOL_LOCK, detaching its link and decrementing poolSize; a new instance
	 * is allocated outside the lock and only when the pool is empty. A new instance starts with
	 * errorType "0", a recycled one with errorType null, and toJSONObject leaves both out.
	 */
	public static InterfaceMonitorLog obtain() {
		synchronized (POOL_LOCK) {
			if (pool != null) {
				InterfaceMonitorLog sd = pool;
				pool = sd.nextInPool;
				sd.nextInPool = null;
				poolSize--;
				return sd;
			}
		}
		return new InterfaceMonitorLog();
	}

	/**
	 * Walks the chain until the head is null, dropping every pooled instance, then zeroes the
	 * count; instances already handed out are not affected and can still be recycled later.
	 */
	public static void clearPool() {
		synchronized (POOL_LOCK) {
			while (pool != null)
				pool = pool.nextInPool;
			poolSize = 0;
		}
	}

	/**
	 * Does nothing when traceId is empty; otherwise each non-empty argument replaces its field
	 * after passing through BigTextUtil.truncateText, and an empty or null argument leaves the
	 * current value in place.
	 */
	public synchronized void setErrorInfo(String state, String errorType, String errorCode, String errorDetails) {
		if (TextUtils.isEmpty(traceId)) {
			return;
		}
		if (!TextUtils.isEmpty(state)) {
			this.state = BigTextUtil.truncateText(state);
		}
		if (!TextUtils.isEmpty(errorType)) {
			this.errorType = BigTextUtil.truncateText(errorType);
		}
		if (!TextUtils.isEmpty(errorCode)) {
			this.errorCode = BigTextUtil.truncateText(errorCode);
		}
		if (!TextUtils.isEmpty(errorDetails)) {
			this.errorDetails = BigTextUtil.truncateText(errorDetails);
		}
	}

	/**
	 * Same traceId gate as setErrorInfo; the value is stored as given, null included.
	 */
	public synchronized void setOriginalIp(String originalIp) {
		if (TextUtils.isEmpty(traceId)) {
			return;
		}
		this.originalIp = originalIp;
	}

	/**
	 * Resets every field while holding the instance lock, then takes POOL_LOCK to push this
	 * instance onto the pool.
	 */
	public synchronized void recycle() {
		command = null;
		traceId = null;
		requestSize = null;
		startRequest = 0L;
		apn = null;
		netStrength = null;
		endRequest = 0L;
		originalIp = null;
		redirectIp = null;
		contentType = null;
		originalUrl = null;
		redirectUrl = null;
		startResponse = 0L;
		endResponse = 0L;
		state = null;
		errorCode = null;
		errorType = null;
		errorDetails = null;
		responseSize = null;
		responseData = null;
		dnsEndTime = 0L;
		connEndTime = 0L;
		scheme = null;
		host = null;
		port = 0;
		requestMethod = null;
		pathAndQuery = null;
		protocol = null;
		sslHandshakeTime = 0L;
		callerAddress = null;
		extendParams.clear();
		succeeded = true;

		// POOL_LOCK is taken inside the instance lock here, while obtain() and clearPool() take
		// only POOL_LOCK, so no path acquires the two in the opposite order.
		synchronized (POOL_LOCK) {
			if (poolSize < MAX_POOL_SIZE) {
				nextInPool = pool;
				pool = this;
				poolSize++;
			}
		}
	}

	/**
	 * 添加扩展字段
	 */
	public synchronized void addExtendParams(@NonNull Map<String, Object> map) {
		// extendParams is created at declaration and recycle() only clears it, so this branch
		// builds a map only if the field has become null.
		if (this.extendParams == null) {
			this.extendParams = new LinkedHashMap<String, Object>(map.size());
		}
		if (!map.isEmpty()) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Only String values go through BigTextUtil.truncateText; other values, null
				// included, are stored as they are. A key that is already present is overwritten
				// and keeps its original position in the LinkedHashMap.
				if (value instanceof String) {
					this.extendParams.put(key, BigTextUtil.truncateText(value));
				} else {
					this.extendParams.put(key, value);
				}
			}
		}
	}

	/**
	 * Built-in keys are written before the extend parameters, so an extend parameter can never
	 * replace them.
	 */
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			this.putIfNotEmpty(jsonObject, "state", this.state);
			this.putIfNotEmpty(jsonObject, "ec", this.errorCode);
			this.putIfNotEmpty(jsonObject, "ed", this.errorDetails);
			this.putIfNotEmpty(jsonObject, "cmd", this.command);
			this.putIfNotEmpty(jsonObject, "ti", this.traceId);
			this.putIfNotEmpty(jsonObject, "reqs", this.requestSize);
			this.putIfNotEmpty(jsonObject, "ress", this.responseSize);
			this.putIfNotEmpty(jsonObject, "apn", this.apn);
			this.putIfNotEmpty(jsonObject, "ns", this.netStrength);
			this.putIfNotEmpty(jsonObject, "oip", this.originalIp);
			this.putIfNotEmpty(jsonObject, "rip", this.redirectIp);
			this.putIfNotEmpty(jsonObject, "cty", this.contentType);
			this.putIfNotEmpty(jsonObject, "ourl", this.originalUrl);
			this.putIfNotEmpty(jsonObject, "rurl", this.redirectUrl);
			this.putIfNotEmpty(jsonObject, "ddata", this.responseData);
			this.putIfNotEmpty(jsonObject, "ca", this.callerAddress);
			// A timestamp is emitted only when it is non-zero, so an unset time is absent from the
			// output rather than 0.
			this.putIfNonZero(jsonObject, "sreq", this.startRequest);
			this.putIfNonZero(jsonObject, "ereq", this.endRequest);
			this.putIfNonZero(jsonObject, "sres", this.startResponse);
			this.putIfNonZero(jsonObject, "eres", this.endResponse);
			// The error type is written only when it is set and differs from "0".
			if (!TextUtils.isEmpty(this.errorType) && !String.valueOf("0").equals(this.errorType)) {
				jsonObject.put("etp", this.errorType);
			}
			// Each phase is emitted only when its end is not before its start and its start is
			// positive, so a phase whose timestamps were never recorded is skipped. Example:
			// startRequest 1000 and dnsEndTime 1030 give dnst 30.
			if (this.dnsEndTime >= this.startRequest && this.startRequest > 0) {
				jsonObject.put("dnst", this.dnsEndTime - this.startRequest);
			}
			if (this.connEndTime >= this.dnsEndTime && this.dnsEndTime > 0) {
				// Connection time includes the SSL handshake: connEndTime 1080, dnsEndTime 1030
				// and sslHandshakeTime 20 give cnnt 70.
				jsonObject.put("cnnt", this.connEndTime - this.dnsEndTime + this.sslHandshakeTime);
			}
			if (this.endRequest >= this.connEndTime && this.connEndTime > 0) {
				// The same handshake time is subtracted from send time: endRequest 1100,
				// connEndTime 1080 and handshake 20 give sdt 0.
				jsonObject.put("sdt", this.endRequest - this.connEndTime - this.sslHandshakeTime);
			}
			// Wait and receive times use strict comparisons, so a zero-length phase is left out,
			// unlike the three phases above.
			if (this.startResponse > this.endRequest && this.endRequest > 0) {
				jsonObject.put("wtt", this.startResponse - this.endRequest);
			}
			if (this.endResponse > this.startResponse && this.startResponse > 0) {
				jsonObject.put("rcvt", this.endResponse - this.startResponse);
			}
			// Total time checks only that both ends are non-zero: startRequest 1000 and
			// endResponse 1500 give ttt 500.
			if (this.endResponse != 0 && this.startRequest != 0) {
				jsonObject.put("ttt", this.endResponse - this.startRequest);
			}
			if (this.extendParams != null && !this.extendParams.isEmpty()) {
				for (Map.Entry<String, Object> entry : this.extendParams.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
					// isNull is true for an absent key, so an extend parameter is added only when
					// its key is non-empty and not already used by a built-in key; putOpt skips a
					// null value. Any other entry is only logged, and only when logging is
					// enabled.
					if (!TextUtils.isEmpty(key) && jsonObject.isNull(key)) {
						jsonObject.putOpt(key, value);
					} else {
						if (EagleEyeLog.isEnabled()) {
							if (TextUtils.isEmpty(key)) {
								EagleEyeLog.logDebug(TAG, "toJSONObject:key is empty or null");
							} else {
								EagleEyeLog.logWarn(TAG, "current jsonObject have already contained, key: " + key + " ,value: " + value);
							}
						}
					}
				}
			}
			return jsonObject;
		} catch (JSONException e) {
			if (EagleEyeLog.isEnabled()) {
				EagleEyeLog.logError(TAG, e.getMessage());
			}
			// Any JSONException, such as a non-finite number among the extend values, makes the
			// method return null instead of a partial object, so callers must handle null.
			return null;
		}

	}

	/**
	 * putOpt ignores a null name or value; the emptiness check also drops empty strings.
	 */
	private void putIfNotEmpty(@NonNull JSONObject jsonObject, @Nullable String name, @Nullable String value) throws JSONException {
		if (!TextUtils.isEmpty(value)) {
			jsonObject.putOpt(name, value);
		}
	}

	private void putIfNonZero(@NonNull JSONObject jsonObject, @Nullable String name, long value) throws JSONException {
		if (value != 0) {
			jsonObject.putOpt(name, value);
		}
	}

	/**
	 * Lists the fields under m-prefixed labels for logging, leaving out succeeded and printing
	 * extendParams through the map's own toString.
	 */
	@Override
	public String toString() {
		return "InterfaceMonitorLog{" +
				"mCmd='" + command + '\'' +
				", mTraceId='" + traceId + '\'' +
				", mRequestSize='" + requestSize + '\'' +
				", mStartRequest=" + startRequest +
				", mApn='" + apn + '\'' +
				", mNetStrength='" + netStrength + '\'' +
				", mEndRequest=" + endRequest +
				", mOriginalIp='" + originalIp + '\'' +
				", mRedirectIp='" + redirectIp + '\'' +
				", mContentType='" + contentType + '\'' +
				", mOriginalUrl='" + originalUrl + '\'' +
				", mRedirectUrl='" + redirectUrl + '\'' +
				", mStartResponse=" + startResponse +
				", mEndResponse=" + endResponse +
				", mState='" + state + '\'' +
				", mErrorCode='" + errorCode + '\'' +
				", mErrorType='" + errorType + '\'' +
				", mErrorDetails='" + errorDetails + '\'' +
				", mResponseSize='" + responseSize + '\'' +
				", mResponseData='" + responseData + '\'' +
				", mDnsEndTime=" + dnsEndTime +
				", mConnEndTime=" + connEndTime +
				", mScheme='" + scheme + '\'' +
				", mHost='" + host + '\'' +
				", mPort=" + port +
				", mRequestMethod='" + requestMethod + '\'' +
				", mPathAndQuery='" + pathAndQuery + '\'' +
				", mProtocol='" + protocol + '\'' +
				", mSslHandshakeTime=" + sslHandshakeTime +
				", mExtendParams=" + extendParams +
				'}';
	}
}
