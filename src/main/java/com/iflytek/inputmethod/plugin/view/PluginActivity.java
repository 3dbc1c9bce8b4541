package com.iflytek.inputmethod.plugin.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.R;

/**
 * The plug-in center: the screen the plug-in key opens. No plug-in can be installed in this
 * build, so it says so.
 */
public class PluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.plugin_center_title);
        TextView text = new TextView(this);
        text.setText(R.string.plugin_center_empty);
        int padding = getResources().getDimensionPixelSize(R.dimen.smart_sug_row_padding);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
