package app;

/**
 * Offers the sentence that the typed text is guessed to be. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 */
public class GuessSentenceManager {
}
