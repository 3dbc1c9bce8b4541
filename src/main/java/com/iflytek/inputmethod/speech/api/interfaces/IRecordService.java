package com.iflytek.inputmethod.speech.api.interfaces;

import android.support.annotation.UiThread;

/**
 * 录音服务
 *
 */

@UiThread
public interface IRecordService 
{
	/*设置监听器*/
	public void setListener(IRecordServiceListener listener);
	
	/*是否进入录音状态*/
	public boolean isOpeningStatus();
	
	/*释放相关数据*/
	public void release();
	
	////////////////////////////////录音相关操作///////////////////////////////////////
	public void requestStartRecord();
	/*请求结束录音*/
	public void requestStopRecord(boolean isMannul);

}
