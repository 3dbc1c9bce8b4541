package app;

import com.iflytek.figi.FIGI;

/**
 * What the phrase-collection panel loads from: the stored collections (through the remote
 * quotation manager) and the summaries and files of the online collections.
 */
public class QuotationDataManager {

    private final QuotationRepository repository = new LocalQuotationsSourceImpl();
    private final QuotationSummaryLoader summaryLoader =
            new OnlineQuotationSummaryLoader(FIGI.getBundleContext().getApplicationContext());

    public QuotationRepository getRepository() {
        return repository;
    }

    public QuotationSummaryLoader getSummaryLoader() {
        return summaryLoader;
    }
}
