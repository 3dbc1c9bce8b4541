package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the emoticon module's stores: one list of emoticons kept as JSON in the app's
 * preferences under the store's key, read back sorted by use time (the larger first). The same
 * symbol is kept once.
 */
abstract class EmoticonStore<T extends ParsedSymbol> {

    private static final String PREFS = "emoticon_store";

    private final SharedPreferences prefs;
    private final String key;

    EmoticonStore(Context context, String key) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.key = key;
    }

    abstract T read(JSONObject json) throws JSONException;

    abstract JSONObject write(T item) throws JSONException;

    abstract long useTime(T item);

    /** The stored emoticons, the most recently used first; null when there are none. */
    public synchronized List<T> getAll() {
        List<T> items = load();
        return items.isEmpty() ? null : items;
    }

    public synchronized void clear() {
        prefs.edit().remove(key).commit();
    }

    public synchronized void add(T item) {
        List<T> items = load();
        remove(items, item.getParsedSymbol());
        items.add(item);
        store(items);
    }

    public synchronized void addAll(List<T> added) {
        List<T> items = load();
        for (T item : added) {
            remove(items, item.getParsedSymbol());
            items.add(item);
        }
        store(items);
    }

    /** Replaces the stored emoticon of the same symbol; an unknown symbol changes nothing. */
    public synchronized void update(T item) {
        List<T> items = load();
        if (remove(items, item.getParsedSymbol())) {
            items.add(item);
            store(items);
        }
    }

    /** Removes the emoticon of the symbol; true when one was stored. */
    public synchronized boolean delete(String symbol) {
        List<T> items = load();
        boolean removed = remove(items, symbol);
        if (removed) {
            store(items);
        }
        return removed;
    }

    private static <T extends ParsedSymbol> boolean remove(List<T> items, String symbol) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getParsedSymbol(), symbol)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    private List<T> load() {
        List<T> items = new ArrayList<>();
        String saved = prefs.getString(key, null);
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    items.add(read(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                items.clear();
            }
        }
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Long.compare(useTime(b), useTime(a));
            }
        });
        return items;
    }

    private void store(List<T> items) {
        JSONArray array = new JSONArray();
        try {
            for (T item : items) {
                array.put(write(item));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(key, array.toString()).commit();
    }
}
