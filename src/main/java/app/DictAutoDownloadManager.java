package app;

/**
 * Downloads the dictionaries that suit the app being typed in. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 */
public class DictAutoDownloadManager {
}
