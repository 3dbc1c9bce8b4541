/*
 * Imports the one-time config file iFlytekIME.cfg from the app's private file directory into a
 * ConfigDataImportWriter, then deletes it. Each line is read as key:value. Integer values are
 * written as ints; other values are written as strings and also collected into a map that is
 * passed to UrlAddressImport. A missing directory or file returns early, and any exception
 * silently ends the import, leaving only timing logs when debug logging is on.
 */
package com.iflytek.inputmethod.depend.config.blcconfig;

import android.content.Context;
import android.os.SystemClock;

import app.ConfigDataImportWriter;
import app.DebugLogger;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddressImport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class BlcConfigImport {
    private final static String TAG = "BlcConfig";
    private final static String CONFIG_SPLIT = ":";

    public static void importConfig(Context context, ConfigDataImportWriter dataWriter) {
        String pkgDataPath = FilePathUtils.getPrivateFileDir(context);
        if (pkgDataPath == null) {
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "initConfig begin time = " + startTime);
        }
        String configFilePath = "iFlytekIME.cfg";
        // The separator is added only when missing, so both "/data/files" and "/data/files/" give
        // "/data/files/iFlytekIME.cfg".
        if (!pkgDataPath.endsWith(File.separator)) {
            pkgDataPath += File.separator;
        }
        configFilePath = pkgDataPath + configFilePath;
        File configFile = new File(configFilePath);
        // A missing file, or a directory with the same name, ends the import with nothing written.
        if (!configFile.exists() || !configFile.isFile()) {
            if (DebugLogger.isEnabled()) {
                long now = System.currentTimeMillis();
                DebugLogger.log("config file not exists will return directly at: " + now);
            }
            return;
        }

        BufferedReader in = null;
        long cost1, cost2, cost3, cost4;
        cost1 = cost2 = cost3 = cost4 = 0L;
        FileInputStream fis = null;
        InputStreamReader inputStreamReader = null;
        try {
            long cs1 = SystemClock.uptimeMillis();
            fis = new FileInputStream(configFilePath);
            inputStreamReader = new InputStreamReader(fis);
            in = new BufferedReader(inputStreamReader, 1024 * 32);
            cost1 = SystemClock.uptimeMillis() - cs1;

            String line = null;
            HashMap<String, String> configMap = new HashMap<String, String>();

            long cs2 = SystemClock.uptimeMillis();
            String[] tempArray;
            int tempValue;
            while ((line = in.readLine()) != null) {
                tempArray = line.split(CONFIG_SPLIT);
                if (Logging.isDebugLogging() && tempArray.length > 1) {
                    Logging.i(TAG, tempArray[0] + CONFIG_SPLIT + tempArray[1]);
                }
                // The line is split on every colon, so a value that itself contains ':' gives more
                // than two parts and the whole line is skipped, as is a line with no colon.
                if (tempArray == null || tempArray.length != 2) {
                    continue;
                }
                try {
                    // The parse decides the type: "5" is written as int 5, while "abc", "1.5" or a
                    // number beyond int range throws and is written as a string and kept for the
                    // URL import.
                    tempValue = Integer.parseInt(tempArray[1]);
                    dataWriter.writeInt(tempArray[0], tempValue);
                } catch (NumberFormatException e) {
                    dataWriter.writeString(tempArray[0], tempArray[1]);
                    configMap.put(tempArray[0], tempArray[1]);
                }
            }
            cost2 = SystemClock.uptimeMillis() - cs2;

            long before = SystemClock.uptimeMillis();
            // Runs once, after the whole file is read, and receives only the string-valued
            // entries.
            UrlAddressImport.urlAddressImport(dataWriter, configMap);
            cost3 = SystemClock.uptimeMillis() - before;

            long cs4 = SystemClock.uptimeMillis();
            // The file is deleted only after the read and the URL import succeed; an exception
            // before this point skips the delete, so the file stays on disk.
            File f = new File(configFilePath);
            f.delete();
            cost4 = SystemClock.uptimeMillis() - cs4;

        } catch (Exception e) {
            // 导入失败时忽略，只记录耗时
        } finally {
            // Each close has its own try block, so one failed close does not stop the other
            // streams from being closed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
            // Phases not reached before a failure report a cost of 0 in this log.
            if (DebugLogger.isEnabled()) {
                long end = SystemClock.uptimeMillis();
                DebugLogger.log("total cost:" + (end - startTime) + " IO : " + cost1 + " analy : " + cost2 + " Addr Import : " + cost3 + " delete : " + cost4);
            }
        }
    }
}
