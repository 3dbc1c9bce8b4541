package com.iflytek.inputmethod.support.widget.tips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.R;

/**
 * A panel's state in place of its content: a spinner while it loads, or a hint with a button
 * (for example to retry) when loading failed or there is nothing to show.
 */
public class DefaultTipsView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView hintView;
    private final Button funcButton;

    public DefaultTipsView(Context context) {
        this(context, null);
    }

    public DefaultTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        funcButton = new Button(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(progressBar, params);
        addView(hintView, new LayoutParams(params));
        addView(funcButton, new LayoutParams(params));
        progressBar.setVisibility(GONE);
        funcButton.setVisibility(GONE);
    }

    /** Colour of the hint, the spinner and the button text. */
    public void setNormalColor(int color) {
        hintView.setTextColor(color);
        funcButton.setTextColor(color);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public DefaultTipsView setTipsHintTvText(CharSequence text) {
        hintView.setText(text);
        hintView.setVisibility(VISIBLE);
        return this;
    }

    public void setTipsHintTvText(int resId) {
        setTipsHintTvText(getContext().getText(resId));
    }

    public void setTipsFuncBtnText(CharSequence text) {
        funcButton.setText(text);
    }

    public void setTipsFuncBtnText(int resId) {
        setTipsFuncBtnText(getContext().getText(resId));
    }

    public void setTipsFuncBtnOnClickListener(View.OnClickListener listener) {
        funcButton.setOnClickListener(listener);
    }

    /** The spinner alone. */
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
        funcButton.setVisibility(GONE);
        show();
    }

    /** A hint with the button, for a failure the user may retry. */
    public void showNormalErrorTips() {
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        funcButton.setVisibility(VISIBLE);
        show();
    }

    /** The hint alone, in the given colour, for a list with nothing in it. */
    public void showNoDataTips(int color) {
        setNormalColor(color);
        progressBar.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        funcButton.setVisibility(GONE);
        show();
    }

    /** The network hint with the retry button. */
    public void showNetworkErrorTips() {
        progressBar.setVisibility(GONE);
        hintView.setText(R.string.tips_network_error);
        hintView.setVisibility(VISIBLE);
        funcButton.setText(R.string.tips_retry);
        funcButton.setVisibility(VISIBLE);
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
