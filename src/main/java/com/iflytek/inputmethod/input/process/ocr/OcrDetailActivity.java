package com.iflytek.inputmethod.input.process.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.R;

/**
 * The picture-to-text (OCR) page the OCR key opens while OCR is not set up on this device.
 */
public class OcrDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ocr_detail_title);
        TextView text = new TextView(this);
        text.setText(R.string.ocr_detail_text);
        int padding = getResources().getDimensionPixelSize(R.dimen.smart_sug_row_padding);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
