package com.iflytek.inputmethod.blc.constants;

/**
 * Keys of the switches the server's business config (blc) sends.
 */
public class BlcConfigConstants {

    /** Whether a new user gets association at a moved cursor turned on (1) on the first show. */
    public static final String C_CONTROL_NEW_USER_ENABLE_DELETE_ASSOCIATE = "c_control_new_user_enable_delete_associate";
}
