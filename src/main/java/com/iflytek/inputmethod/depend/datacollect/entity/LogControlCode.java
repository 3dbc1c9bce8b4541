/*
 * Holds string keys that label kinds of log upload; the class has only public static final String
 * constants and no behaviour. Most names and values follow a prefix pattern: OP_ constants map to
 * oplog_ values, MONITOR_ to monitorlog_ and STAT_ to statlog_, while the rest use their own
 * literals. Because these are compile-time constants, code that uses them gets the literal copied
 * in at build time, so changing a value needs those users rebuilt.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 日志上传类型标识
 */
public class LogControlCode {

    /**
     * 运营path日志
     */
    public static final String OP_SETTLE = "oplog_settle";

    /**
     * 运营bundle日志
     */
    public static final String OP_RECOVERY = "oplog_recovery";

    /**
     * 运营bundle缓存日志
     */
    public static final String OP_BUNDLE_TIME = "oplog_bundletime";

    /**
     * 运营bundle分析缓存日志
     */
    public static final String OP_BUNDLE_ANALYZE = "oplog_bundleanalyze";

    /**
     * 运营原字符统计日志
     */
    public static final String OP_IMPT = "oplog_impt";

    /**
     * 运营字符实时统计日志
     */
    public static final String OP_REAL_TIME = "oplog_rt";

    /**
     * The OP_ constants from here to OP_WEAK_NET_DETECT carry no doc comment; their values keep
     * the oplog_ prefix, and OP_REAL_SEC_IMPT starts with the same oplog_rt text as OP_REAL_TIME.
     */
    public static final String OP_INSTANT_NEW = "oplog_instant_new";

    public static final String OP_REAL_SEC_IMPT = "oplog_rt_sec_impt";

    public static final String OP_SPEECH_DOUTU = "oplog_speechdoutu";

    public static final String OP_NOTICE_REAL_TIME = "oplog_notice_rt";

    public static final String OP_EXPRESSION = "oplog_expression";

    public static final String OP_WEAK_NET_STATE = "oplog_weaknet_state";

    public static final String OP_WEAK_NET_DETECT = "oplog_weaknet_detect";
    /**
     * asr识别失败日志
     */
    public static final String ERROR_ASR = "asrerrorlog";

    /**
     * 听写整体监控 日志
     */
    public static final String MONITOR_SPEECH = "monitorlog_speech";

    /**
     * 听写错误信息数据上传（听写监控点）
     */
    public static final String MONITOR_SPEECH_ERROR = "monitorlog_speech_e";

    /**
     * 听写语义监控 日志
     */
    public static final String MONITOR_SPEECH_SEMANTIC = "monitorlog_speech_sem";

    /**
     * 引擎响应统计数据
     */
    public static final String STAT_ENGINE_RESPONSE_TIME = "statlog_enginrestime";

    /**
     * 听写相关统计数据
     */
    public static final String STAT_DIANHUA = "statlog_dianhua";

    /**
     * 联想候选次数统计日志
     */
    public static final String STAT_SENTENCEPREDICT_REQUEST_DISPLAY = "statlog_sentencepredict";

    /**
     * 方言多抽日志
     */
    public static final String UEA_FANG_YAN = "x-ee_fangyan";

    /**
     * 输入法 APM 日志
     */
    public static final String APM_LOG = "apmlog";

    /**
     * 输入法 多户用户大数据日志
     */
    public static final String CORE_LOG_BEYOND_PROVICY = "byd_pri";
}
