// Stand-in for the maker's preferences helper: a named SharedPreferences file whose editor
// commits asynchronously (apply) unless commit() is asked for.
package com.iflytek.common.lib.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AsynSharedPreferences {

    private final SharedPreferences prefs;

    public AsynSharedPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
