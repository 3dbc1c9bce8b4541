/*
 * Converts the emoticons that the base store keeps under the name "online" to and from JSON, one
 * object per item. Each object holds the symbol, cursor offset, use time and collect state, and
 * the base store is handed each item's use time.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.module.emoticon.OnlineEmoticon;

import org.json.JSONException;
import org.json.JSONObject;

/** The emoticons of the installed online tab (type 100), with their collect state. */
public class OnlineEmoticonStore extends EmoticonStore<OnlineEmoticon> {

    public OnlineEmoticonStore(Context context) {
        super(context, "online");
    }

    @Override
    OnlineEmoticon read(JSONObject json) throws JSONException {
        // Only the symbol is required, and a missing one throws JSONException; offset, time and
        // collect fall back to 0.
        OnlineEmoticon item = new OnlineEmoticon(json.getString("symbol"), json.optInt("offset"));
        item.setUseTime(json.optLong("time"));
        item.setCollectState(json.optInt("collect"));
        return item;
    }

    @Override
    JSONObject write(OnlineEmoticon item) throws JSONException {
        return new JSONObject().put("symbol", item.getParsedSymbol())
                .put("offset", item.getCursorOffset()).put("time", item.getUseTime())
                .put("collect", item.getCollectState());
    }

    @Override
    long useTime(OnlineEmoticon item) {
        return item.getUseTime();
    }
}
