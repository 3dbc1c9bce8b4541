/*
 * Saves the handwriting cloud setting picked in a dialog, parsing the entry at the clicked row's
 * index as an integer.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Stores the handwriting cloud choice: the picked row's entry value.
 */
final class HcrCloudChoiceListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;
    private final String[] values;

    HcrCloudChoiceListener(FunctionKeyHandler handler, String[] values) {
        this.handler = handler;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button ids below zero and rows past the array store nothing; the dialog closes either
        // way.
        if (which >= 0 && which < values.length) {
            Settings.setHcrCloudSetting(Integer.parseInt(values[which]));
        }
        dialog.dismiss();
    }
}
