/*
 * Stand-in for the maker's plug-in framework (FIGI): base of the per-process activities the host
 * names in Config.setActivityNames. It only finishes: there is no other process to remind here.
 */
package com.iflytek.figi;

import android.app.Activity;
import android.os.Bundle;

public class BaseReminderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
