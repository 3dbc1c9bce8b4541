/*
 * Checks an AI resource archive and reports exactly one result per call to the listener. It unzips
 * the archive into its own folder and reads the md5 and ver keys from the INFO section of
 * info.ini. It then compares that md5 with the MD5 of smartres.lit and, on a match, parses ver
 * into major and minor numbers. Result codes are 0 for a match, -1 for an MD5 mismatch, -2 when
 * unzipping yields no name, and -3 for every other failure. Once unzipping yields a name, the
 * extracted directory is deleted whatever the outcome.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.IniUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;

import java.io.File;
import java.util.HashMap;

public class AiResourceChecker {
    /**
     * May be null; notifyResult then drops the result without error.
     */
    private ICheckerListener listener;


    /**
     * 设置检查结果的回调
     */
    public AiResourceChecker setListener(ICheckerListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * @param filePath ai资源压缩包的文件路径
     */

    public void checkResource(String filePath) {
        // -3 is the fallback code, so paths that never assign one also report -3. These include an
        // unreadable info.ini, a missing INFO section, and an empty md5 or ver.
        int returnCode = -3;

        if (!TextUtils.isEmpty(filePath)) {
            File zipFile = new File(filePath);

            //第1步: 确认资源文件存在
            if (zipFile.exists() && zipFile.length() > 0) {
                //第2步: 解压缩ai资源
                String ai_name = ZipUtils.unZip(filePath, zipFile.getParent());

                if (!TextUtils.isEmpty(ai_name)) {
                    // The name returned by unZip is joined to the archive's parent folder to
                    // locate the extracted directory.
                    String aiDirPath = zipFile.getParent() + File.separator + ai_name;

                    //第3步: 读取ai资源文件info.ini, 获取该文件的信息
                    String infoFilePath = aiDirPath + File.separator + "info.ini";
                    HashMap<String, HashMap<String, String>> infos = IniUtils.parseIni(infoFilePath);

                    if (infos != null) {
                        //第4步: 获取INFO下"md5"&"ver"的内容
                        HashMap<String, String> m = infos.get("INFO");
                        if (m != null) {
                            String iniMD5 = m.get("md5");
                            String versionString = m.get("ver");
                            if (!TextUtils.isEmpty(iniMD5) && !TextUtils.isEmpty(versionString)) {
                                //第5步: 验证ai资源文件的MD5和INI中的MD5的一致性
                                String aiResourcePath = aiDirPath + File.separator + "smartres.lit";
                                File file = new File(aiResourcePath);
                                String fileMD5 = Md5Utils.md5EncodeFile(file);
                                // The comparison ignores case, so the stored digest may be written
                                // in upper or lower case hex.
                                if (iniMD5.equalsIgnoreCase(fileMD5)) {
                                    //第6步: 解析版本号
                                    returnCode = 0;
                                    // Only a two-part version is parsed: "3.12" gives major 3 and
                                    // minor 12. "3" or "3.1.2" falls to the else branch and
                                    // reports 0.0, and "3.x" gives 3.0 via parseIntOrDefault.
                                    String[] versionInfo = versionString.split("\\.");
                                    int majorVersion = 0;
                                    int minorVersion = 0;
                                    if (versionInfo != null && versionInfo.length == 2) {
                                        majorVersion = parseIntOrDefault(versionInfo[0], 0);
                                        minorVersion = parseIntOrDefault(versionInfo[1], 0);
                                        if (Logging.isDebugLogging()) {
                                            Logging.d("AiChecker", "AiEngine resource is check success");
                                        }
                                        notifyResult(0, aiResourcePath, iniMD5, majorVersion, minorVersion);
                                    } else {
                                        notifyResult(0, aiResourcePath, iniMD5, 0, 0);
                                    }

                                } else {
                                    returnCode = -1;
                                }
                            }
                        }
                    }

                    // This runs on both the success and the failure paths once unZip returned a
                    // name, so no extracted files are left behind.
                    FileUtils.deleteFile(aiDirPath);

                } else {
                    returnCode = -2;
                }
            } else {
                returnCode = -3;
            }
        } else {
            returnCode = -3;
        }

        // A code of 0 has already been reported inside the success branch, so only failures are
        // sent here, with null path and md5.
        if (returnCode != 0) {
            notifyResult(returnCode, null, null, 0, 0);
        }
    }

    private void notifyResult(int result, String path, String md5, int majorVersion, int minorVersion) {
        if (listener != null) {
            listener.onResult(result, path, md5, majorVersion, minorVersion);
        }
    }

    /**
     * Returns defaultValue for null, empty or non-numeric text. For example, "7" gives 7 and "7a"
     * gives the default.
     */
    private int parseIntOrDefault(String value, int defaultValue) {
        int ret = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            ret = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // do nothing
        }

        return ret;
    }
}
