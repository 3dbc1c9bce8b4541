/*
 * Mutable settings holder passed to XFSpeechRecognizer.setConfig and returned by getConfig,
 * grouping login, session, control, ESR and two cloud settings. The constructor creates every
 * group so none starts null, but string fields inside the groups stay null until the caller sets
 * them. The nested classes are inner, non-static classes, so each can be created only through an
 * outer instance.
 */
package com.iflytek.speechlib.interfaces;

public class XFSpeechRecognizerConfig
{
	
	//会话相关
	public LoginConfig loginConfig;
	public SessionConfig sessionConfig;
	public ControlConfig controlConfig;
	public EsrConfig esrConfig;
	/**
	 * wsCloudConfig and selfCloudConfig are two separate CloudConfig objects; changing one does
	 * not affect the other.
	 */
	public CloudConfig wsCloudConfig;
	public CloudConfig selfCloudConfig;
	
	public XFSpeechRecognizerConfig()
	{
		
		loginConfig = new LoginConfig();
		sessionConfig = new SessionConfig();
		controlConfig = new ControlConfig();
		esrConfig = new EsrConfig();
		wsCloudConfig = new CloudConfig();
		selfCloudConfig = new CloudConfig();
	}

	public class CloudConfig
	{
		//云端相关配置信息
		public String appid;
		public String appkey;
		public String appsecret;
		public String extraPara;
		public String domain;
		public int 	  timeOut;
		
		public CloudConfig()
		{
			timeOut = 5000;
		}
		
	}

	public class ControlConfig
	{
		public int selfCloudStatus;
		public int oneSessionMaxTime;
		public int oneRecognizeSessionMaxTime;
		public int esrEnable;
		public int waitResultTimeOut;
		public int mixEngineWaitCenterResultTime;
		public int mixEngineEndAudioWaitResultTime;
		public int mixEngineEndResultWaitTime;
		public int dnsParseTimeOut;
		public int shnetStatus;
		public int shnetTime;
		public int debugLog;
		/**
		 * shnetStatus is not assigned and keeps Java's default of 0. oneSessionMaxTime starts at
		 * -1, while the other limits start at positive values.
		 */
		public ControlConfig()
		{
			selfCloudStatus = 0;
			oneSessionMaxTime = -1;
			oneRecognizeSessionMaxTime = 59000;
			waitResultTimeOut = 8000;
			esrEnable = 0;
			mixEngineWaitCenterResultTime = 3000;
			mixEngineEndAudioWaitResultTime = 2000;
			mixEngineEndResultWaitTime = 2000;
			dnsParseTimeOut = 2000;
			debugLog=0;
			shnetTime = 100;
		}
	}
	//ESR相关信息设置
	public class EsrConfig
	{
		/**
		 * EsrConfig declares no constructor, so esrPersonalData and esrWorkSpace start null and
		 * customEsrEngine starts false.
		 */
		public String esrPersonalData;
		public boolean customEsrEngine;
		public String esrWorkSpace;
	}
	
	public class SessionConfig
	{
		//设置当前的识别相关参数
		public int language;
		public String customLanguageParam;
		public int recognizeDomain;
		public boolean pgs;
		public int foreVad;
		public int endVad;
		public int foreVadCacheAudioLen;
		public int wbest;
		public boolean speex;
		public int ltc;
		public String personalVoiceCloudid;
		public boolean forceMetVad;
		public boolean enableTraceLog;
		public boolean nunum;
		/**
		 * customLanguageParam and personalVoiceCloudid are not assigned and stay null. The
		 * defaults language 0 and recognizeDomain 0 match Support_Language_Mandarin and
		 * Support_Recognize_Domain_None in XFSpeechConst.
		 */
		public SessionConfig()
		{
			language = 0;
			recognizeDomain = 0;
			pgs = false;
			foreVad =  3000;
			endVad = 1800;
			foreVadCacheAudioLen = 10;
			wbest = 0;
			speex = false;
			forceMetVad = false;
			enableTraceLog = false;
			nunum = false;
			ltc=0;
		}
	}
	
	//所有的登录相关信息
	
	public class LoginConfig
	{
		//----------------------基本信息----------------------
		public String workspace;
		//唯一身份信息ID
		public String deviceid;
		//软件版本号
		public String version;
		//设备SIM卡imei信息
		public String imei;
		//设备SIM卡IMSI信息
		public String imsi;
		//MAC地址
		public String mac;
		/**
		 * LoginConfig declares no constructor, so every one of its string fields starts null until
		 * set.
		 */
		public String df;
		public String uid;
	}
	
}
