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
        public static final int colorFFFEFFFE = R.color.colorFFFEFFFE;
        public static final int color_text_main_222222 = R.color.color_text_main_222222;
    }

    /** View ids (R.id). */
    public static final class id {
        public static final int tv_function_title = R.id.tv_function_title;
        public static final int tv_action_title = R.id.tv_action_title;
        public static final int layout_action = R.id.layout_action;
        public static final int layout_function = R.id.layout_function;
        public static final int rv_action = R.id.rv_action;
        public static final int rv_function = R.id.rv_function;
        public static final int name_tv = R.id.name_tv;
        public static final int icon_iv = R.id.icon_iv;
        public static final int lover_read_destroy_content = R.id.lover_read_destroy_content;
        public static final int lover_read_destroy_temp = R.id.lover_read_destroy_temp;
        public static final int lover_read_destroy_content_layout = R.id.lover_read_destroy_content_layout;
        public static final int lover_read_destroy_root = R.id.lover_read_destroy_root;
        public static final int lover_read_destroy_start_anim = R.id.lover_read_destroy_start_anim;
        public static final int lover_read_destroy_end_anim = R.id.lover_read_destroy_end_anim;
        public static final int lover_read_destroy_head = R.id.lover_read_destroy_head;
        public static final int lover_read_destroy_name = R.id.lover_read_destroy_name;
        public static final int lover_read_destroy_list = R.id.lover_read_destroy_list;
        public static final int lover_read_destroy_close = R.id.lover_read_destroy_close;
        public static final int lover_read_destroy_retry = R.id.lover_read_destroy_retry;
    }

    /** Layouts (R.layout). */
    public static final class layout {
        public static final int layout_lover_interact = R.layout.layout_lover_interact;
        public static final int item_lover_interact = R.layout.item_lover_interact;
        public static final int item_lover_read_destroy = R.layout.item_lover_read_destroy;
        public static final int dialog_lover_read_destroy = R.layout.dialog_lover_read_destroy;
    }

    /** Drawables (R.drawable). */
    public static final class drawable {
        public static final int lover_ic_stick = R.drawable.lover_ic_stick;
        public static final int lover_ic_beat = R.drawable.lover_ic_beat;
        public static final int lover_ic_launch_heart = R.drawable.lover_ic_launch_heart;
        public static final int lover_ic_miss = R.drawable.lover_ic_miss;
        public static final int lover_ic_burn_after_reading = R.drawable.lover_ic_burn_after_reading;
        public static final int lover_ic_skin = R.drawable.lover_ic_skin;
        public static final int default_account_icon = R.drawable.default_account_icon;
        public static final int tab_indicator = R.drawable.tab_indicator;
    }

    /** Styles (R.style). */
    public static final class style {
        public static final int CommonDialog = R.style.CommonDialog;
    }

    /** Styleables (R.styleable). */
    public static final class SwitchViewStyleable {
        public static final int[] LoadingIndicatorView = R.styleable.LoadingIndicatorView;
        public static final int LoadingIndicatorView_indicatorColor = R.styleable.LoadingIndicatorView_indicatorColor;
        public static final int LoadingIndicatorView_indicatorMode = R.styleable.LoadingIndicatorView_indicatorMode;
        public static final int LoadingIndicatorView_animatorMode = R.styleable.LoadingIndicatorView_animatorMode;
        public static final int[] RefreshLayoutRv = R.styleable.RefreshLayoutRv;
        public static final int RefreshLayoutRv_needAutoPaddingBottom = R.styleable.RefreshLayoutRv_needAutoPaddingBottom;
    }

    /** Colours (R.color). */
    public static final class Colors {
        public static final int colorFF537EFE = R.color.colorFF537EFE;
    }

    /** Styles (R.style). */
    public static final class Style {
        public static final int LoadingIndicatorView = R.style.LoadingIndicatorView;
    }

    /** Arrays (R.array). */
    public static final class array {
        public static final int account_sync_mode_value_tmp = R.array.account_sync_mode_value_tmp;
    }

    /** Styleables (R.styleable). */
    public static final class styleable {
        public static final int[] SwitchView = R.styleable.SwitchView;
        public static final int SwitchView_switch_bg_open_color = R.styleable.SwitchView_switch_bg_open_color;
        public static final int SwitchView_switch_ball_open_color = R.styleable.SwitchView_switch_ball_open_color;
        public static final int SwitchView_switch_bg_close_color = R.styleable.SwitchView_switch_bg_close_color;
        public static final int SwitchView_switch_ball_close_color = R.styleable.SwitchView_switch_ball_close_color;
    }

    /** Colours (R.color). */
    public static final class d {
        public static final int color_main_647EFE = R.color.color_main_647EFE;
    }
}
