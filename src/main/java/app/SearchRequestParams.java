package app;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;

/**
 * One search of the search panel: the typed query, the hint shown, the label and url of a chosen
 * suggestion, the edited app and where the search comes from.
 */
public class SearchRequestParams {
    public String query;
    public String hint;
    public String label;
    public String packageName;
    public AppConfig appConfig;
    public String url;
    public String searchSource;
}
