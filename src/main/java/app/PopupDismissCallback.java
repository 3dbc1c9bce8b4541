/*
 * Lets LanguageListAdapter close its owning LanguagePopup by forwarding onDismiss to the popup's
 * dismiss.
 */
package app;

/**
 * Adapts LanguagePopup to LanguageListAdapter.
 */
class PopupDismissCallback implements LanguagePopup.DismissCallback {
    final LanguagePopup popup;

    PopupDismissCallback(LanguagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}
