/*
 * Forwards a click on a dialog view to the ad held by the dialog builder, so the ad's own click
 * handling runs.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.liboem.CustomDialog;

public class AdClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;

    public AdClickListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        this.builder.mAd.onAdClick();
    }
}
