/*
 * Builds the first page of the guide and opens the interactive guide screen from it. buildView
 * inflates the layout and scales the padding, margins, text sizes and button heights by the input
 * view's vertical scale; applyTheme then colors the page for a dark or light skin. The next button
 * starts the guide activity in a new task, sets a run-config flag and dismisses the page; the jump
 * button only dismisses it.
 */
package app;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.view.display.guide.deatchkeyboard.MIDetachKeyboardGuideActivity;

public class DetachStartPage extends GuideViewBase implements DetachGuideCallback {

    private TextView nextButton;
    private TextView jumpButton;

    /**
     * Fetched synchronously from the bundle context in the constructor; buildView reads its
     * vertical scale.
     */
    private final InputViewParams inputViewParams;
    public DetachStartPage(IGuideManager guideManager) {
        super(guideManager);
        inputViewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
    }

    @Override
    protected View buildView() {
        rootView = inflater.inflate(R.layout.keyboard_detach_guide_layout, null);
        float scaleY = inputViewParams.getInputScaleY();
        int topHeight;
        // The top padding is 54.8 dp in landscape or 65.8 dp in portrait, times scaleY. Another 14
        // dp times scaleY comes off when composing new line is off. For example, portrait at
        // scaleY 0.8 with it off gives 52.64 - 11.2, about 41 dp.
        if (DisplayUtils.isLandScape(context)) {
            topHeight = (int) (DisplayUtils.convertDipOrPx(context, 54.8f) * scaleY);
        } else {
            topHeight = (int) (DisplayUtils.convertDipOrPx(context, 65.8f) * scaleY);
        }

        if (!Settings.isComposingNewLineEnable()) {
            topHeight = (int) (topHeight - DisplayUtils.convertDipOrPx(context, 14.0f) * inputViewParams.getInputScaleY());
        }
        rootView.findViewById(R.id.detach_start_ll).setPadding(0, topHeight, 0, 0);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.detach_start_title_tv);
        tvTitle.getPaint().setFakeBoldText(true);
        // setTextSize with a float uses sp, so the title is 28.35 sp times scaleY; the content
        // text and both buttons share 16.85 sp times scaleY.
        tvTitle.setTextSize((float) (28.35 * scaleY));
        TextView tvContent = (TextView) rootView.findViewById(R.id.detach_start_content_tv);
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        contentLayoutParams.topMargin = (int) (DisplayUtils.convertDipOrPx(context, 27.09f) * scaleY);
        float textSize = (float) (16.85 * scaleY);
        tvContent.setTextSize(textSize);

        LinearLayout actionLayout = (LinearLayout) rootView.findViewById(R.id.ll_action);
        ((LinearLayout.LayoutParams) actionLayout.getLayoutParams()).topMargin = (int) (DisplayUtils.convertDipOrPx(context, 38.09f) * scaleY);
        nextButton = (TextView) rootView.findViewById(R.id.detach_next_tv);
        nextButton.setTextSize(textSize);
        nextButton.setHeight((int) (DisplayUtils.convertDipOrPx(context, 43.6f) * scaleY));
        nextButton.setOnClickListener(this);

        jumpButton = (TextView) rootView.findViewById(R.id.detach_jump_tv);
        jumpButton.setTextSize(textSize);
        jumpButton.setHeight((int) (DisplayUtils.convertDipOrPx(context, 43.6f) * scaleY));
        jumpButton.setOnClickListener(this);
        // Runs last because it styles the button fields assigned just above.
        applyTheme();

        return rootView;
    }

    private void applyTheme() {
        if (rootView == null) {
            return;
        }
        // The skin is read on each call rather than stored.
        final boolean isBlackTheme = SkinConstants.isDefaultBlackSkin(AlphaUtils.getSkinId());
        int styleTitleColor = isBlackTheme
                ? context.getResources().getColor(R.color.colorE6FFFFFF)
                : context.getResources().getColor(R.color.black);
        int styleTextColor = isBlackTheme
                ? context.getResources().getColor(R.color.color99FFFFFF)
                : context.getResources().getColor(R.color.color60646B);
        ((TextView) rootView.findViewById(R.id.detach_start_title_tv)).setTextColor(styleTitleColor);
        ((TextView) rootView.findViewById(R.id.detach_start_content_tv)).setTextColor(styleTextColor);
        nextButton.setBackgroundResource(isBlackTheme
                ? R.drawable.bg_detach_keyboard_compelete_dark
                : R.drawable.bg_detach_keyboard_compelete);
        jumpButton.setBackgroundResource(isBlackTheme
                ? R.drawable.bg_detach_keyboard_jump_dark
                : R.drawable.bg_detach_keyboard_jump);
        jumpButton.setTextColor(styleTitleColor);
        rootView.setBackgroundResource(isBlackTheme
                ? R.drawable.panel_bg_dark
                : R.drawable.panel_bg_light);
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    public int getGuideType() {
        return 2;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.detach_next_tv) {
            Intent intent = new Intent(context, MIDetachKeyboardGuideActivity.class);
            // The guide's context is no activity, so the screen starts in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The flag is set only when the guide screen is started, not when the page is skipped.
            RunConfig.setBoolean("show_fenli_guide", true);
            dismiss();
        } else if (id == R.id.detach_jump_tv) {
            dismiss();
        }
    }

    @Override
    public void onGuideFinished(int status) {

    }

}
