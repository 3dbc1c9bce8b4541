/*
 * Keeps the chosen name and the night flag, and mirrors both into one TextView that is built on
 * first use. The setters update that view when it exists, and dismissing the panel drops it, so
 * the next getView rebuilds it from the stored state. A tap commits the name through the input
 * data's core service and reports tab 25. Share sends the name through a system chooser, and back
 * clears it, which turns both into no-ops.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * The no-friend tab (25) of the biubiu panel: shows the entry chosen by name, commits it on a tap
 * and shares it on the panel's share button.
 */
public class NoFriendController {

    private final Context context;
    private final BiubiuPanel panel;
    private final InputData inputData;
    private final TabSelectListener tabSelectListener;
    private TextView view;
    private String selectedName;
    private boolean fullScreenMode;
    private boolean nightMode;
    private IThemeHelper themeHelper;
    private ViewGroup inputView;

    public NoFriendController(Context context, BiubiuPanel panel, OnKeyActionListener keyActionListener, InputData inputData,
            AssistProcessService assistService, InputViewParams inputViewParams, TabSelectListener tabSelectListener) {
        this.context = context;
        this.panel = panel;
        this.inputData = inputData;
        this.tabSelectListener = tabSelectListener;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void notifyInputDataChanged(long type, Object value) {
    }

    public void notifyInputViewChanged(ViewGroup inputView) {
        this.inputView = inputView;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (view != null) {
            // Night mode uses near-white text and day mode near-black. An existing view is
            // recoloured at once; otherwise getView applies the flag when it builds the view.
            view.setTextColor(nightMode ? 0xFFEEEEEE : 0xFF222222);
        }
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
        if (view != null) {
            // A null name shows as empty text, but the field stays null, so taps and share stay
            // inactive.
            view.setText(name == null ? "" : name);
        }
    }

    public View getView() {
        // The view is built once and reused until onPanelDismiss drops it; each build starts from
        // the stored name and night flag.
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            view.setTextColor(nightMode ? 0xFFEEEEEE : 0xFF222222);
            view.setText(selectedName == null ? "" : selectedName);
            view.setOnClickListener(v -> {
                // An empty or null name makes the tap do nothing; otherwise the name is committed
                // and tab 25 is reported to the tab listener.
                if (!TextUtils.isEmpty(selectedName)) {
                    inputData.getImeCoreService().commitText(selectedName);
                    tabSelectListener.onTabSelected(25);
                }
            });
        }
        return view;
    }

    public void share() {
        if (TextUtils.isEmpty(selectedName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, selectedName);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Back leaves the chosen entry. */
    public void onBack() {
        setSelectedName(null);
    }

    public void onTabHidden() {
    }

    public void onPanelDismiss() {
        // Only the view reference goes; the name and night flag remain for the next build.
        view = null;
    }
}
