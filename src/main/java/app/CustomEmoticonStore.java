/*
 * Maps each custom emoticon to and from a JSON object holding symbol, offset and time, for the
 * base store named custom.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's custom emoticons (the custom tab, type 10). */
public class CustomEmoticonStore extends EmoticonStore<CustomEmoticon> {

    public CustomEmoticonStore(Context context) {
        super(context, "custom");
    }

    @Override
    CustomEmoticon read(JSONObject json) throws JSONException {
        // A missing symbol throws JSONException, while a missing offset or time reads as 0.
        CustomEmoticon item = new CustomEmoticon(json.getString("symbol"), json.optInt("offset"));
        item.setUseTime(json.optLong("time"));
        return item;
    }

    @Override
    JSONObject write(CustomEmoticon item) throws JSONException {
        // Writes the same three keys that read expects.
        return new JSONObject().put("symbol", item.getParsedSymbol())
                .put("offset", item.getCursorOffset()).put("time", item.getUseTime());
    }

    @Override
    long useTime(CustomEmoticon item) {
        return item.getUseTime();
    }
}
