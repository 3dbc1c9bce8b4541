/*
 * Maps graphic emoticons to and from JSON for the EmoticonStore base under the name "graphic", and
 * reports each item's use time to it.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.module.emoticon.GraphicEmoticon;

import org.json.JSONException;
import org.json.JSONObject;

/** The picture emoticons of the installed graphic tab (type 101). */
public class GraphicEmoticonStore extends EmoticonStore<GraphicEmoticon> {

    public GraphicEmoticonStore(Context context) {
        super(context, "graphic");
    }

    @Override
    GraphicEmoticon read(JSONObject json) throws JSONException {
        // A missing symbol throws JSONException, while a missing offset or time reads as 0.
        GraphicEmoticon item = new GraphicEmoticon(json.getString("symbol"), json.optInt("offset"));
        item.setUseTime(json.optLong("time"));
        return item;
    }

    @Override
    JSONObject write(GraphicEmoticon item) throws JSONException {
        // Writes the same three keys that read takes.
        return new JSONObject().put("symbol", item.getParsedSymbol())
                .put("offset", item.getCursorOffset()).put("time", item.getUseTime());
    }

    @Override
    long useTime(GraphicEmoticon item) {
        return item.getUseTime();
    }
}
