/*
 * Checks that the Aitalk engine's native libraries and resources are present, intact and loadable
 * on this CPU. A static aitalkType, reloaded from the IAitalkResOpCheck service inside
 * checkAitalkRes, selects the paths, version and language table that the other static methods
 * obtain from SpeechHelper. Their results therefore depend on whether checkAitalkRes or
 * setAitalkType ran last. For each library, checkAitalkRes verifies the source and recopies the
 * installed copy when sizes or hashes differ. It rejects a copy whose ELF class does not match the
 * device ABI, then returns its own code or the code from AitalkResource.
 */
package com.iflytek.inputmethod.speech.api.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ErrorLogger;

import com.iflytek.common.util.data.JsonUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResource;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResOpCheck;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引擎加载对象
 * 
 */

public class SpeechAitalkEntity {
    // 资源或so校验失败
    private static final int AITALK_ERROR_INVALID_ASSET_FILE = 800016;
    // 校验通过
    private static final int AITALK_NO_ERROR = 0;

    // 语音解码引擎资源类型
    private static int aitalkType = 0;

    // 获取语音解码引擎类型
    public static int getAitalkType() {
        return aitalkType;
    }

    // 设置语音解码引擎类型
    public static void setAitalkType(int type) {
        // The next checkAitalkRes call overwrites this value with the type reported by the
        // service.
        aitalkType = type;
    }

    // 获取语音解码引擎版本号
    public static int getAitalkVer() {
        // The version follows whatever type was last set or loaded.
        return SpeechHelper.getAitalkVer(aitalkType);
    }

