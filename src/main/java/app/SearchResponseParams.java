package app;

import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import java.util.List;

/**
 * The suggestions found for a search, and the query they answer (for highlighting).
 */
public class SearchResponseParams {
    public List<ISearchSmartSugWord> suggestions;
    public String keyword;
}
