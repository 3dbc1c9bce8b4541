package app;

import com.iflytek.inputmethod.common.view.dialog.AdCallback;

/**
 * The translation provider's brand line shown in the speech language and text translate pickers
 * (type 1). It is an ad row, and no ad service runs here: a tap opens nothing.
 */
class TranslateBrandAd implements AdCallback {

    private final String text;

    TranslateBrandAd(Object host, int type, String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    @Override
    public void onAdClick() {
        // The brand's page is the ad service's, which is not part of this build.
    }
}
