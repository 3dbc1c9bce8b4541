package app;

/**
 * Resource ids by kind, for code that reads them through this holder.
 */
public final class AppResources {

    private AppResources() {
    }

    /** Strings (R.string). */
    public static final class strings {
        public static final int camera_permission_denied_toast = R.string.camera_permission_denied_toast;
        public static final int camera_permission_request_denied_message = R.string.camera_permission_request_denied_message;
        public static final int camera_permission_request_message = R.string.camera_permission_request_message;
        public static final int camera_permission_request_title = R.string.camera_permission_request_title;
        public static final int contact_permission_denied_toast = R.string.contact_permission_denied_toast;
        public static final int contact_permission_request_denied_message = R.string.contact_permission_request_denied_message;
        public static final int contact_permission_request_message = R.string.contact_permission_request_message;
        public static final int contact_permission_request_title = R.string.contact_permission_request_title;
        public static final int location_permission_denied_toast = R.string.location_permission_denied_toast;
        public static final int location_permission_request_denied_message = R.string.location_permission_request_denied_message;
        public static final int location_permission_request_message = R.string.location_permission_request_message;
        public static final int location_permission_request_title = R.string.location_permission_request_title;
        public static final int permission_request_positive_button = R.string.permission_request_positive_button;
        public static final int record_permission_denied_toast = R.string.record_permission_denied_toast;
        public static final int record_permission_request_denied_message = R.string.record_permission_request_denied_message;
        public static final int record_permission_request_message = R.string.record_permission_request_message;
        public static final int record_permission_request_title = R.string.record_permission_request_title;
        public static final int storage_permission_denied_toast = R.string.storage_permission_denied_toast;
        public static final int storage_permission_request_denied_message = R.string.storage_permission_request_denied_message;
        public static final int storage_permission_request_message = R.string.storage_permission_request_message;
        public static final int storage_permission_request_title = R.string.storage_permission_request_title;
    }

    /** Colours (R.color). */
    public static final class color {
        public static final int mode_select_FF222222 = R.color.mode_select_FF222222;
    }
}
