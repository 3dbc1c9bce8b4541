/*
 * Builds one TextView lazily and keeps it until the panel is dismissed. Its text is read afresh
 * from the IME core's composing text on every use, with null shown as empty. Input-data changes
 * rewrite the text and background-model callbacks repaint the background, but both do nothing
 * while no view exists. Sharing sends the same text, or a given override, through an ACTION_SEND
 * intent.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * The balloon tab (22) of the biubiu panel: shows the text being composed in a chat balloon on the
 * chat background in use (the chat background model's picture, kept up to date as the model
 * applies another), commits it on a tap and shares it on the panel's share button.
 */
public class BalloonController implements IChatBackgroundChooseModel.Listener {

    private final Context context;
    private final BiubiuPanel panel;
    private final InputData inputData;
    private final IChatBackgroundChooseModel chatBgModel;
    private TextView view;
    private boolean fullScreenMode;
    private boolean nightMode;
    private IThemeHelper themeHelper;
    private ViewGroup inputView;

    public BalloonController(Context context, BiubiuPanel panel, OnKeyActionListener keyActionListener, InputData inputData,
            InputViewParams inputViewParams, AssistProcessService assistService, IChatBackgroundChooseModel chatBgModel) {
        this.context = context;
        this.panel = panel;
        this.inputData = inputData;
        this.chatBgModel = chatBgModel;
        // A null model is allowed: no listener is set, and applyBackground then always falls back
        // to the plain colour.
        if (chatBgModel != null) {
            chatBgModel.setListener(this);
        }
    }

    @Override
    public void refreshBackground(int chatBgId, boolean isDefault) {
        // The id and default flag are ignored and the view is repainted from the model's current
        // image path; with no view, before getView or after onPanelDismiss, nothing happens.
        if (view != null) {
            applyBackground();
        }
    }

    @Override
    public void updateCategoryBadge(int categoryId, boolean showSuperScript) {
    }

    /** The chat background's picture behind the balloon, or the plain balloon colour with none. */
    private void applyBackground() {
        String picture = chatBgModel == null ? null : chatBgModel.getBackgroundImagePath();
        // decodeFile gives null for a missing or unreadable file, which also leads to the colour
        // fallback.
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture);
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            // nightMode is read only when painting, so calling setNightMode alone does not
            // recolour a view that already exists.
            view.setBackgroundColor(nightMode ? 0xFF9FC5F8 : 0xFFCFE2FF);
        }
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void notifyInputDataChanged(long type, Object value) {
        // The type and value are ignored; any change re-reads the whole composing text.
        if (view != null) {
            view.setText(getBalloonText());
        }
    }

    public void notifyInputViewChanged(ViewGroup inputView) {
        this.inputView = inputView;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    private String getBalloonText() {
        String text = inputData.getImeCoreService().getComposingText();
        return text == null ? "" : text;
    }

    public View getView() {
        // The view is built once and reused; onPanelDismiss clears it, so the next call builds a
        // new one with current background and text.
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            view.setTextColor(0xFF222222);
            applyBackground();
            view.setText(getBalloonText());
            // The text is read at tap time, not when the view was built, and empty text commits
            // nothing.
            view.setOnClickListener(v -> {
                String text = getBalloonText();
                if (!TextUtils.isEmpty(text)) {
                    inputData.getImeCoreService().commitText(text);
                }
            });
        }
        return view;
    }

    /** Shares the balloon text, or the given text when there is one, with the chosen app. */
    public void share(String text, String packageName) {
        // A null or empty override falls back to the composing text; if that is empty too, no
        // activity is started.
        String content = TextUtils.isEmpty(text) ? getBalloonText() : text;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent target = intent;
        // With no package the send intent is wrapped in a system chooser, and with one it goes
        // straight to that app. For example, share(null, "") with composing text "hi" opens the
        // chooser holding "hi".
        if (TextUtils.isEmpty(packageName)) {
            target = Intent.createChooser(intent, null);
        } else {
            intent.setPackage(packageName);
        }
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }

    public void onBack() {
    }

    public void onTabHidden() {
    }

    public void onPanelDismiss() {
        // Only the view is dropped, so later refreshBackground and data-change calls do nothing
        // until getView builds a new view.
        view = null;
    }
}
