/*
 * Shows a full-screen choice between two operation modes over the input view. The constructor
 * inflates the layout, routes clicks from both rows, both radio buttons and the cancel text to
 * onClick, and builds the popup. show marks the current mode. A row or radio tap persists 0 or 1
 * through QuotationUtils, updates the radios and notifies the listener, and any tap dismisses.
 * Dismissing clears the listener, so setListener has to be called again before each show that
 * needs a callback.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

public class OperationModePopup implements View.OnClickListener{
    private PopupWindow popupWindow;
    private RelativeLayout contentView;

    private View randomBg;
    private RadioButton randomRadio;

    private View previewBg;
    private RadioButton previewRadio;
    private TextView cancelButton;

    private OnModeSelectedListener listener;

    public OperationModePopup(Context context) {
        initViews(context);
        createPopup();
    }

    private void initViews(Context context) {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.quotations_operate_mode_settings, null, false);

        randomBg = contentView.findViewById(R.id.v_quotations_operation_mode_random_bg);
        randomRadio = (RadioButton) contentView.findViewById(R.id.rb_quotations_operation_random);
        previewBg = contentView.findViewById(R.id.v_quotations_operation_mode_preview_bg);
        previewRadio = (RadioButton) contentView.findViewById(R.id.rb_quotations_operation_preview);

        cancelButton = (TextView) contentView.findViewById(R.id.tv_quotations_operation_mode_settings_cancel);

        randomBg.setOnClickListener(this);
        randomRadio.setOnClickListener(this);
        previewBg.setOnClickListener(this);
        previewRadio.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void createPopup() {
        popupWindow = new FixedPopupWindow();
        popupWindow.setClippingEnabled(false);
        // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not need to interact with
        // the input method and can be placed over its area.
        popupWindow.setInputMethodMode(2);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        int color = contentView.getResources().getColor(R.color.biubiu_keyboard_rename_guide_bg);
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    private void applyMode(int mode) {
        // Any mode for which QuotationUtils.isModeZero is true selects the random pair; every
        // other value selects the preview pair.
        setSelectedMode(QuotationUtils.isModeZero(mode));
    }

    /**
     * Keeps the two pairs mutually exclusive: exactly one background is selected and exactly one
     * radio is checked.
     */
    private void setSelectedMode(boolean selected) {
        randomBg.setSelected(selected);
        randomRadio.setChecked(selected);
        previewBg.setSelected(!selected);
        previewRadio.setChecked(!selected);
    }

    public void show(int mode) {
        // A second show while visible is ignored, leaving the displayed selection unchanged.
        if (popupWindow.isShowing()) {
            return;
        }
        applyMode(mode);
        // Anchors at the top-left of the input view, which is fetched synchronously from the FIGI
        // bundle service; with MATCH_PARENT size the popup fills out from that corner.
        InputViewParams inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        popupWindow.showAtLocation(inputViewParams.getInputView(), Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_quotations_operation_mode_random_bg || id == R.id.rb_quotations_operation_random) {
            saveMode(0);
        } else if (id == R.id.v_quotations_operation_mode_preview_bg || id == R.id.rb_quotations_operation_preview) {
            saveMode(1);
        }
        // Reached for every click, including cancel, which saves nothing.
        dismiss();
    }

    private void saveMode(int mode) {
        QuotationUtils.setOperateMode(mode);
        // The listener is told here, before onClick calls dismiss, which would otherwise null it
        // out first.
        applyMode(mode);
        if (listener != null) {
            listener.onModeSelected(mode);
        }
    }

    public void setListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

}
