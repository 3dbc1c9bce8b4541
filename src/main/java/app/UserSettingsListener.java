package app;

/**
 * Told when a batch of user settings has been written (success) or could not be (failure).
 */
public interface UserSettingsListener {

    void onUserSettingsUpdated(boolean success);
}
