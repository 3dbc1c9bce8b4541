/*
 * Operations a clipboard view offers its controller: dismiss, show text, set a selection listener,
 * set two state flags, clear, and set an enabled flag that returns a result.
 */
package app;

public interface ClipboardViewDelegate {
    void dismiss();

    void showText(String text);

    void setOnSelectListener(ClipboardListView.OnSelectListener listener);

    void setState(boolean primary, boolean secondary);

    void clear();

    boolean setEnabledFlag(boolean enabled);
}
