package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * Cloud personalization of user words, contacts and corrections. The long-returning calls take an
 * ICallBack that receives a handler, an error string and an error code.
 */
public interface ISpeechPersonalizeService {
		/** 云个性化数据类型 */
	public enum XFVoiceDataType	{
		XFVoiceDataType_UserWord, /*< 用户词*/
		XFVoiceDataType_Contact, /*< 联系人*/
		XFVoiceDataType_UserCorrection /*< 纠错*/
	};
	
	/**
	 * Result callback passed to uploadData, downloadData, deleteData and requestVoiceCloudID.
	 */
	public static interface ICallBack	{
		public void onVoiceDataProcessCallBack(long handler,String errorStr,int errorCode);
	}
	/*
	 * 上传用户词到云端
	 * type:用户词类型
	 * data:上传的用户词数据
	 * 返回：上传成功（true）,上传失败（false）
	 */
	boolean uploadUserWord(String type,String[] data);
	
	/*
	 * 上传联系人到云端
	 * data:上传的联系人数据
	 * 返回：上传成功（true）,上传失败（false）
	 */
	boolean uploadContact(String[] data);
	
	/*
	 * 上传纠错到云端
	 * srcText:上传的纠错数据
	 */
	void uploadUserCorrection(String srcText);
	
	/**
	 * 清除用户纠错数据
	 */
	boolean clearUserCorrection();
	
	/*
	 * 上传数据到云端
	 * type:数据类型
	 * data:上传的数据
	 * callBack:处理结果回调
	 */
	long uploadData(XFVoiceDataType type,String data,String ver,ICallBack callBack);
	
	/*
	 * 从云端下载数据到本地
	 * type:数据类型
	 * callBack:处理结果回调
	 */
	long downloadData(XFVoiceDataType type,String ver,ICallBack callBack);
	
	/*
	 * 从云端删除数据
	 * type:数据类型
	 * callBack:处理结果回调
	 */
	long deleteData(XFVoiceDataType type,String ver,ICallBack callBack);
	
	/**
	 * Unlike the other cloud calls, type here is a plain String, not an XFVoiceDataType.
	 */
	long requestVoiceCloudID(String type,ICallBack callBack);
}
