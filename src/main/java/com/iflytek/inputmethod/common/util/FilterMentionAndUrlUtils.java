/*
 * Masks tagged mention and URL markup in a string while keeping its length, so offsets in the
 * input still hold in the output. filterMentionAndUrl collects one PosInfoBean per mention match,
 * then per URL match, and sorts them by start. For each one, dealBean pulls the payload into
 * mContent and builds a replacement of the same length, which is spliced in at the recorded span.
 * Results are cached by input text in a static map.
 */
package com.iflytek.inputmethod.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤分离出来的@信息和Url
 */
public class FilterMentionAndUrlUtils {

    public static final String MENTION_TAG_REGEX = "\u200C";
    public static final String URL_TAG_REGEX = "@>>>>>>@";
    public static final String MENTION_START_REGEX = "<\u200C";
    public static final String MENTION_END_REGEX = "\u200C>";

    /**
     * Matches ZWNJ, '@', a name without ZWNJ, a space, then '<' ZWNJ, an id without '@', '<', '>'
     * or ZWNJ, and finally ZWNJ '>'. These exclusions make the first '<'+ZWNJ and the first
     * ZWNJ+'>' in a match the id delimiters that dealBean looks for.
     */
    public static final String MENTION_REGEX = MENTION_TAG_REGEX + "@([^" + MENTION_TAG_REGEX + "]+?) " + MENTION_START_REGEX + "([^@<" + MENTION_TAG_REGEX + ">]+?)" + MENTION_END_REGEX;
    /**
     * The tag is eight characters with no regex metacharacters, so replaceAll in dealBean can use
     * it literally.
     */
    public static final String URL_REGEX = URL_TAG_REGEX + "([^@>]+?)" + URL_TAG_REGEX;

    public static final Pattern MENTION_PATTERN = Pattern.compile(MENTION_REGEX);
    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX);

    public static final int TYPE_MENTION = 1;
    public static final int TYPE_URL = 2;
    /**
     * Filled on every successful pass, but read only when no caller list is given.
     */
    private static final HashMap<String, String> Filter_Cache_Map = new HashMap<String, String>();

    /**
     * mStr holds the matched text until dealBean replaces it with the masked form. mStartPos and
     * mEndPos form the half-open span in the original string.
     */
    public static class PosInfoBean implements Comparable<PosInfoBean> {

        public String mStr;
        public int mStartPos;
        public int mEndPos;
        public int mType;
        public String mContent;

        PosInfoBean(String str, int startPos, int endPos, int type) {
            mStr = str;
            mStartPos = startPos;
            mEndPos = endPos;
            mType = type;
        }

        @Override
        public int compareTo(PosInfoBean another) {
            return mStartPos - another.mStartPos;
        }
    }

    public static String filterMentionAndUrl(String str) {
        return filterMentionAndUrl(str, null);
    }

    public static String filterMentionAndUrl(String str, List<PosInfoBean> posInfoBeans) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // A cache hit would leave a caller's list unfilled, so the cache is skipped when a list is
        // passed. An empty cached value counts as a miss.
        if (posInfoBeans == null) {

            String result = Filter_Cache_Map.get(str);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            posInfoBeans = new ArrayList<>();
        }

        posInfoBeans.clear();

        try {
            // 解析@后面的信息
            findMentionInfo(str, posInfoBeans);
            // 解析Url
            findUrlInfo(str, posInfoBeans);

            // 如果没有发现将原始字符串返回
            if(posInfoBeans.size() == 0){
                Filter_Cache_Map.put(str, str);
                return str;
            }

            Collections.sort(posInfoBeans);

            StringBuilder sb = new StringBuilder(str);

            // Each replacement is exactly as long as its match, so offsets recorded against the
            // original stay valid after earlier splices.
            for (PosInfoBean bean : posInfoBeans) {
                if (bean != null) {
                    dealBean(bean);
                    sb.replace(bean.mStartPos, bean.mEndPos, bean.mStr);
                }
            }

            String result = sb.toString();
            Filter_Cache_Map.put(str, result);
            return result;
        } catch (Exception e) {
            // On failure the caller's list is emptied and the input is returned unchanged, without
            // caching.
            posInfoBeans.clear();
        }
        return str;
    }

    /**
     * 查找 url 标识
     */
    private static void findUrlInfo(CharSequence charSequence, List<PosInfoBean> posInfoBeans) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        Matcher m = URL_PATTERN.matcher(charSequence);
        while (m.find()) {
            posInfoBeans.add(new PosInfoBean(m.group(), m.start(), m.end(), TYPE_URL));
        }
    }

    /**
     * 查找 @ 标识
     */
    private static void findMentionInfo(CharSequence charSequence, List<PosInfoBean> posInfoBeans) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        Matcher m = MENTION_PATTERN.matcher(charSequence);
        while (m.find()) {
            posInfoBeans.add(new PosInfoBean(m.group(), m.start(), m.end(), TYPE_MENTION));
        }
    }

    /**
     * 根据不同的类型处理Bean
     */
    private static void dealBean(PosInfoBean bean) {
        if (bean == null) {
            return;
        }
        switch (bean.mType) {
            case TYPE_MENTION:
                // Example: the 12-character match ZWNJ '@Tom <' ZWNJ '42' ZWNJ '>' gives start 6
                // and end 10. mContent becomes "42", and mStr keeps the 6-character prefix
                // followed by 6 ZWNJ.
                String at = bean.mStr;
                int start = at.indexOf(MENTION_START_REGEX);
                int end = at.indexOf(MENTION_END_REGEX);
                bean.mContent = at.substring(start + MENTION_START_REGEX.length(), end);
                StringBuilder stringBuilder = new StringBuilder(at.substring(0, start));
                for (int i = start; i < at.length(); i++) {
                    stringBuilder.append(MENTION_TAG_REGEX);
                }
                bean.mStr = stringBuilder.toString();
                break;
            case TYPE_URL:
                String url = bean.mStr;
                // For '@>>>>>>@abc@>>>>>>@' (19 chars) the tags start at 0 and 11, so mContent is
                // "abc". Each tag becomes 8 zero-width spaces, keeping the length at 19.
                int startPos = url.indexOf(URL_TAG_REGEX);
                int endPos = url.lastIndexOf(URL_TAG_REGEX);
                bean.mContent = url.substring(startPos + URL_TAG_REGEX.length(), endPos);
                bean.mStr = bean.mStr.replaceAll(URL_TAG_REGEX, "\u200B\u200B\u200B\u200B\u200B\u200B\u200B\u200B");
                break;
            default:
                break;
        }
    }
}
