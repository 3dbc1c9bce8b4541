/*
 * Stand-in for the "crossscreeninput" bundle's main screen, which pairs with another device to type
 * on its screen: a plain screen titled 跨屏输入 (its label in the manifest) that says no other
 * device is reached in this build.
 */
package com.iflytek.inputmethod.crossscreeninput;

import android.os.Bundle;

import com.iflytek.figi.services.FlytekActivity;

import app.R;

public class CrossScreenMainActivity extends FlytekActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_screen_main);
    }
}
