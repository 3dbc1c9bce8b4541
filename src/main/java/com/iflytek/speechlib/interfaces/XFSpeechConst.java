/*
 * Integer codes for the speech library: error parts that are added into one reported code, plus
 * language, domain, session-status and special-event values. An error code is the sum of an engine
 * part (hundreds of millions), a type part (tens of millions) and a small per-engine error number,
 * so each engine and type pair gets its own band. The three-argument REPORT_ helpers fix the
 * engine and type parts for one pair each. REPORT_LOCAL_ERROR and REPORT_ANDROID_LOCAL_ERROR add a
 * single base instead. The language, domain, status and event values are plain constants with no
 * logic tied to them here.
 */
package com.iflytek.speechlib.interfaces;

public class XFSpeechConst
{
	/**
	 * Equal to kSLSpeechError_ENGINE_LC plus kSLSpeechError_TYPE_LC (100000000 + 10000000), so
	 * REPORT_LOCAL_ERROR gives the same code an LC engine, LC type sum would.
	 */
	public static final int LOCAL_ERROR_BASE = 110000000;
	/**
	 * Equal to kSLSpeechError_ENGINE_OL plus kSLSpeechError_TYPE_CL, the same band that
	 * REPORT_OL_CL_ERROR adds.
	 */
	public static final int ESR_ERROR_BASE = 420000000;
	/**
	 * Type parts step by 10000000, so a per-engine error number must stay below 10000000 or it
	 * spills into the next type's band.
	 */
	public static final int kSLSpeechError_TYPE_LC = 10000000;
	public static final int kSLSpeechError_TYPE_CL = 20000000;
	public static final int kSLSpeechError_TYPE_Custom = 30000000;
	
	/**
	 * Engine parts step by 100000000. A type part of at most 30000000 plus an error below 10000000
	 * keeps the sum inside one engine's band. The largest such sum, 600000000 + 30000000 + error,
	 * stays far below Integer.MAX_VALUE.
	 */
	public static final int kSLSpeechError_ENGINE_LC = 100000000;
	public static final int kSLSpeechError_ENGINE_WS = 200000000;
	public static final int kSLSpeechError_ENGINE_SC = 300000000;
	public static final int kSLSpeechError_ENGINE_OL = 400000000;
	public static final int kSLSpeechError_ENGINE_MM = 500000000;
	public static final int kSLSpeechError_ENGINE_ANDROID = 600000000;
	
	/**
	 * The values 3000 to 3002 here reuse numbers from the WS, ESR and SC lists below, so a raw
	 * number alone does not identify the error; the base added to it does.
	 */
	public static final int SLSpeechLocalError_Error_None_Recognize_Engine = 2001;
	public static final int SLSpeechLocalError_Error_EVad_Start_Fail = 2003;
	public static final int SLSpeechLocalError_Error_EVad_Audio_Fail = 2004;
	public static final int SLSpeechLocalError_Error_Wait_Last_Result_Time_Out = 2005;
	public static final int SLSpeechLocalError_Error_Record_StartError = 2007;
	public static final int SLSpeechLocalError_Error_Record_NO_AUDIO = 2008;
	public static final int SLSpeechLocalError_Error_Sid_Audio = 2009;
	public static final int SLSpeechLocalError_Error_Attach_Process = 3000;
	public static final int SLSpeechLocalError_Error_Translate = 3002;
	public static final int SLSpeechLocalError_Error_Command = 3001;
	public static final int SLSpeechLocalError_Error_Begin_Session_TimeOut = 2000;
	public static final int SLSpeechLocalError_Error_Vad_Fail = 2002;
	
	public static final int SLSpeechLocalError_Error_No_Result = 2006;
	
	/**
	 * WS example: REPORT_WS_CL_ERROR(SLSpeechWSError_Error_Fail) = 200000000 + 20000000 + 3003 =
	 * 220003003.
	 */
	public static final int SLSpeechWSError_Error_Begin = 3000;
	public static final int SLSpeechWSError_Error_Sid_Audio = 3001;
	public static final int SLSpeechWSError_Error_Audio_Already_End = 3002;
	public static final int SLSpeechWSError_Error_Fail = 3003;
	
	/**
	 * ESR numbers overlap the WS and SC lists; for example, 3001 is the Sid_Audio error in all
	 * three.
	 */
	public static final int SLSpeechEsrError_Error_Begin = 3000;
	public static final int SLSpeechEsrError_Error_Uninit = 3005;
	public static final int SLSpeechEsrError_Error_Invalid_Init_Argu = 3003;
	public static final int SLSpeechEsrError_Error_Invalid_Session_Argu = 3004;
	
	public static final int SLSpeechEsrError_Error_Sid_Audio = 3001;
	public static final int SLSpeechEsrError_Error_Audio_Already_End = 3002;
	public static final int SLSpeechEsrError_Error_Wait_Last_Result_Time_Out = 3006;
	
