/*
 * Sizes its inflated panel to the bounds of the input view with id 4025, which it looks up through
 * the InputViewParams service. It then places an AccountFragment into the flAccountContainer slot
 * of its child fragment manager, but only when the account entrance flag is on and elderly mode is
 * off. onCreateView fixes the geometry, and onViewCreated decides whether the child is added.
 */
package app;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.kms.fragment.FragmentTransaction;

public class AccountEntranceFragment extends DelegatingFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false, so the fragment framework attaches the view itself, and the
        // layout params set below replace the ones the inflater derived from the container.
        View view = inflater.inflate(
                R.layout.menu_panel_account_fragment,
                container,
                false
        );
        
        // The cast requires the view with id 4025 to be an InputViewGroup. Any other view type
        // throws ClassCastException here.
        InputViewGroup inputViewGroup = (InputViewGroup) 
            ((InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName()))
            .findViewById(4025);
        
        Rect bounds = new Rect();
        inputViewGroup.getBounds(bounds);
        
        // Width and height are the extents of the bounds, and the margins are their top-left
        // corner, so the panel covers the input view's area. For example, bounds (0, 120, 1080,
        // 900) give a 1080 by 780 panel at top margin 120.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.width = bounds.right - bounds.left;
        layoutParams.height = bounds.bottom - bounds.top;
        layoutParams.leftMargin = bounds.left;
        layoutParams.topMargin = bounds.top;
        
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the entrance is hidden, the container stays empty, but the panel itself still has
        // the size computed above.
        if (!isAccountEntranceVisible()) {
            return;
        }
        
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(
            R.id.flAccountContainer, 
            new AccountFragment()
        );
        transaction.commit();
    }

    /**
     * Both conditions must hold. The run-config flag counts as true when unset, and elderly mode
     * always hides the entrance.
     */
    private boolean isAccountEntranceVisible() {
        return RunConfig.getBoolean("key_acc_entrance_show", true)
                && !Settings.isElderlyModeType();
    }
}
