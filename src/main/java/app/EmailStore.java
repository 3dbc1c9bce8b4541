/*
 * Keeps a most-recent-first list of at most MAX addresses in private SharedPreferences, stored as
 * one string joined by newlines. moveToFront reads the whole list through load, edits it and
 * writes it back, and isEmail gates each address it writes.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** The e-mail addresses the user has committed, newest first, kept in the app's preferences. */
final class EmailStore {

    private static final String PREFS = "email_associate";
    private static final String KEY = "emails";
    private static final int MAX = 10;
    /**
     * The pattern admits no whitespace, so no entry written through moveToFront contains a
     * newline, and the newline join splits back cleanly.
     */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private EmailStore() {
    }

    static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    static List<String> load(Context context) {
        List<String> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        String joined = prefs(context).getString(KEY, "");
        // With no saved value, the empty default splits to a single empty string, which the
        // isEmpty check drops, giving an empty list.
        for (String email : joined.split("\n")) {
            if (!TextUtils.isEmpty(email)) {
                list.add(email);
            }
        }
        return list;
    }

    /** Puts the address first, dropping its older place and the oldest beyond the limit. */
    static void moveToFront(Context context, String email) {
        if (context == null || !isEmail(email)) {
            return;
        }
        List<String> list = load(context);
        list.remove(email);
        list.add(0, email);
        // Example: ten saved addresses plus a new one make eleven, and the last (oldest) one is
        // removed.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs(context).edit().putString(KEY, TextUtils.join("\n", list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
