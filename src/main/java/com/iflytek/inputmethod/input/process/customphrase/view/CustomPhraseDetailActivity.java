package com.iflytek.inputmethod.input.process.customphrase.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.R;

/**
 * The custom phrase screen the keyboard's phrase key opens: what custom phrases are and where
 * they are kept.
 */
public class CustomPhraseDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.custom_phrase_detail_title);
        TextView text = new TextView(this);
        text.setText(R.string.custom_phrase_detail_text);
        int padding = getResources().getDimensionPixelSize(R.dimen.smart_sug_row_padding);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
