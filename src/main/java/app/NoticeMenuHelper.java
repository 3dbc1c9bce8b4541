package app;

/**
 * Where the notices open: the float and game keyboards have no room for the notice panel, so
 * there they open as a popup.
 */
final class NoticeMenuHelper {

    private NoticeMenuHelper() {
    }

    static boolean isPopupEnabled() {
        return DeviceCapability.isFloatingOrGameKeyboard();
    }
}
