/*
 * Interface a host implements to supply a log adapter and to receive debug text and per-voice log
 * text keyed by session and voice IDs. It also returns start-time, microphone-open and cancel data
 * for a session. The two nested classes carry that data and start at zero or false.
 */
package com.iflytek.speechlib.interfaces;

import java.util.HashMap;

public interface XFSpeechLog
{
	
	//使用框架内置的提供的Log接口
	public XFSpeechLogAdapt getCustomLogAdapt();
	//记录本地Debug日志信息
	public void onDebugLogProduce(String strLog);
	//记录本次录音结束后的事后数据
	public void onVoiceLogProduce(Long sessionID,Long voiceID,String strLog);
	//获取用户按下震动时间
	public Long getUserStartVoiceTime(Long sessionID);
	//获取最后一次请求的录音开启时间信息
	public MicroOpenInfo getMicrophoneOpenInfo(Long sessionID);
	//获取用户取消录制相关数据
	CancelInfo getCancelInfo(Long sessionID);
	/**
	 * Returns extra key-value pairs for one voice in a session, keyed by the same two IDs as
	 * onVoiceLogProduce.
	 */
	public HashMap<String,String> getExtraInfo(Long sessionID,Long voiceID);
	//录音开启结束时间
	public class MicroOpenInfo
	{
		public Long mBeginTime;
		public Long mEndTime;
		public Integer mErrorCode;
		public MicroOpenInfo()
		{
			mBeginTime = 0L;
			mEndTime = 0L;
			mErrorCode = 0;
		}
	}
	//用户取消信息
	public class CancelInfo
	{
		public CancelInfo()
		{
			mIsUserCancel = false;
			mCancelTime = 0L;
			mErrorCode = 0;
		}
		public boolean mIsUserCancel;
		public Long mCancelTime;
		public Integer mErrorCode;
	}
}
