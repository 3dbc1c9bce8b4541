package com.iflytek.inputmethod.depend.config.urladdress;

import android.text.TextUtils;

import app.ConfigStorage;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * 地址信息存取类
 */
public class UrlAddresses
{
    /**
     * The setting (in the same "url_blc" channel) that points every server key at one server, e.g.
     * "http://192.168.1.5:8686": a key then resolves to that base plus "/" and the key.
     */
    public static final String LOCAL_SERVER = "local_server";

    /**
     * 
     * @param name 
     *          地址名称
     * @return
     *          对应的url地址
     */
    public static String getUrlNonblocking(String name) 
    {
        // A missing name returns null, so callers must handle null.
        String local = ConfigStorage.getString("url_blc", LOCAL_SERVER);
        String mValue = TextUtils.isEmpty(local) ? ConfigStorage.getString("url_blc", name) : local + "/" + name;
        if (null == mValue) {
            if(Logging.isDebugLogging())
                CrashHelper.throwCatchException(new RuntimeException("geturl fail:" + name)); // 用来表明无法找到该配置项
        } else if("adaddr".equalsIgnoreCase(name)&&BlcConfig.getConfigValue("010080") == 1&&!TextUtils.isEmpty(mValue)&&mValue.startsWith("http")&&!mValue.startsWith("https")){
            mValue = mValue.replaceFirst("http", "https");
        }
        return mValue;
    }
    
    public static void setUrlForServer(String name, String url)
    {
        // A null or empty url is ignored, so this cannot clear an entry.
        if (!TextUtils.isEmpty(url))
            ConfigStorage.putString("url_blc", name, url);
    }
}
