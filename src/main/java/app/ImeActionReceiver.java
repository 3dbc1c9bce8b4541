package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * The input method's broadcasts: restored settings, a new key font size or key capital setting
 * redraw the keyboard (the skin for a restore, the keys otherwise); a commit request sends the
 * text it carries ("text") to the editor. The input method is held weakly.
 */
final class ImeActionReceiver extends BroadcastReceiver {

    static final String EXTRA_TEXT = "text";

    private final WeakReference<ImeManager2> imeRef;

    ImeActionReceiver(ImeManager2 ime) {
        imeRef = new WeakReference<>(ime);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ImeManager2 ime = imeRef.get();
        if (ime == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.iflytek.inputmethod.commit": {
                String text = intent.getStringExtra(EXTRA_TEXT);
                if (text != null) {
                    ime.sendText(text);
                }
                break;
            }
            case "action_recover_all":
                ime.refreshSkinMode();
                ime.refreshInputMode();
                break;
            case "action_update_key_font_size":
            case "action_update_key_capital":
                ime.refreshInputMode();
                break;
            default:
                break;
        }
    }
}
