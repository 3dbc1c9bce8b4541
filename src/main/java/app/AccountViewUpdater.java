/*
 * Runnable posted by AccountFragment.bindRootView that fills in the avatar and nickname views when
 * it runs. It does nothing if the fragment's root view is not attached to a window at that moment.
 * A logged-in state with a non-empty user id selects the stored image url and nickname. Otherwise,
 * a null url and the login prompt string are passed on.
 */
package app;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class AccountViewUpdater implements Runnable {
    /**
     * Held so the updater can call the fragment's package-private loadAvatar and showNickName.
     */
    final AccountFragment fragment;
    final View view;

    AccountViewUpdater(AccountFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (ViewCompat.isAttachedToWindow(fragment.rootView)) {
            ImageView ivUserAvatar = (ImageView) view.findViewById(R.id.ivUserAvatar);
            ImageView ivUserAvatarDecoration = (ImageView) view.findViewById(R.id.ivUserAvatarDecoration);
            TextView tvNickName = (TextView) view.findViewById(R.id.tvNickName);

            String imageUrl = null;
            String nickName = view.getResources().getString(R.string.integral_login_now);

            if (RunConfig.isUserLogin() && !TextUtils.isEmpty(AssistSettings.getUserId())) {
                imageUrl = RunConfig.getUserAccountImage();
                nickName = RunConfig.getUserNickName();
            }

            fragment.loadAvatar(ivUserAvatar, ivUserAvatarDecoration, imageUrl);
            fragment.showNickName(tvNickName, nickName);
        }
    }
}
