/*
 * Loads default server addresses into a ConfigDataInitDefault under the "url_blc" channel. The
 * address text first comes from byte arrays built into the code: their concatenation is split into
 * a key and a payload, then DES-decrypted. If that gives nothing, the "address" asset file is
 * decrypted instead. XmlUtils.parseResult turns the text into id-to-URL pairs, each added as a
 * string default, and the whole attempt runs up to three times until some pairs are added.
 */
package com.iflytek.inputmethod.depend.config.urladdress;

import android.content.Context;
import android.os.SystemClock;

import app.DebugLogger;
import app.EncryptedUrlParts;

import com.iflytek.common.util.data.XmlUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 需要初始化设置进去的默认地址
 */
public class UrlAddressInitDefault
{

	private static final String TAG = "UrlAddress";
	/**
	 * This separator and the next one are used only in the debug log, which joins the entries as
	 * "key:value; ".
	 */
	private static final String CONFIG_SPLIT = ":";
	private static final String CONFIG_SEMICONLON = "; ";

	private static final String ADDRESS_FILE = "address";
	/**
	 * Upper bound on attempts in initWithRetry. initUrl keeps no state between calls, so each
	 * attempt reads both sources again.
	 */
	private static final int MAX_INIT_CNT = 3;

	// 多次尝试初始化默认地址
	private static boolean initWithRetry(Context context, ConfigDataInitDefault init)
	{
		// Stops at the first success: if attempt one fails and attempt two succeeds, initUrl runs
		// twice and true is returned.
		boolean initSuc = false;
		for (int i = 0; i < MAX_INIT_CNT; i++)
		{
			boolean result = initUrl(context, init);
			if (result)
			{
				initSuc = true;
				break;
			}
		}

		return initSuc;
	}

	private static String getDefaultUrlInClass()
	{
		String encoded = null;
		String defaultUrl = null;

        byte[] part1 = EncryptedUrlParts.getPart1();
        byte[] part2 = EncryptedUrlParts.getPart2();
        byte[] part3 = EncryptedUrlParts.getPart3();
        byte[] part4 = EncryptedUrlParts.getPart4();

        // A null part counts as length 0 and is skipped by the copies below.
        int length1 = part1 == null ? 00 : part1.length;
        int length2 = part2 == null ? 00 : part2.length;
        int length3 = part3 == null ? 00 : part3.length;
        int length4 = part4 == null ? 00 : part4.length;

        int totalLength = length1 + length2 + length3 + length4;

		// When every part is null or empty, encoded is still null here, so initUrl falls back to
		// the asset file.
		if (totalLength == 0)
		{
		    if(DebugLogger.isEnabled())
                DebugLogger.log("url init default inset constant  failed : " + System.currentTimeMillis());
            return encoded;
		}
		else
		{
			// offset grows by each copied length, so parts 1 to 4 are joined in order with no
			// gaps.
			int offset = 0;

			// 前8字节为DES密钥，其余为加密内容
			byte[] encodedPart = new byte[totalLength];
			if (length1 > 0)
			{
				System.arraycopy(part1, 0, encodedPart, offset, length1);
				offset += length1;
			}
			if (length2 > 0)
			{
				System.arraycopy(part2, 0, encodedPart, offset, length2);
				offset += length2;
			}
			if (length3 > 0)
			{
				System.arraycopy(part3, 0, encodedPart, offset, length3);
				offset += length3;
				
			}
			if (length4 > 0)
			{
				System.arraycopy(part4, 0, encodedPart, offset, length4);
				offset += length4;
			}
			// With 24 bytes in total, bytes 0-7 become the key and bytes 8-23 the 16-byte payload.
			// A total below 8 makes this arraycopy throw.
			byte[] desPwdArr = new byte[8] ;
			System.arraycopy(encodedPart, 0,desPwdArr, 0, desPwdArr.length);
			int contentLength = encodedPart.length - desPwdArr.length;
			byte[] encodedUrl = new byte[contentLength] ;
			System.arraycopy(encodedPart, desPwdArr.length, encodedUrl, 0, contentLength);
			// A null result leaves defaultUrl null, which sends initUrl to the asset file.
			byte[] desDecodeBytes = DesUtils.desDecrypt(encodedUrl, desPwdArr);
			if(desDecodeBytes != null){
			    try {
                    // Java requires every platform to support UTF-8, so the catch below is not
                    // reached for this charset name.
                    defaultUrl = new String(desDecodeBytes,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
			}
			if(defaultUrl == null){
			    if(DebugLogger.isEnabled())
			        DebugLogger.log(" DesUtils.desDecrypt failed " );
			}
		}
		return defaultUrl;
	}

	private static boolean initUrl(Context context, ConfigDataInitDefault init)
	{
	    boolean successful = false;
		// Tries the in-code bytes first. The asset "address" is read and decrypted only when they
		// give null.
		String defaultUrl = getDefaultUrlInClass();
		if(null==defaultUrl ){
		    if(DebugLogger.isEnabled())
		        DebugLogger.log(" Now need to do dencryptFileToString");
			InputStream is = FileUtils.getAssetsInputStream(context, ADDRESS_FILE);
			defaultUrl = DesUtils.dencryptFileToString(is);
		}else{
		    if(Logging.isDebugLogging()){
		        Logging.d(TAG,"use in class url addresses success:"+defaultUrl);
		    }
		}
		
		// Success needs at least one parsed pair. A null or empty result leaves init untouched and
		// returns false, so initWithRetry tries again.
		HashMap<String, String> urlAddresses = XmlUtils.parseResult(defaultUrl);
		if (urlAddresses != null && !urlAddresses.isEmpty())
		{
			successful = true;

			Set<Map.Entry<String, String>> set = urlAddresses.entrySet();
			for (Map.Entry<String, String> entry : set)
			{
				// Each pair is stored under "url_blc", the same channel name UrlAddresses passes
				// to ConfigStorage.
				init.addStringDefault("url_blc", entry.getKey(), entry.getValue());
			}

			if(Logging.isDebugLogging()){
			    StringBuilder logBuilder = new StringBuilder();
				for (Map.Entry<String, String> entry : set)
				{
				    logBuilder.append(entry.getKey()).append(CONFIG_SPLIT).append(entry.getValue()).append(CONFIG_SEMICONLON);
				}
				Logging.d(TAG, logBuilder.toString());
			}
		}
		return successful;
	}

	public static void initDefaultUrl(Context context, ConfigDataInitDefault init)
	{
		// The result is used only for this log, so callers get no sign of failure.
		long time = SystemClock.uptimeMillis();
		boolean result = initWithRetry(context, init);
		if (Logging.isDebugLogging())
			Logging.d(TAG, "url address init default success:" + result + ",cost:" + (SystemClock.uptimeMillis() - time));
	}
}
