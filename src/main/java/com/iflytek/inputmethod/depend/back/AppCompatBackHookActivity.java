package com.iflytek.inputmethod.depend.back;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity that, once the back key has closed it, sends the user on to the place its starter
 * asked for (see {@link ActivityBackSkipHelper}).
 */
public class AppCompatBackHookActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityBackSkipHelper.INSTANCE.onBackPressFinish(this, getIntent());
    }
}
