/*
 * Static text helpers: a gap test used by SeparateLine.buildText, a recursive newline counter, and
 * a recursive splitter that keeps each newline as its own element.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SeparateTextUtils {

    /**
     * True only when gap is non-empty and holds both start + 1 and end - 1; the indices in between
     * are not checked. For example, start 2 and end 6 need only 3 and 5.
     */
    public static boolean isGapBetween(List<Integer> gap, int start, int end){
        boolean isMatchBetween = !CollectionUtils.isEmpty(gap);
        if(isMatchBetween){
            isMatchBetween = gap.contains(start + 1) && gap.contains(end - 1);
        }
        return isMatchBetween;
    }

    /**
     * 计算换行符数量
     * @param text 文本
     * @return 换行符数量
     */
    public static int countLines(String text){
        return countLinesFrom(text, 0);
    }

    /**
     * Counts each "\n" by recursing on the text that follows it, so "a\nb\n" gives 2. The
     * recursion depth equals the count, and text must be non-null.
     */
    private static int countLinesFrom(String text, int index){
        if(text.contains("\n")){
            index++;
            text = text.substring(text.indexOf("\n") + "\n".length());
            index = countLinesFrom(text, index);
        }
        return index;
    }

    /**
     * Appends to results and returns that same list. For example, "ab\n\ncd" yields "ab", "\n",
     * "\n", "cd". Null or empty text leaves results unchanged.
     */
    public static List<String> splitLines(String text, List<String> results){
        if(!TextUtils.isEmpty(text)){
            if(text.startsWith("\n")){
                results.add("\n");
                text = text.replaceFirst("\n", "");
            } else {
                int index = text.indexOf("\n");
                if(index >= 0){
                    String firstLine = text.substring(0, index);
                    results.add(firstLine);
                    text = text.substring(index);
                } else {
                    results.add(text);
                    text = "";
                }
            }
            splitLines(text, results);
        }
        return results;
    }

    public static List<String> splitToLines(String text){
        List<String> collect = new ArrayList<String>();
        return splitLines(text, collect);
    }
}
