package app;

import com.iflytek.inputmethod.service.data.interfaces.OnCustomSymbolChangeListener;
import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's custom symbols: each saved symbol keeps its display type and extra data. They are
 * kept in the app's preferences, loaded once by load(), and recoverCustomSymbolData reloads them
 * after a restore.
 */
class CustomSymbolManager implements ICustomSymbol {

    private static final String PREFS = "custom_symbol";
    private static final char SEPARATOR = '\u0001';

    private final Context context;
    private final Map<String, String[]> symbols = new LinkedHashMap<>();
    private volatile OnCustomSymbolChangeListener changeListener;

    CustomSymbolManager(Context context) {
        this.context = context;
    }

    synchronized void load() {
        symbols.clear();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String value = String.valueOf(entry.getValue());
            int split = value.indexOf(SEPARATOR);
            String displayType = split >= 0 ? value.substring(0, split) : value;
            String extendData = split >= 0 ? value.substring(split + 1) : null;
            symbols.put(entry.getKey(), new String[] {displayType, extendData});
        }
    }

    @Override
    public synchronized void saveCustomSymbolData(String symbol, String displayType, String extendData) {
        if (symbol == null) {
            return;
        }
        symbols.put(symbol, new String[] {displayType, extendData});
        prefs().edit().putString(symbol, (displayType == null ? "" : displayType) + SEPARATOR
                + (extendData == null ? "" : extendData)).apply();
        notifyChanged();
    }

    @Override
    public void recoverCustomSymbolData() {
        load();
        notifyChanged();
    }

    @Override
    public void setOnCustomSymbolChangeListener(OnCustomSymbolChangeListener listener) {
        changeListener = listener;
    }

    private void notifyChanged() {
        OnCustomSymbolChangeListener listener = changeListener;
        if (listener != null) {
            listener.onCustomSymbolChanged();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
