/*
 * A TextView that can strip mention and URL markup from its text, turn the found parts into
 * clickable colored spans, and cut overflowing text to its max lines with a trailing mark.
 * needFilterMentionAndUrl arms a one-shot flag. The next non-empty setText then runs the text
 * through FilterMentionAndUrlUtils, keeps the result in mShowStr with position entries in
 * mPosList, and re-enters setText with that result. onDraw swaps in a truncated copy held in
 * mSpannableStringBuilder. setText recognizes both mShowStr and that copy by reference, so neither
 * one discards the filtered string.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.R;

import com.iflytek.inputmethod.common.util.FilterMentionAndUrlUtils;
import com.iflytek.inputmethod.common.util.spannable.ClickSpannableHelper;
import com.iflytek.inputmethod.common.util.spannable.TextInfo;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator;

import java.util.ArrayList;
import java.util.List;

public class MentionTextView extends TextView {
    /**
     * Entries from the last filter pass. Every later setText tries to place them in the new text,
     * so they stay in effect until the next filter pass.
     */
    private List<FilterMentionAndUrlUtils.PosInfoBean> mPosList = new ArrayList<>();
    private boolean mNeedFilterMentionAndUrl;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void needFilterMentionAndUrl(boolean needFilterMentionAndUrl) {
        mNeedFilterMentionAndUrl = needFilterMentionAndUrl;
    }

    /**
     * The filtered string from the last filter pass. It is nulled when unrelated text is set
     * without filtering.
     */
    private String mShowStr;

    public String getShowTextStr() {
        // Falls back to the current text, which may be the truncated copy ending in the mark.
        if (TextUtils.isEmpty(mShowStr)) {
            return getText().toString();
        } else {
            return mShowStr;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that is neither the filtered string nor the truncated copy replaces the filtered one.
        if (!mNeedFilterMentionAndUrl && text != mShowStr && text != mSpannableStringBuilder) {
            mShowStr = null;
        }
        // Empty text skips everything, including the one-shot filter, so the flag stays armed for
        // the next non-empty text.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        if (mNeedFilterMentionAndUrl) {
            // The flag is cleared before the nested call so that call takes the span path instead
            // of filtering again. It passes mShowStr itself, so the reference check keeps it.
            mNeedFilterMentionAndUrl = false;
            CharSequence resultStr = filterMentionAndUrl(text.toString());
            setText(resultStr);
            return;
        }

        if (mPosList == null || mPosList.size() == 0) {
            super.setText(text, type);
            return;
        }
        // Entries are searched in order, each search starting where the previous span ended, so
        // repeated strings map to successive occurrences. The span always starts at the match. For
        // example, a match at index 10 with mStartPos 3 and mEndPos 9 gives pos1 7 and pos2
        // min(length, 16), so the span is [10, 16).
        int textLength = text.length();
        int lastIndex = 0;
        List<TextInfo> textInfoList = new ArrayList<>();
        for (FilterMentionAndUrlUtils.PosInfoBean posInfoBean : mPosList) {
            String str = posInfoBean.mStr;
            int index = text.toString().indexOf(str, lastIndex);
            if (index == -1) {
                continue;
            }
            int pos1 = index - posInfoBean.mStartPos;
            if (pos1 < 0) {
                continue;
            }
            int pos2 = Math.min(textLength, pos1 + posInfoBean.mEndPos);
            int pos3 = pos1 + posInfoBean.mStartPos;
            if (pos3 >= pos2) {
                continue;
            }
            TextInfo textInfo = new TextInfo(pos3, pos2);
            textInfo.setExtrasInfo(posInfoBean);
            // type 2: url
            if (posInfoBean.mType == 2) {
                textInfo.setHasUnderline(true);
            }
            textInfoList.add(textInfo);
            // Once a span reaches the end of the text no later entry can fit, so the loop stops.
            if (textLength == pos2) {
                break;
            }
            lastIndex = pos2;
        }

        if (textInfoList.size() == 0) {
            super.setText(text, type);
            return;
        }

        // Spans use color647EFE when both normal and pressed. The stored PosInfoBean comes back as
        // extras when a span is clicked.
        final ClickSpannableHelper helper = new ClickSpannableHelper(this, text);
        CharSequence resultStr = helper.setNormalColor(R.color.color647EFE)
                .setPressedColor(R.color.color647EFE)
                .addList(textInfoList, (content, number, extras) -> {
                    if (extras instanceof FilterMentionAndUrlUtils.PosInfoBean) {
                        FilterMentionAndUrlUtils.PosInfoBean posInfoBean2 = (FilterMentionAndUrlUtils.PosInfoBean) extras;
                        switch (posInfoBean2.mType) {
                            // Type 1 opens SettingsNavigator with mContent as user_id. Type 2
                            // opens mContent through launchMmpActivity. Other types do nothing.
                            case 1: {
                                // mention: open user info page
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", posInfoBean2.mContent);
                                SettingsNavigator.launch(getContext(), bundle, 402);
                            }
                            break;
                            case 2: {
                                //to url
                                CommonSettingUtils.launchMmpActivity(getContext(), posInfoBean2.mContent, false, true, 0);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    return null;
                }).create();
        super.setText(resultStr, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getMaxLines requires API 16, so older versions never truncate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        Layout layout = getLayout();
        if (layout != null && layout.getLineCount() >= getMaxLines()) {
            CharSequence text = getText();
            // lastLineEnd is the visible end of the last allowed line. Truncation happens only
            // when the text runs past it and there are at least THREE_DOTS_LENGTH characters to
            // trim.
            int lastLineEnd = layout.getLineVisibleEnd(getMaxLines() - 1);
            if (lastLineEnd >= THREE_DOTS_LENGTH && text.length() > lastLineEnd) {
                // The builder is reused across draws instead of being allocated each time.
                if (mSpannableStringBuilder == null) {
                    mSpannableStringBuilder = new SpannableStringBuilder();
                } else {
                    mSpannableStringBuilder.clear();
                }
                String lastStr;
                if (text instanceof String) {
                    lastStr = ((String) text).substring(0, lastLineEnd);
                } else {
                    lastStr = text.toString().substring(0, lastLineEnd);
                }
                // If the kept part contains a line break and the mark fits on the last line, it is
                // appended without trimming. Otherwise THREE_DOTS_LENGTH characters are dropped to make room.
                if (lastStr.contains("\n") && layout.getLineMax(getMaxLines() - 1)
                        + getPaint().measureText(THREE_DOTS) <= layout.getWidth()) {
                    mSpannableStringBuilder.append(text.subSequence(0, lastLineEnd)).append(THREE_DOTS);
                } else {
                    mSpannableStringBuilder.append(text.subSequence(0, lastLineEnd - THREE_DOTS_LENGTH)).append(THREE_DOTS);
                }
                // Setting text from onDraw starts a new layout and draw with the shorter text. The
                // override sees the builder by reference and keeps mShowStr, and the mPosList
                // entries are matched again against the truncated text.
                setText(mSpannableStringBuilder);
            }
        }
    }

    private static final int THREE_DOTS_LENGTH = "\u22ef".length();
    private static final String THREE_DOTS = "\u22ef";
    private SpannableStringBuilder mSpannableStringBuilder;

    /**
     * Creates the list when null and stores the result in mShowStr for getShowTextStr and the
     * reference check in setText. A direct call changes mShowStr without changing what is
     * displayed.
     */
    public String filterMentionAndUrl(String text) {
        if (mPosList == null) {
            mPosList = new ArrayList<>();
        }
        mShowStr = FilterMentionAndUrlUtils.filterMentionAndUrl(text, mPosList);
        return mShowStr;
    }
}
