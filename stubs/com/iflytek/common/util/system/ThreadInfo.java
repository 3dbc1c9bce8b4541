// Stand-in for the maker's thread snapshot: a thread's id, name, state, priority and stack, as
// JSON for crash records (toJSONObject) and back (fromJson).
package com.iflytek.common.util.system;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadInfo {

    public long id;
    public String name;
    public String state;
    public int priority;
    public String stack;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.putOpt("name", name);
            json.putOpt("state", state);
            json.put("priority", priority);
            json.putOpt("stack", stack);
        } catch (JSONException e) {
            // the keys are fixed and the values plain, so this does not happen
        }
        return json;
    }

    /** Null for a null object or one without a thread name. */
    public static ThreadInfo fromJson(JSONObject json) {
        if (json == null || !json.has("name")) {
            return null;
        }
        ThreadInfo info = new ThreadInfo();
        info.id = json.optLong("id");
        info.name = json.optString("name");
        info.state = json.optString("state", null);
        info.priority = json.optInt("priority");
        info.stack = json.optString("stack", null);
        return info;
    }
}