    /**
     * Language 0 is accepted for every type; other languages are accepted only when aitalkType is
     * 14 and the code is listed. For example, type 14 with language 2 returns false, and type 13
     * with language 1 also returns false.
     */
    public static boolean isEsrSupportLanguage(int imeLanguage) {
        if (imeLanguage == 0) {
            return true;
        }

        if (aitalkType == 14) { // mtype=14 只支持部分语言
            if (imeLanguage == 31 || imeLanguage == 34) {
                return true;
            }

            boolean isSupported;
            switch (imeLanguage) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 21:
                case 22:
                case 25:
                case 26:
                case 27:
                case 29:
                case 30:
                    isSupported = true;
                    break;
                default:
                    isSupported = false;
                    break;
            }

            if (isSupported) {
                return true;
            }
        }
        // Reached for every nonzero language when the type is not 14, and for unlisted languages
        // when it is.
        return false;
    }

    /**
     * These path lookups are keyed by the current aitalkType, so they change whenever the type
     * changes.
     */
    public static String[] getDirAitalkSo(Context con) {
        return SpeechHelper.getDirAitalkSo(con, aitalkType);
    }

    public static String[] getDirAitalkRes(Context con) {
        return SpeechHelper.getDirAitalkRes(con, aitalkType);
    }

    public static String[] getDirLibAitalkSo(Context con) {
        return SpeechHelper.getDirLibAitalkSo(con, aitalkType);
    }

    /**
     * With checkMd5 false, only existence, size, copy and ABI checks run; every hash comparison is
     * skipped.
     */
    public static int checkAitalkRes(Context con, boolean checkMd5) {
        IAitalkResOpCheck aitalkService = (IAitalkResOpCheck) FIGI.getBundleContext()
                .getServiceSync(IAitalkResOpCheck.class.getName());
        // The type must be loaded before any path is resolved, because every later path and the
        // final resource check depend on it.
        aitalkType = aitalkService.getAitalkType();

        // A missing resource set fails before any library is examined.
        if (!SpeechHelper.isResExsits(con)) {
            return AITALK_ERROR_INVALID_ASSET_FILE;
        }

        String[] aitalkEnginePaths = getDirAitalkSo(con);
        // Types 14 and above describe their libraries in a JSON manifest at the first resource
        // path; lower types pair fixed path lists instead.
        if (aitalkType >= 14) {
            // mtype >= 14
            String aitalkResPath = getDirAitalkRes(con)[0];

            File file = new File(aitalkResPath);
            if (!file.exists() || !file.isFile()) {
                return AITALK_ERROR_INVALID_ASSET_FILE;
            }
            try {
                JSONObject jsonObject = JsonUtils.getJsonObjectFromFile(aitalkResPath);
                if (null == jsonObject) {
                    return AITALK_ERROR_INVALID_ASSET_FILE;
                }
                // The manifest needs a "so" array of objects, each mapping a library file name to
                // its expected MD5.
                if (!jsonObject.has("so")) {
                    return AITALK_ERROR_INVALID_ASSET_FILE;
                }

                JSONArray jsonInfo = jsonObject.getJSONArray("so");
                int infoLength = jsonInfo.length();

                // Element i of the "so" array is installed at the i-th lib path under the files
                // directory, so manifest order must match the order SpeechHelper returns.
                String[] aitalkLibEnginePaths = getDirLibAitalkSo(con);

                for (int i = 0; i < infoLength; ++i) {
                    JSONObject soObject = jsonInfo.getJSONObject(i);

                    Iterator<String> iterator = soObject.keys();

                    while (iterator.hasNext()) {
                        String soName = iterator.next();
                        String soMD5 = soObject.getString(soName);

                        // Library names are resolved relative to the manifest's own directory.
                        String soParentPath = file.getParent();
                        String soNameFull = soParentPath + File.separator + soName;

                        File sourceSo = new File(soNameFull);

                        File targetSo = new File(FilePathUtils.getFilesDir(con) + aitalkLibEnginePaths[i]);

                        // The source library must exist even when hashes are not checked.
                        if (!sourceSo.exists()) {
                            return AITALK_ERROR_INVALID_ASSET_FILE;
                        }

                        boolean equalsMd5 = true;
                        if (checkMd5) {
                            File file2 = new File(soNameFull);
                            String md5 = Md5Utils.md5EncodeFile(file2);
                            // Unlike EngineUtils, this comparison is case-sensitive, so the
                            // manifest hash must use the letter case that Md5Utils produces.
                            equalsMd5 = !TextUtils.isEmpty(md5) && md5.contentEquals(soMD5);
                        }

                        if (!equalsMd5) {
                            return AITALK_ERROR_INVALID_ASSET_FILE;
                        }

                        // A size difference marks the copy damaged without hashing; equal sizes
                        // are hashed only when checkMd5 is set. A missing target has length 0, so
                        // a 1200-byte source with no installed copy triggers a copy.
                        boolean fileDamaged = sourceSo.length() != targetSo.length();
                        if (!fileDamaged && checkMd5) {
                            final String sourceMd5 = Md5Utils.md5EncodeFile(sourceSo);
                            final String targetMd5 = Md5Utils.md5EncodeFile(targetSo);
                            fileDamaged = !TextUtils.equals(sourceMd5, targetMd5);
                        }

                        if (fileDamaged) {
                            // The copy overwrites the target; on failure the target is deleted so
                            // no partial library remains.
                            if (!FileUtils.copyFile(sourceSo.getAbsolutePath(), targetSo.getAbsolutePath(), true)) {
                                targetSo.delete();
                                return AITALK_ERROR_INVALID_ASSET_FILE;
                            }
                        }

                        // The ABI is read from the installed copy after any repair. A class byte
                        // other than 2 counts as armeabi, so a CPU_ABI of "armeabi-v7a" accepts it
                        // because it contains "armeabi".
                        String soAbi = isArm64So(targetSo) ? "arm64-v8a" : "armeabi";
                        if (!Build.CPU_ABI.contains(soAbi)) {
                            RuntimeException e = new RuntimeException("abi not match, CPU_ABI = " + Build.CPU_ABI
                                    + ", aitalk = " + soAbi);
                            // The mismatch is passed to CrashHelper as an exception, and the
                            // method then returns the error code.
                            CrashHelper.throwCatchException(e);
                            return AITALK_ERROR_INVALID_ASSET_FILE;
                        }
                    }
                }
            } catch (JSONException e) {
                // Any malformed entry, such as a non-object element or a non-string hash, yields
                // the same error code.
                return AITALK_ERROR_INVALID_ASSET_FILE;
            }
        } else {
            // mtype < 14
            for (String aitalkEnginePath : aitalkEnginePaths) {
                // Each engine path is paired with the first lib path whose text contains the
                // source file's name.
                File sourceSo = new File(aitalkEnginePath);
                File targetSo = null;
                String[] aitalkLibEnginePaths = getDirLibAitalkSo(con);
                for (String aitalkLibEnginePath : aitalkLibEnginePaths) {
                    if (aitalkLibEnginePath.contains(sourceSo.getName())) {
                        targetSo = new File(FilePathUtils.getFilesDir(con) + aitalkLibEnginePath);
                        break;
                    }
                }
                // No pairing means the two path lists disagree; both lists are logged and reported
                // before failing.
                if (targetSo == null) {
                    StringBuilder str = new StringBuilder();
                    str.append("mtype:");
                    str.append(aitalkType);
                    str.append(",");
                    str.append("aitalkEnginePath:");
                    str.append(aitalkEnginePath);
                    str.append(",");
                    str.append("aitalkEnginePaths:");
                    str.append(Arrays.toString(aitalkEnginePaths));
                    str.append(",");
                    str.append("DirLibAitalkSos:");
                    str.append(Arrays.toString(getDirLibAitalkSo(con)));
                    str.append(",");
                    CrashHelper.log("SpeechAitalkEntity", str.toString());
                    RuntimeException e = new RuntimeException("aitalk check error, not match:" + str.toString());
                    CrashHelper.throwCatchException(e);
                    return AITALK_ERROR_INVALID_ASSET_FILE;
                }

                // Only when checkMd5 is set: the source must be in the whitelist, and on failure
                // the installed copy is deleted as well.
                if (checkMd5 && true != EngineUtils.checkSoFileMd5(aitalkEnginePath, EngineUtils.AITALK_ENGINE_MD5)) {
                    targetSo.delete();
                    return AITALK_ERROR_INVALID_ASSET_FILE;
                }

                // Same repair rule as the manifest branch: compare sizes first, then hashes only
                // when checkMd5 is set.
                boolean fileDamaged = sourceSo.length() != targetSo.length();
                if (!fileDamaged && checkMd5) {
                    final String sourceMd5 = Md5Utils.md5EncodeFile(sourceSo);
                    final String targetMd5 = Md5Utils.md5EncodeFile(targetSo);
                    fileDamaged = !TextUtils.equals(sourceMd5, targetMd5);
                }

                if (fileDamaged) {
                    if (!FileUtils.copyFile(sourceSo.getAbsolutePath(), targetSo.getAbsolutePath(), true)) {
                        targetSo.delete();
                        return AITALK_ERROR_INVALID_ASSET_FILE;
                    }
                }

                String soAbi = isArm64So(targetSo) ? "arm64-v8a" : "armeabi";

                if (!Build.CPU_ABI.contains(soAbi)) {
                    RuntimeException e = new RuntimeException("abi not match, CPU_ABI = " + Build.CPU_ABI + ", aitalk = "
                            + soAbi);
                    CrashHelper.throwCatchException(e);
                    return AITALK_ERROR_INVALID_ASSET_FILE;
                }
            }
        }

        // 引擎类别为 10 和 14 时不校验资源文件
        if (aitalkType == 10 || aitalkType == 14) {
            return AITALK_NO_ERROR;
        }

        // For other types, the first resource file is checked against the current type's version,
        // and that result code is returned unchanged.
        AitalkResource aitalkResource = new AitalkResource();
        int iResCheckRet = aitalkResource.checkResourceFile(getDirAitalkRes(con)[0], getAitalkVer());
        // The resource object is closed before returning so its handle is not held after the
        // check.
        aitalkResource.close();
        return iResCheckRet;
    }

    // 读取ELF头第5个字节(EI_CLASS)，值为2表示64位so
    private static boolean isArm64So(File file) {
        // b stays -1 when the stream cannot be read, and every I/O error ends in false, so an
        // unreadable library counts as 32-bit.
        int b = -1;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);

            // The four magic bytes are skipped without being examined.
            for (int i = 0; i < 4; ++i) {
                b = fileInputStream.read();
            }
            b = fileInputStream.read();
            if (b == 2) {
                return true;
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            ErrorLogger.logError(e);
        } catch (IOException e) {
            ErrorLogger.logError(e);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                if (Logging.isDebugLogging()) {
                    ErrorLogger.logError(e);
                }
            }
        }
        // Reached only after an exception, in which case the file is treated as not 64-bit.
        return false;
    }
}