	/**
	 * SC example: REPORT_SC_LC_ERROR(SLSpeechSCError_Error_None_Port) = 300000000 + 10000000 +
	 * 3004 = 310003004.
	 */
	public static final int SLSpeechSCError_Error_Begin = 3000;
	public static final int SLSpeechSCError_Error_Sid_Audio = 3001;
	public static final int SLSpeechSCError_Error_Audio_Already_End = 3002;
	public static final int SLSpeechSCError_Error_None_Domain = 3003;
	public static final int SLSpeechSCError_Error_None_Port = 3004;
	
	public static final String QuicheLibSoVersion = "1237";
	public static final String SpeechLibSoVersion = "1259";
	
	/**
	 * Session states are numbered 0 to 4, from uninitialized up to recognizing.
	 */
	public static final int SLSpeechInnerSessionStatusUnInit = 0;
	public static final int SLSpeechInnerSessionStatusInit = 1;
	public static final int SLSpeechInnerSessionStatusInSession = 2;
	public static final int SLSpeechInnerSessionStatusIsLinstening = 3;
	public static final int SLSpeechInnerSessionStatusIsRecognize = 4;
	
	/**
	 * Adds only LOCAL_ERROR_BASE; for example, SLSpeechLocalError_Error_Record_NO_AUDIO (2008)
	 * gives 110002008.
	 */
	public static int REPORT_LOCAL_ERROR(int error)
	{
		return LOCAL_ERROR_BASE + error;
	}

