package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/**
 * When the pending lover skin comes into use, the lover skin manager confirms it (clears the
 * record, tells the lover and shows the success dialog).
 */
class SkinOperationListener implements OnSkinOperationListener {

    final LoversSkinManager owner;

    SkinOperationListener(LoversSkinManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSkinEnabled(String id, boolean success) {
        if (success && !TextUtils.isEmpty(id) && TextUtils.equals(id, owner.getLastSkinId())) {
            owner.handler.post(owner::enableCurrentSkin);
        }
    }

    @Override
    public void onSkinInstalled(String skinId, int skinType, String skinPath) {
    }

    @Override
    public void onSkinUnistalled(boolean success) {
    }

    @Override
    public void onLayoutEnabled(boolean result, int layoutId) {
    }
}
