/*
 * Validates a native engine library by hashing the file and looking the hash up in a whitelist.
 * checkSoFileMd5 guards its inputs, computes the file's MD5 through Md5Utils, then hands the
 * membership test to checkSoMD5. That test ignores case, so upper- and lower-case hex entries in
 * AITALK_ENGINE_MD5 both match. Every failure path returns false: empty input, a failed hash or no
 * match. Debug logging records which one occurred.
 */
package com.iflytek.inputmethod.speech.api.util;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;

import java.io.File;

/**
 * 引擎工具类
 * 
 */ 

public class EngineUtils {
    
    private final static String logTag = "EngineUtils";
    
    // aitalk引擎so的合法MD5列表
    public final static String[] AITALK_ENGINE_MD5 = {
            "5E4CF455DF32479AA1A8B142349D4241", "6D34BC4581795824F2E1822729057B13", "97B966BB1E967569AE3C55E85D84964C",
            "6C9E0217ADC48959AE9551AAE99A9D0A", "78AB95E052A4E09718B344A070D84F25", "AB92123F05C599A192F3D10DFEC5BCB5",
            "56FBB23D968E8FBA5D2D81EB61E80FF1",
            "21f99f3e14612d750bcfb5b477365889", "4509d88ea9985c4a6a7b8df417e8db5c", "984afb588898049a7b20bb074f6c6717",
            "5791410571f552d933172ece9bae7a53", "4c7189905da28f07359c6bc4914f1520",
            "229463bf9fab9d16c295b0647807d1d1", "00191b8e4fec9f3a12b013206cd43070", "a727a0758b47f09d1889551cf7ca3b48",
            "e3b19513aa2d956bbddd15cd1979e701",
            "3997b836cb410b44aa0a85f8778292d5", "2455ed2efd324ddb9eef824a07defd3c", "86a67de72a0eade7e2b1c27007c94661",
            "2deb9860c8838da1d946c286775fbcfe",
            "1f3e7d8870e1772ca9fa542df0e61e2c", "6efec4ab7f37d9389f9108b40bbd43fc", "182229bef1d08aa830d2787c4432cbd0",
            "cfbcdaa230940fab62261689198f110f",
            "06a92bf6f72a2e5e03549c9781199e57", "ed19c75d0a05723b8d6361f38f192df3", "0da5ffe310bf5d4b556bf516f561fbd1",
            "a92a11f3d6f33a156cd574de41259df1",
            "f96dac8e32b74d7b596be01d3ca33624", "0da5ffe310bf5d4b556bf516f561fbd1", "3e47d6de72cd6c345e8bff933efc4f7d",
            "ea2668f183c102f6b63f93d027816235",
            "db8c9a8268d4f9b0e6ec617731bf5d4c", "86b67469c1dcc9c8065dd78958682b88", "a4cc6f5130c66b3f4632aafe55135d3d",
            "80890b74d3f833befd0160faa84e8cf1", "16f3483a7def980c49aef719984ab8f7",
            "ab94fe1232726da1c9817ba057516a23", "3e9ba91406962a73ea6eb7da787c5ddd", "da8fd56b0561f6540f92ea3ab1640057",
            "b4cdbc9ee3c9f87fdb110f6d097e4c25"
    };

    /**
     * 校验sofile的MD5
     * 
     * @param soFile so文件路径
     * @param valMd5s 合法的MD5列表
     * @return 是否校验通过
     */
    public static boolean checkSoFileMd5(String soFile, String[] valMd5s) {
        // An empty path cannot name a file, so the check fails before any I/O.
        if (TextUtils.isEmpty(soFile)) {
            return false;
        }
        // An empty whitelist can match nothing, so the check fails before the file is hashed.
        if (null == valMd5s || valMd5s.length == 0) {
            return false;
        }
        File file = new File(soFile);
        String md5 = Md5Utils.md5EncodeFile(file);
        // An empty or null hash is treated as a hashing failure and rejected.
        if (!TextUtils.isEmpty(md5)) {
            // A hash that is not in the list is only logged; control then falls through to the
            // final false.
            if (checkSoMD5(md5, valMd5s)) {
                return true;
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.d(logTag, soFile + " invalid md5: " + md5);
                }
            }
        } else {
            // 计算MD5失败时校验不通过
            if (Logging.isDebugLogging()) {
                Logging.d(logTag, soFile + " generate md5 fail!!");
            }
            return false;
        }
        // Reached only after a mismatch, so both failure branches end in false.
        return false;
    }

    /**
     * 校验so的MD5
     * 
     * @param soMD5 so的MD5
     * @param valMD5 合法的MD5列表
     * @return 是否在合法列表中
     */
    public static boolean checkSoMD5(String soMD5, String[] valMD5) {
        if (TextUtils.isEmpty(soMD5)) {
            return false;
        }
        // checkSoMD5 repeats the guards so it is safe to call directly with a precomputed hash.
        if (null == valMD5 || valMD5.length == 0) {
            return false;
        }
        boolean isValid = false;
        for (String md5 : valMD5) {
            // Returns at the first match; equalsIgnoreCase makes "ab12" match "AB12", and a null
            // list entry never matches.
            if (soMD5.equalsIgnoreCase(md5)) {
                isValid = true;
                if (Logging.isDebugLogging()) {
                    Logging.d(logTag, " valid md5: " + soMD5);
                }
                return isValid;

            }
        }
        // Reached only when no entry matched, so isValid is still false here.
        if (Logging.isDebugLogging()) {
            Logging.d(logTag, " invalid md5: " + soMD5);
        }
        return isValid;
    }
}
