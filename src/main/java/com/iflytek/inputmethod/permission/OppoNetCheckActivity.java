package com.iflytek.inputmethod.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import app.FinishActivityRunnable;
import app.R;

/**
 * Shown when the network check found the mobile network blocked for the app (OppoNetCheckHelper):
 * tells the user so and opens the app's settings page, where mobile data can be allowed; the
 * screen then closes.
 */
public class OppoNetCheckActivity extends Activity {

    private static final long FINISH_DELAY_MS = 500L;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_oppo_net_check);
        findViewById(R.id.net_check_open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // no settings screen on this device; the message has been shown
                }
                mHandler.postDelayed(new FinishActivityRunnable(OppoNetCheckActivity.this), FINISH_DELAY_MS);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
