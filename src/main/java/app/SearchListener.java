package app;

/**
 * What the search side asks of the key handler: open one of the keyboard's popups or a settings
 * page.
 */
public interface SearchListener {

    void showPopup(int popupId);

    void openSettingPage(int page);
}
