package app;

/** Loads the phrases kept in a folder into the engine's resources. */
public interface PhraseLoader {

    void loadPhrases(String dir, boolean force);
}
