package app;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The licence-plate step of speech result processing: a spoken plate number comes back from the
 * recognizer split up and in small letters ("皖a 12 345"); it is joined and written in capitals
 * ("皖A12345").
 */
class PanelConfig {

    private static final Pattern PLATE = Pattern.compile(
            "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼])[\\s·.]*([A-Za-z])[\\s·.]*"
                    + "((?:[A-Za-z0-9][\\s·.]*){4}[A-Za-z0-9](?:[\\s·.]*[A-Za-z0-9])?)(?![A-Za-z0-9])");

    String normalize(String sentence) {
        if (sentence == null || sentence.isEmpty()) {
            return sentence;
        }
        Matcher matcher = PLATE.matcher(sentence);
        StringBuffer sb = null;
        while (matcher.find()) {
            if (sb == null) {
                sb = new StringBuffer();
            }
            String plate = matcher.group(1) + matcher.group(2).toUpperCase()
                    + matcher.group(3).replaceAll("[\\s·.]", "").toUpperCase();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(plate));
        }
        if (sb == null) {
            return sentence;
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
