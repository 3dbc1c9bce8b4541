/*
 * Receives the result of the background image load started by BiubiuSecretPopup in mode 12 and
 * restyles its views.
 */
package app;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;

class SecretImageCallback implements OnGlideDrawableResultListener {
    final BiubiuSecretPopup owner;

    SecretImageCallback(BiubiuSecretPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String url, Drawable drawable) {
        // On success, the downloaded image replaces the box background, the close icon becomes
        // transparent, and both icons are hidden.
        owner.secretBox.setBackgroundDrawable(drawable);
        owner.closeButton.setImageResource(R.drawable.transparent);
        owner.setIconsVisibility(View.GONE);
    }

    @Override
    public void onError(String url, int error) {
        // On failure, the bundled background and icons are restored, so the box never stays blank.
        owner.setIconsVisibility(View.VISIBLE);
        owner.secretBox.setBackgroundResource(R.drawable.biubiu_secret_bg);
    }
}
