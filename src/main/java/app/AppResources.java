package app;

/**
 * Resource ids by kind, for code that reads them through this holder.
 */
public final class AppResources {

    private AppResources() {
    }

    /** Strings (R.string). */
    public static final class string {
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
        public static final int app_name = R.string.app_name;
        public static final int i_got_it = R.string.i_got_it;
        public static final int lover_interact_action_beat = R.string.lover_interact_action_beat;
        public static final int lover_interact_action_launch_heart = R.string.lover_interact_action_launch_heart;
        public static final int lover_interact_action_miss = R.string.lover_interact_action_miss;
        public static final int lover_interact_action_stick = R.string.lover_interact_action_stick;
        public static final int lover_interact_function_burn_after_reading = R.string.lover_interact_function_burn_after_reading;
        public static final int lover_interact_function_lover_skin = R.string.lover_interact_function_lover_skin;
        public static final int lover_read_destroy_content = R.string.lover_read_destroy_content;
        public static final int lover_read_destroy_describe = R.string.lover_read_destroy_describe;
        public static final int lover_read_destroy_hint = R.string.lover_read_destroy_hint;
        public static final int lover_read_destroy_length_tip = R.string.lover_read_destroy_length_tip;
        public static final int lover_read_destroy_send = R.string.lover_read_destroy_send;
        public static final int lover_read_destroy_send_success = R.string.lover_read_destroy_send_success;
        public static final int default_sound = R.string.default_sound;
    }

    /** Colours (R.color). */
    public static final class color {
        public static final int mode_select_FF222222 = R.color.mode_select_FF222222;
    }
}
