package com.iflytek.inputmethod.speech.api.interfaces;

import android.support.annotation.UiThread;

import com.iflytek.inputmethod.speech.api.entity.RecognizeConfig;

/**
 * 语音识别服务
 *
 */

@UiThread
public interface IRecognizeService
{
	/** 运行时参数KEY-当前的ENT值*/
	public static final String RUNTIME_ARGU_KEY_ENT = "ent";
	
	/*运行时参数KEY-当前使用的个性化ID*/
	public static final String RUNTIME_ARGU_KEY_CUR_USE_PERSONAL_ID = "presonalId";
	
	////////////////////////////////////////////////////接口定义//////////////////////////////////////////////////////////		
	/**
	 * @ 初始化服务
	 */
	public void initService();
	
	/**
	 * @ 释放服务
	 */
	public void releaseService();
	
	/**
	 * @ 设置监听器
	 */
	public void setRecognizeListener(IRecognizeServiceListener lis);
	
	/**
	 * @ 返回配置
	 */
	public RecognizeConfig getConfig();
	
	/** 获取本次识别涉及到的运行时参数 */
	public String getRuntimeArgu(String key);
	
	/**
	 * @ 开始识别
	 */
	public long startRecognize();
	
	/**
	 * @ 停止送入音频
	 */
	public void stopAudio();
	
	/**
	 * @ 取消识别
	 * <p>
	 * @param fromUser
	 * 是否由用户主动发起的动作
	 */
	public void cancelRecognize(boolean fromUser);
	
	/**
	 * @ 录音过程中写入录音点
	 */
	public void writeAudio(byte[] audio, int len);
	
	/**
	 * @ 重试识别
	 */
	public long retryRecognize();
	
	/**
	 * @ 切换到MM识别
	 */
	public long switchToMMRecognize();
	
	/**
	 * @param callback
	 * 识别运行时回调器
	 */
	public void setRunTimeCallBack(IRecognizeServiceRuntimeCallback callback);

}