	public static int REPORT_WS_CL_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_WS,kSLSpeechError_TYPE_CL,error);
	}

	public static int REPORT_WS_LC_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_WS,kSLSpeechError_TYPE_LC,error);
	}

	public static int REPORT_SC_CL_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_SC,kSLSpeechError_TYPE_CL,error);
	}

	public static int REPORT_SC_LC_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_SC,kSLSpeechError_TYPE_LC,error);
	}

	public static int REPORT_OL_CL_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_OL,kSLSpeechError_TYPE_CL,error);
	}

	public static int REPORT_OL_LC_ERROR(int error)
	{
		return SLSPEECH_REPORT_ERROR(kSLSpeechError_ENGINE_OL,kSLSpeechError_TYPE_LC,error);
	}

	/**
	 * Plain int addition with no range check. An error at or above 10000000 moves the result into
	 * another band: (200000000, 20000000, 10000000) gives 230000000, the same as a Custom-type
	 * code with error 0.
	 */
	public static int SLSPEECH_REPORT_ERROR(int engine,int type,int error)
	{
		return (engine + type + error );
	}
	
	/**
	 * Adds no type part, so Android codes sit directly at 600000000 + error; for example, 2007
	 * gives 600002007.
	 */
	public static int REPORT_ANDROID_LOCAL_ERROR(int error)
	{
		return kSLSpeechError_ENGINE_ANDROID + error;
	}
	
	/**
	 * Language codes are grouped by range: 0 to 24 are Chinese varieties, 101 to 105 are other
	 * languages of China, 201 to 217 are foreign languages, and 501 to 525 are translation pairs
	 * written as source->target. In the 200s, declaration order does not follow value order.
	 */
	public static final int 
	Support_Language_Mandarin	 					= 0	,			//- 普通话
	Support_Language_Cantonese	 					= 1 ,			//- 粤语	
	Support_Language_SiChuan		= 2 ,			//- 四川话
	Support_Language_HeNan	 = 3 ,			//- 河南话
	Support_Language_Dongbei		= 4 ,			//- 东北话
	Support_Language_Tianjin		 	= 5 ,			//- 天津话
	Support_Language_HuNanChangSha		 	= 6	,	 		//- 湖南长沙
	Support_Language_ShanDong		 	= 7 ,			//- 山东
	Support_Language_WuHan		 			= 8	,			//- 武汉
	Support_Language_HeFei		 			= 9	,			//- 合肥
	Support_Language_JiangXiNanChang		= 10  ,			//- 江西南昌
	Support_Language_HeBei					= 11 ,			//- 河北
	Support_Language_MinNan			 = 12 ,			//- 闵南
	Support_Language_KeJiaHua				= 13 ,			//- 客家话
	Support_Language_GuiZhou					= 14 ,			//- 贵州
	Support_Language_GanSu					= 15 ,			//- 甘肃
	Support_Language_NingXia					= 16 ,			//- 宁夏
	Support_Language_TaiWan					= 17 ,			//- 台湾
	Support_Language_YunNan		 			= 18,		//- 云南
	Support_Language_TaiYuan		 			= 19 ,			//- 太原
	Support_Language_XiAn		 			= 20,			//- 西安
	Support_Language_WanBei					= 21	 ,		//- 皖北
	Support_Language_ShangeHai				= 22,			//- 上海
	Support_Language_Suzhou					= 23 ,			//- 苏州
	Support_Language_NanJing				= 24 ,			//- 南京
	Support_Language_English	 		= 201,			//- 英语
	Support_Language_Japan		 			= 202 ,			//- 日本
	Support_Language_Korean		 			= 203,			//- 韩语
	Support_Language_Russian		 				= 204 ,			//- 俄语
	Support_Language_Tai		 					= 205 ,			//- 泰语
	Support_Language_Yue		 					= 206 ,			//- 粤语
	Support_Language_Fren	 		= 207 ,			//- 法语
	Support_Language_TaiMiEr	= 214 ,			//- 泰米尔
	Support_Language_Ger 	 		= 208 ,			//- 德语
	Support_Language_Xi		 					= 209 ,			//- 西班牙语
	Support_Language_YinDi					= 210 ,			//- 印地语
	Support_Language_MengJiaLa		 					= 211 ,			//- 孟加拉
	Support_Language_TaiLuGu		 					= 212 ,			//- 泰卢固
	Support_Language_MaLaDi			 				= 213	,		//- 马拉迪
	Support_Language_Portugal  				= 215 ,			//-葡萄牙语
	Support_Language_Italy		 = 216 ,			//- 意大利语
	Support_Language_Arabia  				= 217 ,			//- 阿拉伯语
	Support_Language_CnToEn					= 501 ,			//- 中文->英语
	Support_Language_EnToCn					= 502 ,			//- 英语->中文
	Support_Language_CnToJapan				= 503 ,			//- 中文->日语
	Support_Language_JapanToCn				= 504 ,			//- 日语->中文
	Support_Language_CnToKo					= 505 ,			//- 中文->韩语
	Support_Language_KoToCn					= 506 ,			//- 韩语->中文
	Support_Language_CnToRus				= 507 ,			//- 中文->俄语
	Support_Language_RusToCn				= 508 ,			//- 俄语->中文	
	Support_Language_CnToTai				= 509,			//- 中文->泰语
	Support_Language_TaiToCn				= 510 ,			//- 泰语->中文
	Support_Language_CnToYue				= 511 ,			//- 中文->粤语
	Support_Language_YueToCn		= 512 ,			//- 粤语->中文
	Support_Language_CnToFren		= 513 ,			//- 中文->法语
	Support_Language_FrenToCn		= 514 ,			//- 法语->中文
	Support_Language_CnToGer 		= 515 ,			//- 中文->德语
	Support_Language_GerToCn 		= 516 ,			//- 德语->中文
	Support_Language_CnToXi						= 517 ,			//- 中文->西班牙语
	Support_Language_XiToCn					= 518 ,			//- 西班牙语->中文
	Support_Language_CnYueToCn			= 519 ,			//- 中文粤语->中文普通话
	Support_Language_CnToPort						= 520 ,			//- 中文->葡萄牙语
	Support_Language_PortToCn						= 521 ,			//- 葡萄牙语->中文
	Support_Language_CnToItaly						= 522 ,			//- 中文->意大利语
	Support_Language_ItalyToCn						= 523 ,			//- 意大利语->中文
	Support_Language_CnToArabia				= 524 ,			//- 中文->阿拉伯语
	Support_Language_ArabiaToCn				= 525 ,			//- 阿拉伯语->中文
	Support_Language_ZangYu							= 101 ,			//- 藏语
	Support_Language_WeiYu							= 102 ,			//- 维吾尔语
	Support_Language_YiYu								= 103 ,			//- 彝语
	Support_Language_ChaoXian						= 104 ,			//- 朝鲜语
	Support_Language_Zhuang							= 105 ;			//- 壮语

	/**
	 * Domain 0 means no domain; 1 to 4 each name a topic.
	 */
	public static final int 
	Support_Recognize_Domain_None 					= 0 ,
	Support_Recognize_Domain_Game 					= 1 ,
	Support_Recognize_Domain_Medical 				= 2 ,
	Support_Recognize_Domain_Shopping				= 3 ,
	Support_Recognize_Domain_Trip					= 4 ;
	
	/**
	 * The named events 1 to 5 lie strictly between MinEvent (0) and MaxEvent (6), so a value v is
	 * one of them exactly when 0 < v < 6.
	 */
	public static final int
	SLSpeechRecognizeSpecialEvent_MinEvent = 0,
	SLSpeechRecognizeSpecialEvent_InnerSessionStatus = 1,
	SLSpeechRecognizeSpecialEvent_OfflineOccur = 2,
	SLSpeechRecognizeSpecialEvent_OnlineStatus = 3,
	SLSpeechRecognizeSpecialEvent_Traffic = 4,
	SLSpeechRecognizeSpecialEvent_VAD = 5,
	SLSpeechRecognizeSpecialEvent_MaxEvent = 6;
}
