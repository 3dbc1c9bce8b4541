/*
 * Turns privacy text written with [name](url) markers into clickable links in a TextView. It scans
 * the content from left to right and appends each plain piece and each link piece in turn. The
 * link names are colored, and their clicks go to the given listener through a LinkClickableSpan.
 * Each link gets the content's version added as a "?v=" query. Text that does not form a full
 * marker, and anything after the last marker, is appended unchanged.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.LinkClickableSpan;
import app.LongClickConsumer;

import com.iflytek.common.util.log.Logging;

/**
 * 处理特殊URL，将URL与文字进行处理，文字前景色变为蓝色，并添加点击事件
 *
 */
public class PrivacyDialogContentResolver {

    private static final String TAG = "PrivacyDialogContentResolver";

    /**
     * 添加URL的点击事件监听
     *
     */
    public interface OnLinkClickListener {
        /**
         * 点击事件回调
         *
         * @param link 携带的链接数据
         */
        void onLinkClick(String link);
    }

    /**
     * 解析隐私文案内容中特殊格式的URL与文字
     *
     * @param context 上下文
     * @param textView 显示文本的View
     * @param contentInfo 内容信息
     * @param onLinkClickListener URL点击事件
     */
    public static void resolve(Context context,
                               TextView textView,
                               PrivacyDialogContentInfo contentInfo,
                               final OnLinkClickListener onLinkClickListener) {
        // Nothing is added when there is no view, no info or empty content, so the view keeps
        // whatever it already had.
        if (textView == null || contentInfo == null) {
            return;
        }
        String content = contentInfo.getContent();
        if (TextUtils.isEmpty(contentInfo.getContent())) {
            return;
        }

        // Index just past the last ')' that was used; plain text is copied from here up to the
        // next '['.
        int lastEndIndex = 0;
        try {
            while (true) {
                int startIndex = content.indexOf("[", lastEndIndex);
                if (startIndex == -1) {
                    break;
                }

                // The three searches chain: ']' after '[', then ')' after ']'. For "a[b](c)d" they
                // give startIndex 1, ']' at 3, url start 4 and ')' at 6.
                int linkNamePlaceHolderEnd = content.indexOf("]", startIndex);
                int urlPlaceHolderStart =
                        linkNamePlaceHolderEnd != -1 ? (linkNamePlaceHolderEnd + 1) : -1;
                int urlPlaceHolderEnd =
                        urlPlaceHolderStart != -1 ? content.indexOf(")", urlPlaceHolderStart) : -1;

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "resolve() | startIndex " + startIndex
                            + " linkNamePlaceHolderEnd: " + linkNamePlaceHolderEnd
                            + " urlPlaceHolderStart: " + urlPlaceHolderStart
                            + " urlPlaceHolderEnd: " + urlPlaceHolderEnd
                            + " lastEndIndex: " + lastEndIndex);
                }

                // If any part of a marker is missing the scan stops, so an unclosed "[" and all
                // text after it are appended verbatim by the tail step below.
                if (linkNamePlaceHolderEnd == -1 || urlPlaceHolderStart == -1
                        || urlPlaceHolderEnd == -1) {
                    break;
                }

                //拿站位符中间的文字作为链接
                String link = content.substring(urlPlaceHolderStart + 1, urlPlaceHolderEnd);
                //添加隐私协议版本号
                link += "?v=" + contentInfo.getVersion();

                // The link starts one past urlPlaceHolderStart, so the character right after ']'
                // (the '(' of the marker) is skipped. In "a[b](c)d" with version 5 the link is
                // "c?v=5", plainText is "a" and linkText is "b".
                SpannableString plainText =
                        new SpannableString(content.substring(lastEndIndex, startIndex));
                //文字前景色变为蓝色，并添加点击事件
                SpannableString linkText = new SpannableString(
                        content.substring(startIndex + 1, linkNamePlaceHolderEnd));
                // Both the color span and the clickable span cover the whole link name.
                linkText.setSpan(new ForegroundColorSpan(Color.parseColor("#647EFE")),
                        0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkText.setSpan(
                        new LinkClickableSpan(onLinkClickListener, link, context),
                        0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Pieces are appended, not set, so any text already in the view stays in front of
                // the parsed content.
                textView.append(plainText);
                textView.append(linkText);
                // LinkMovementMethod is what lets the clickable span react to taps. It and the
                // long-click listener are set again for each marker, which has the same effect as
                // setting them once.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setOnLongClickListener(new LongClickConsumer());

                // The next search starts right after ')', so text between links lands in the next
                // plainText or in the tail.
                lastEndIndex = urlPlaceHolderEnd + 1;
            }

            // Appends what follows the last full marker, for example "d" in "a[b](c)d". Nothing is
            // appended when the content ends with ')'.
            if (lastEndIndex < content.length()) {
                SpannableString str =
                        new SpannableString(content.substring(lastEndIndex, content.length()));
                textView.append(str);
            }
        } catch (Exception e) {
            // A failure part way through leaves the pieces appended so far in the view; the error
            // is logged only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, " e " + e);
            }
        }
    }
}
