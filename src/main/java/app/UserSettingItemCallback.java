package app;

/**
 * The listener a caller hands along with one user setting item; the item's outcome goes through
 * UserSettingCallback, so nothing is called on it.
 */
public interface UserSettingItemCallback {
}
