package com.iflytek.inputmethod.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;

/**
 * Shown by the plug-in framework instead of a bundle's screen when the bundle cannot be loaded for
 * lack of storage space: it says so and closes.
 */
public class SpaceLowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(this);
        tip.setText(R.string.space_low_tip);
        tip.setGravity(Gravity.CENTER);
        layout.addView(tip);
        Button close = new Button(this);
        close.setText(R.string.space_low_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
