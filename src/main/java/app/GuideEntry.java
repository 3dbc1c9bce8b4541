package app;

/**
 * What a guide hands to its base when it starts: the entry decides when the guide is shown and
 * tells its host, the guide, to show it.
 */
public interface GuideEntry {

    /** Joins the entry to the guide that shows for it. */
    void attach(BaseGuide host);

    /** Checks the entry's conditions and, when they pass, has the host show the guide. */
    boolean tryShow(boolean force);

    /** Ends the entry for good: no later show. */
    void finish();
}
