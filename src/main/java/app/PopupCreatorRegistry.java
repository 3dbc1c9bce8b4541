/*
 * Static registry that maps popup ids to their creators. Registering an id again replaces the
 * earlier creator, and getCreator returns null for an id that was never registered.
 */
package app;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.iflytek.inputmethod.depend.popup.IPopupCreator;

import java.util.Map;

public final class PopupCreatorRegistry {

    private static final Map<Integer, IPopupCreator> creators = new ArrayMap<Integer, IPopupCreator>();

    public static void register(int id, @NonNull IPopupCreator creator) {
        creators.put(id, creator);
    }

    static IPopupCreator getCreator(int id) {
        return creators.get(id);
    }

}
