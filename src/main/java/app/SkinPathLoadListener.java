package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.settingskindata.api.interfaces.OnSkinPathLoadListener;

/**
 * The path of an installed lover skin: the skin is put in use and the callback told true; without
 * a path (not installed) the callback is told false. Runs on the manager's main-thread handler.
 */
class SkinPathLoadListener implements OnSkinPathLoadListener {

    final LoversSkinManager owner;
    final String skinId;
    final LoversSkinManager.SkinPathCallback callback;

    SkinPathLoadListener(LoversSkinManager owner, String skinId, LoversSkinManager.SkinPathCallback callback) {
        this.owner = owner;
        this.skinId = skinId;
        this.callback = callback;
    }

    @Override
    public void onLoad(final String path) {
        owner.handler.post(() -> {
            boolean installed = !TextUtils.isEmpty(path);
            if (installed) {
                owner.mainProcess.enableTheme(skinId, path, false, false);
            }
            if (callback != null) {
                callback.onResult(installed);
            }
        });
    }
}
