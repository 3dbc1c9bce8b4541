/*
 * Parses a trigger-word table with one entry per line and three tab-separated fields, stored as
 * trigger to [recommendation, probability], the layout getRecommendText reads.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.util.HashMap;
import java.util.Map;

public final class SentencePredictTxtFileParser {

    /**
     * Never returns null; null content throws inside the try and yields an empty map.
     */
    public static Map<String, String[]> parse(String content) {
        Map<String, String[]> dataMap = new HashMap<String, String[]>();

        try {
            String[] lineArray = content.split("\n");
            for (int i = 0; i < lineArray.length; i++) {
                String line = lineArray[i];
                String[] items = line.split("\t");

                // Lines with any other field count are skipped; split drops trailing empty fields,
                // so "a\tb\t" has two fields and is skipped.
                if (items.length == 3) {
                    if (TextUtils.isEmpty(items[0]) || TextUtils.isEmpty(items[1])
                            || TextUtils.isEmpty(items[2])) {
                        continue;
                    }
                    // A repeated trigger overwrites the earlier line's entry.
                    dataMap.put(items[0], new String[]{items[1], items[2]});
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.e("SentencePredictTxtFileParser", "出现异常错误");
                    }
                }
            }

        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e);
            }
        }

        return dataMap;
    }
}
