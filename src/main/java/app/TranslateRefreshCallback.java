/*
 * Once the commit started by commitResult reports back, dismisses the presenter's translateView if
 * it is still set; success and result are ignored.
 */
package app;

class TranslateRefreshCallback implements ResultCallback {
    final TranslatePresenter translatePresenter;

    TranslateRefreshCallback(TranslatePresenter translatePresenter) {
        this.translatePresenter = translatePresenter;
    }

    @Override
    public void onResult(boolean success, int result) {
        if(translatePresenter.translateView != null){
            translatePresenter.translateView.dismiss();
        }
    }
}
