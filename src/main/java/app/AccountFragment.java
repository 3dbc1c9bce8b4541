/*
 * Shows the user's avatar and nickname in the menu panel, and opens the account page when either
 * one is tapped. onCreateView caches the input view with id 4025 and inflates the layout.
 * bindRootView then posts an AccountViewUpdater, which calls loadAvatar and showNickName with the
 * current login state. The avatar decoration comes from the cached input view, the nickname colour
 * from the input skin resources, and the text size from the root view's height. Both views send
 * their clicks to onClick.
 */
package app;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.Map;

public class AccountFragment extends DelegatingFragment implements View.OnClickListener {

    /**
     * Package-visible so that AccountViewUpdater can test whether it is attached and showNickName
     * can read its height. It is set in bindRootView.
     */
    View rootView;

    /**
     * Set in onCreateView. loadAvatar reads the avatar decoration from it, so loadAvatar must not
     * run before onCreateView.
     */
    private InputViewGroup inputView;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        inputView = (InputViewGroup) ((InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName()))
                .findViewById(4025);
        View view = inflater.inflate(
                R.layout.menu_panel_normal_account_fragment,
                container,
                false
        );
        bindRootView(view);
        return view;
    }

    private void bindRootView(@NonNull View view) {
        rootView = view;
        // View.post runs the updater later on the UI thread, not during inflation.
        rootView.post(new AccountViewUpdater(this, view));
    }

    final void loadAvatar(ImageView avatarView, ImageView avatarDecorView, String imageUrl) {
        avatarView.setOnClickListener(this);
        
        // An empty or null url shows the default icon and returns before the decoration view is
        // touched, so the decoration keeps the visibility the layout gave it.
        if (TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageResource(R.drawable.default_account_icon_new2);
            return;
        }
        
        ImageLoader.getWrapper().load(
            avatarView.getContext(),
            imageUrl,
            R.drawable.default_account_icon_new2,
            avatarView
        );
        
        // The decoration is hidden first and shown again only below, once a bitmap exists. A null
        // pair, a null drawable or a null bitmap leaves it hidden.
        ViewUtils.setVisible(avatarDecorView, false);
        
        Pair viewData = inputView.getAvatarDecoration();
        if (viewData == null) {
            return;
        }
        
        // Only the second element of the pair is used, cast to AbsDrawable.
        AbsDrawable drawable = (AbsDrawable) viewData.second;
        if (drawable != null && drawable.getBitmap() != null) {
            ViewUtils.setVisible(avatarDecorView, true);
            avatarDecorView.setImageBitmap(drawable.getBitmap());
        }
    }

    final void showNickName(TextView nickNameView, String nickName) {
        nickNameView.setOnClickListener(this);
        
        InputData inputData = (InputData) FIGI.getBundleContext()
                .getServiceSync(InputData.class.getName());
        InputResources resources = inputData.getInputSkinService().getResources();
        AbsDrawable drawable = resources.getDrawable(612, false);
        
        // The colour falls back in order: the skin drawable's normal-state colour if it is a
        // MultiColorTextDrawable, then the popup colour manager's text colour, and otherwise 0,
        // which is a fully transparent colour.
        int textColor = 0;
        if (drawable instanceof MultiColorTextDrawable) {
            textColor = ((MultiColorTextDrawable) drawable).getColor(KeyState.NORMAL_SET);
        } else if (inputData.getPopupViewColorManager() != null) {
            textColor = inputData.getPopupViewColorManager().getTextColor();
        }
        
        nickNameView.setTextColor(textColor);
        nickNameView.setText(nickName);
        
        // Scales the 14dp base size to the panel height.
        final float scaleFactor = 46.67F;
        final float dimensions = DeviceUtil.pxToDp(nickNameView.getContext(), rootView.getHeight());
        // For a root height of 70 dp, the size is 70 / 46.67 × 14 ≈ 21 dp. A root view that has
        // not been laid out has height 0 and gives size 0.
        float textSize = dimensions / scaleFactor * 14.0F;
        
        // The size is in dp, so the user's font scale does not affect it.
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Other ids are ignored. In this class, only the avatar and nickname views register this
        // listener.
        if (id == R.id.ivUserAvatar || id == R.id.tvNickName) {
            openAccountPage();
        }
    }

    /**
     * The key action is sent before the op log is recorded, and the log map holds only the opcode
     * entry.
     */
    private void openAccountPage() {
        ((IKeyActionService) FIGI.getBundleContext()
                .getServiceSync(IKeyActionService.class.getName()))
                .onKeyAction(3, -76, 0, 0);
        
        Map<String, String> logMap = new ArrayMap<>();
        logMap.put("opcode", "FT20101");
        LogAgent.collectOpLog(logMap, "oplog");
    }
}
