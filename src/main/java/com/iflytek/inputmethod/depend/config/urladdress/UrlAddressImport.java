/*
 * Copies server addresses from a map of numeric-string ids to percent-encoded URLs into a
 * UrlConfigWriter, under short names such as "base", "login" and "notice". For each id that has a
 * writer name, the value is looked up and URL-decoded as UTF-8. It is written only when decoding
 * gives a non-null string, so an absent id leaves that name untouched in the writer. When debug
 * logging is on, each decoded value and the time taken by the whole import are logged.
 */
package com.iflytek.inputmethod.depend.config.urladdress;

import android.text.TextUtils;

import app.UrlConfigWriter;

import com.iflytek.common.util.log.Logging;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * url地址数据导入
 */
public class UrlAddressImport
{
    
    private static final String TAG = "UrlAddressImport";
    
    // 转码
    public static String decodeUrl(String UrlStr)
    {
        // Null input returns null without calling the decoder.
        if (null==UrlStr) {
            return null;
        }
        String resultUrl = null;
        try {
            resultUrl = URLDecoder.decode(UrlStr, "UTF-8");
        }catch (Exception e){
        }catch (NoSuchMethodError e){
        }
        // Any Exception, such as the IllegalArgumentException for a malformed escape like "%zz",
        // or a NoSuchMethodError leaves resultUrl null. Callers then treat the bad value like an
        // absent one.
        return resultUrl;
    }
    
    /**
     * A null or empty map returns before the writer is touched. Otherwise, writer must be non-null
     * as soon as any mapped id decodes.
     */
    public static void urlAddressImport(UrlConfigWriter writer, HashMap<String, String> urlAddresses)
    {
        if( null==urlAddresses || 0==urlAddresses.size()){
            return;
        }
        // Start time for the cost logged at the end.
        long curTime = System.currentTimeMillis();
        String item = null;
        // The base id goes straight to decodeUrl, which returns null for an absent value, so the
        // result is the same as with the guarded blocks below.
        String mBaseUrl = decodeUrl(urlAddresses.get("300001"));
        if(null!=mBaseUrl){
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "mBaseUrl:" + mBaseUrl);
            }
            writer.setUrl("base", mBaseUrl);
        }
        
        // Each block below repeats the same steps for one id: look up, decode, log, then write
        // under one fixed writer name. item is reused for every lookup.
        item = urlAddresses.get("300002");
        if(null!=item){
            String mUplogUrl = decodeUrl(item);
            if(null!=mUplogUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mUplogUrl:" + mUplogUrl);
                }
                writer.setUrl("uplog", mUplogUrl);
            }
        }
        
        item = urlAddresses.get("300003");
        if(null!=item){
            String mLoginUrl = decodeUrl(item);
            if(null!=mLoginUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mLoginUrl:" + mLoginUrl);
                }
                writer.setUrl("login", mLoginUrl);
            }
        }
        
        item = urlAddresses.get("300004");
        if(null!=item){
            String mRegisterUrl = decodeUrl(item);
            if(null!=mRegisterUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mRegisterUrl:" + mRegisterUrl);
                }
                writer.setUrl("register", mRegisterUrl);
            }
        }
        
        item = urlAddresses.get("300005");
        if(null!=item){
            String mPycldUrl = decodeUrl(item);
            if(null!=mPycldUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mPycldUrl:" + mPycldUrl);
                }
                writer.setUrl("pinyincloud", mPycldUrl);
            }
        }
        
        item = urlAddresses.get("300006");
        if(null!=item){
            String mNoticeUrl = decodeUrl(item);
            if(null!=mNoticeUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mPycldUrl:" + mNoticeUrl);
                }
                writer.setUrl("notice", mNoticeUrl);
            }
        }
        
        item = urlAddresses.get("300007");
        if(null!=item){
            String mUpmdUrl = decodeUrl(item);
            if(null!=mUpmdUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mNoticeUrl:" + mUpmdUrl);
                }
                writer.setUrl("upmd", mUpmdUrl);
            }
        }
        
        item = urlAddresses.get("300008");
        if(null!=item){
            String mUplog2_0Url = decodeUrl(item);
            if(null!=mUplog2_0Url){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mUplog2_0Url:" + mUplog2_0Url);
                }
                // Id 300008 is stored under "redirect" and 300009 under "operationblc". The writer
                // name, not the local variable, decides where each URL is stored.
                writer.setUrl("redirect", mUplog2_0Url);
            }
        }
        
        item = urlAddresses.get("300009");
        if(null!=item){
            String mRediectUrl = decodeUrl(item);
            if(null!=mRediectUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mRediectUrl:" + mRediectUrl);
                }
                writer.setUrl("operationblc", mRediectUrl);
            }
        }
        
        item = urlAddresses.get("300010");
        if(null!=item){
            String mOperationBlcUrl = decodeUrl(item);
            if(null!=mOperationBlcUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mOperationBlcUrl:" + mOperationBlcUrl);
                }
            }
        }
        
        item = urlAddresses.get("300011");
        if(null!=item){
            String mDefMspUrl = decodeUrl(item);
            if(null!=mDefMspUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mDefMspAddrUrl:" + mDefMspUrl);
                }
                writer.setUrl("defmspaddr", mDefMspUrl);
            }
        }
        
        item = urlAddresses.get("300012");
        if(null!=item){
            String mSpeechTutorialAddUrl = decodeUrl(item);
            if(null!=mSpeechTutorialAddUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mSpeechTutorialAddrUrl:" + mSpeechTutorialAddUrl);
                }
                writer.setUrl("speechtutorialaddr", mSpeechTutorialAddUrl);
            }
        }
        
        item = urlAddresses.get("410001");
        if(null!=item){
            String mPersionalizeUrl = decodeUrl(item);
            if(null!=mPersionalizeUrl){
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mPersionalizeSpeechUrl:" + mPersionalizeUrl);
                }
                writer.setUrl("persionalizespeechaddr", mPersionalizeUrl);
            }
        }
        
        // 语音和理解独立
        item = urlAddresses.get("300015");
        // TextUtils.isEmpty rejects both null and "". An empty value here therefore writes
        // nothing, whereas an empty value for the earlier ids decodes to "" and is still passed to
        // setUrl.
        if (!TextUtils.isEmpty(item)) {
            String mSpeechInpendentUrl = decodeUrl(item);
            if (!TextUtils.isEmpty(mSpeechInpendentUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "URL_SPEECH_INDEPENDENT:" + mSpeechInpendentUrl);
                }
                writer.setUrl("speechindependentaddr", mSpeechInpendentUrl);
            }
        }
        
        // SpeechVIP-sc
        item = urlAddresses.get("300016");
        if (!TextUtils.isEmpty(item)) {
            String mSpeechVipTestUrl = decodeUrl(item);
            if (!TextUtils.isEmpty(mSpeechVipTestUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "URL_SPEECH_VIP_TEST:" + mSpeechVipTestUrl);
                }
                writer.setUrl("speechviptestaddr", mSpeechVipTestUrl);
            }
        }
        
        // VIP满意度
        item = urlAddresses.get("300017");
        if (!TextUtils.isEmpty(item)) {
            String mSpeechVipTestUrl = decodeUrl(item);
            if (!TextUtils.isEmpty(mSpeechVipTestUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "S_VIP_SPEECH_SURVEY_URL:" + mSpeechVipTestUrl);
                }
            }
        }
        
        // Elapsed milliseconds since curTime, covering every lookup and write above.
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "url import finish,cost:"+(System.currentTimeMillis() - curTime));
        }
        
    }
    
}
