package com.iflytek.inputmethod.remote;

import com.iflytek.figi.BaseReminderActivity;

/**
 * The plug-in framework's reminder activity for this process (see FlyApp's activity map).
 */
public class AssistProcessActivity extends BaseReminderActivity {
}
