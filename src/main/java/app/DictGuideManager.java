package app;

/**
 * Guides the user to the dictionaries that suit what is typed. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 */
public class DictGuideManager {
}
