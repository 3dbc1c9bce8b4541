package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 记录联想词资源云端同步信息
 */
public class PyCloudInfo {
    /**
     * 获取上屏字符串
     *
     * @return 上屏字符串
     */
    public String input() {
        return mInput;
    }

    /**
     * 获取非拼音长度
     *
     * @return 非拼音长度
     */
    public int filterLen() {
        return mFilterLen;
    }

    /**
     * 获取上下文环境信息
     *
     * @return 环境信息
     */
    public String context() {
        return mContext;
    }

    /**
     * 获取候选词结果类型
     *
     * @return 候选词结果类型
     */
    public int resultType() {
        return mResultType;
    }

    /**
     * 获取超时时间
     *
     * @return 候选词超时时间
     */
    public int timeout() {
        return mTimeout;
    }

    /**
     * 获取点击联想词与开始联想的时间差
     *
     * @return 点击联想词与开始联想的时间差
     */
    public long time() {
        return mTime;
    }

    /**
     * 获取此次联想信息的联网次数
     *
     * @return 联网次数
     */
    public int bt() {
        return mBt;
    }

    /**
     * The fields are public and can change after construction. The getters above return whatever
     * the fields hold at the time of the call.
     */
    public String mInput;
    public int mFilterLen;
    public String mContext;
    public int mResultType;
    public int mTimeout;
    public long mTime;
    public int mBt;

    /**
     * 创建云端同步数据，联网次数默认为0
     *
     * @param input      输入字符串
     * @param filterLen  非拼音长度
     * @param context    上下文环境
     * @param resultType 结果类型
     * @param timeout    超时时间
     * @param time       点击联想词与开始联想的时间差
     */
    public PyCloudInfo(String input, int filterLen, String context, int resultType, int timeout, long time) {
        mInput = input;
        mFilterLen = filterLen;
        mContext = context;
        mResultType = resultType;
        mTimeout = timeout;
        mTime = time;
        // This form always starts the network count at zero. Use the seven-argument constructor
        // when the count is already known.
        mBt = 0;
    }

    /**
     * 创建云端同步数据
     *
     * @param input      输入字符串
     * @param filterLen  非拼音长度
     * @param context    上下文环境
     * @param resultType 结果类型
     * @param timeout    超时时间
     * @param time       点击联想词与开始联想的时间差
     * @param bt         联网次数
     */
    public PyCloudInfo(String input, int filterLen, String context, int resultType, int timeout, long time, int bt) {
        mInput = input;
        mFilterLen = filterLen;
        mContext = context;
        mResultType = resultType;
        mTimeout = timeout;
        mTime = time;
        mBt = bt;
    }
}
