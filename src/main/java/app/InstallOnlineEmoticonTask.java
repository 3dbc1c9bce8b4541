package app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installs an online emoticon tab from its entry, a JSON object: "name" the tab's name, "content"
 * the emoticons, and "type" "graphic" for a tab of picture emoticons. A malformed entry installs
 * nothing.
 */
class InstallOnlineEmoticonTask implements Runnable {

    private final EmoticonManager manager;
    private final String entry;

    InstallOnlineEmoticonTask(EmoticonManager manager, String entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public void run() {
        try {
            JSONObject map = new JSONObject(entry);
            String name = map.optString("name");
            if ("graphic".equals(map.optString("type"))) {
                manager.parseGraphicEmoticon(name, map);
            } else {
                manager.parseOnlineEmoticon(name, map);
            }
        } catch (JSONException e) {
            // Nothing installed.
        }
    }
}
