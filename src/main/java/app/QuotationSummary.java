package app;

/**
 * Summary of one online phrase collection: where its file is and which version it has. Kept as
 * JSON through Gson by QuotationUtils.
 */
public class QuotationSummary {

    /** Collection id, the same as the collection's cId. */
    public String id;

    public String version;

    /** Where the collection's file is downloaded from. */
    public String downloadUrl;

    /** Set once the user has agreed to update and the download runs. */
    public boolean downloading;
}
