/*
 * Hosts the separate-words panel: a header with a back button and title, a tips view for loading
 * and errors, a drag-select wrapper of words, and a footer with a select-all box and a copy
 * button. showLoading, showNormalError and showNetworkError hide the wrapper and disable both
 * footer controls, while showContent hides the tips and shows the wrapper. Selection flows from
 * the wrapper through SelectionChangeListener, select-all toggles through SelectAllCheckListener,
 * and back and copy taps through onClick, each ending at actionListener. When themeHelper holds a
 * non-default skin, it supplies the colours for every restyling method.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.input.clipboard.view.RoundRectDradable;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.process.separatewords.view.FixedDragSelectLayoutWrapper;
import com.iflytek.inputmethod.support.widget.tips.DefaultTipsView;

@SuppressLint("ViewConstructor")
public class SeparateWordsView extends CommonPopupFrameLayout implements View.OnClickListener {

    /**
     * Receives retry requests from TipsClickListener.
     */
    SeparateWords.SeparateWordsListener callback;

    private ImageView backButton;

    private TextView titleView;

    private TextView copyButton;

    private View rootView;

    private CheckBox selectAllBox;

    private Context context;

    private DefaultTipsView tipsView;

    /**
     * Package-visible so that SelectAllCheckListener can toggle all words and read the selected
     * text.
     */
    FixedDragSelectLayoutWrapper wrapper;

    private RelativeLayout headerLayout,
            bottomLayout,
            candidateLayout;

    private IThemeHelper themeHelper;

    /**
     * Stays null until setActionListener is called. While it is null, back and copy taps do
     * nothing and selection changes are not reported upward.
     */
    SeparateActionListener actionListener;

    /**
     * 触发行为回调
     *
     * @param l listener
     */
    public void setActionListener(SeparateActionListener l) {
        actionListener = l;
    }

    public SeparateWordsView(Context context, SeparateWords.SeparateWordsListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The layout is inflated without a parent, so it gets explicit match-parent params before
        // it is added to this frame.
        View view = LayoutInflater.from(this.context).inflate(R.layout.separate_words_view, null);
        bindTipsView(view);
        bindWrapper(view);
        // bindViews attaches checkedListener, which is already set because field initialisers run
        // right after super() and before the rest of this constructor.
        bindViews(view);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(view);
        rootView = view;
    }

    /**
     * Passes the theme to the wrapper first, then recolours the header, footer, tips and title.
     * The select-all box and copy button pick up the theme the next time updateSelectAllState or
     * setFootButton runs, since both read themeHelper when called.
     */
    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
        if(wrapper != null){
            wrapper.setThemeHelper(themeHelper);
        }
        applyTheme();
    }

    private void applyTheme(){
        // With no helper or with the default skin nothing is changed, so the layout's own
        // resources stay in place.
        if(themeHelper != null && !themeHelper.getIsDefaultSkin()) {
            if(tipsView != null){
                // The content text colour is forced to full opacity (alpha 255) for the tips.
                int color = ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 255);
                tipsView.setNormalColor(color);
            }
            ViewUtils.setBackground(headerLayout, themeHelper.getHeaderBackground());
            ViewUtils.setBackground(bottomLayout, themeHelper.getBottomBarBackground());
            ViewUtils.setBackground(candidateLayout, themeHelper.getCandidateBackground());
            themeHelper.applyThemeBackground(rootView, themeHelper.getBackground());

            int mainColor = themeHelper.getExpressionHeaderItemColor(KeyState.NORMAL_SET);
            int pressedColor = themeHelper.getExpressionHeaderItemColor(KeyState.PRESSED_SET);

            if (titleView != null) {

                titleView.setTextColor(mainColor);
            }
            if (backButton != null) {
                backButton.setImageDrawable(themeHelper.applyDrawableWithColor(R.drawable.title_back_btn,
                        mainColor, pressedColor, pressedColor));
            }
        }
    }

    private void bindTipsView(View view){
        tipsView = view.findViewById(R.id.loading);
        tipsView.setTipsFuncBtnOnClickListener(new TipsClickListener(this));
    }
    private void bindViews(@NonNull View view){
        headerLayout = view.findViewById(R.id.rl_title);
        bottomLayout = view.findViewById(R.id.bottom_rl);
        candidateLayout = view.findViewById(R.id.container_rl);

        backButton = view.findViewById(R.id.clipboard_menu_back_btn);
        backButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.clipboard_menu_title);
        View copy = view.findViewById(R.id.tv_separate_copy);
        copy.setOnClickListener(this);
        copyButton = view.findViewById(R.id.tv_separate_copy);
        copyButton.setOnClickListener(this);
        selectAllBox = view.findViewById(R.id.cb_separate_select_all);
        // updateSelection later detaches this listener for a moment and reattaches the same
        // checkedListener instance.
        selectAllBox.setOnCheckedChangeListener(checkedListener);
    }
    private CompoundButton.OnCheckedChangeListener checkedListener = new SelectAllCheckListener(this);
    /**
     * action picks the box's look. 0 is disabled and faded and is used while loading or showing
     * tips. 1 shows the checked icon and 2 the unchecked icon, and both are clickable. Any other
     * value is disabled and, in themed skins, tints the icon with the function-key colour.
     */
    void updateSelectAllState(int action) {
        Drawable checkButtonDrawable;
        switch (action){
            case 0:
                selectAllBox.setClickable(false);
                checkButtonDrawable = context. getResources().getDrawable(R.drawable.select_all_ic);
                if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                    int color = themeHelper.getContentTextColor(KeyState.NORMAL_SET);
                    // Half alpha (128) on the themed content colour marks the disabled look.
                    int storkColor = ColorUtils.changeColorAlpha(color, 128);
                    checkButtonDrawable.setColorFilter(storkColor, PorterDuff.Mode.SRC_IN);
                    selectAllBox.setTextColor(storkColor);
                } else {
                    // In the default skin, black at alpha 77 tints the disabled icon grey.
                    checkButtonDrawable.setColorFilter(ColorUtils.changeColorAlpha(Color.BLACK, 77), PorterDuff.Mode.SRC_IN);
                    selectAllBox.setTextColor(getResources().getColor(R.color.separate_words_btn_un_click_color));
                }
                break;
            case 1:
                checkButtonDrawable = context. getResources().getDrawable(R.drawable.select_all_on_ic);
                selectAllBox.setClickable(true);
                if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                    int color = themeHelper.getContentTextColor(KeyState.NORMAL_SET);
                    int storkColor = ColorUtils.changeColorAlpha(color, 255);
                    checkButtonDrawable.setColorFilter(storkColor, PorterDuff.Mode.SRC_IN);
                    selectAllBox.setTextColor(storkColor);
                } else {
                    // The default skin leaves the checked icon untinted.
                    selectAllBox.setTextColor(getResources().getColor(R.color.separate_words_cb_color));
                }
                break;
            case 2:
                checkButtonDrawable = context. getResources().getDrawable(R.drawable.select_all_ic);
                selectAllBox.setClickable(true);
                if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                    int color = themeHelper.getContentTextColor(KeyState.NORMAL_SET);
                    int storkColor = ColorUtils.changeColorAlpha(color, 255);
                    checkButtonDrawable.setColorFilter(storkColor, PorterDuff.Mode.SRC_IN);
                    selectAllBox.setTextColor(storkColor);
                } else {
                    selectAllBox.setTextColor(getResources().getColor(R.color.separate_words_cb_color));
                }
                break;
            default:
                checkButtonDrawable = context. getResources().getDrawable(R.drawable.select_all_ic);
                selectAllBox.setClickable(false);
                if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                    int normalColor = themeHelper.getFunctionKeyColor(KeyState.NORMAL_SET);
                    int stockColor = ColorUtils.changeColorAlpha(normalColor, 255);

                    int pressedColor = themeHelper.getFunctionKeyColor(KeyState.PRESSED_SET);
                    int pressedStrockColor = ColorUtils.changeColorAlpha(pressedColor, 255);
                    checkButtonDrawable.setColorFilter(stockColor, PorterDuff.Mode.SRC_IN);
                    selectAllBox.setTextColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 255));
                } else {
                    selectAllBox.setTextColor(getResources().getColor(R.color.separate_words_btn_un_click_color));
                }
                break;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first; without them the icon would not show.
        checkButtonDrawable.setBounds(0, 0,
                checkButtonDrawable.getIntrinsicWidth(),
                checkButtonDrawable.getIntrinsicHeight());
        selectAllBox.setCompoundDrawables(checkButtonDrawable, null, null, null);
    }

    /**
     * true makes the copy button clickable with full-opacity border and text. false makes it
     * unclickable, with the border at alpha 26 and the text at alpha 128. Themed skins draw a 1dp
     * rounded border with 13dp corners on a transparent fill, and the default skin uses background
     * resources.
     */
    final void setFootButton(boolean selected){
        if(selected){
            copyButton.setClickable(true);
            if(themeHelper != null && !themeHelper.getIsDefaultSkin()){

                RoundRectDradable dradable = new RoundRectDradable();
                dradable.setBorderColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 255));
                dradable.setBorderWidth((int)DeviceUtil.dpToPx(getContext(), 1));
                dradable.setTopRightRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setTopLeftRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setBottomRightRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setBottomLeftRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setColor(Color.TRANSPARENT);

                ViewUtils.setBackground(copyButton, dradable);

                copyButton.setTextColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 255));

            } else {
                copyButton.setBackgroundResource(R.drawable.separate_words_foot_btn_bg);

                // Below Lollipop the text colour is left as it is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                } else {
                    copyButton.setTextColor(getResources().getColorStateList(R.color.separate_words_foot_text_color_selector));
                }
            }

        } else {
            copyButton.setClickable(false);

            if(themeHelper != null && !themeHelper.getIsDefaultSkin()){
                RoundRectDradable dradable = new RoundRectDradable();
                dradable.setBorderColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 26));
                dradable.setBorderWidth((int)DeviceUtil.dpToPx(getContext(), 1));
                dradable.setTopRightRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setTopLeftRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setBottomRightRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setBottomLeftRadius((int)DeviceUtil.dpToPx(getContext(), 13));
                dradable.setColor(Color.TRANSPARENT);

                ViewUtils.setBackground(copyButton, dradable);

                copyButton.setTextColor(ColorUtils.changeColorAlpha(themeHelper.getContentTextColor(KeyState.NORMAL_SET), 128));

            } else {
                copyButton.setBackgroundResource(R.drawable.separate_words_foot_disable_btn_bg);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                } else {
                    copyButton.setTextColor(getResources().getColor(R.color.separate_words_btn_un_click_color));
                }
            }
        }
    }

    final void setSelectCBText(boolean selected){
        if(selected){
            selectAllBox.setText(getContext().getResources().getString(R.string.separate_words_undo_select_all));
        } else {
            selectAllBox.setText(getContext().getResources().getString(R.string.separate_words_select_all));
        }
    }

    /**
     * empty receives the selectAll flag from SelectionChangeListener, so true means the whole text
     * is selected.
     */
    final void updateSelection(String text, boolean empty) {

        if(empty){
            // Checking the box while its listener is attached runs SelectAllCheckListener, which
            // selects every word, reports the text again and restyles the footer.
            if(!selectAllBox.isChecked()){
                selectAllBox.setChecked(true);
            }
        } else {
            if(selectAllBox.isChecked()){
                // The listener is detached so that unchecking does not run SelectAllCheckListener,
                // which would call wrapper.setAllSelected(false) and report the change again. The
                // label, copy button and icon are updated by hand instead, and then the listener
                // is restored.
                selectAllBox.setOnCheckedChangeListener(null);
                selectAllBox.setChecked(false);
                setSelectCBText(false);
                setFootButton(!TextUtils.isEmpty(text));
                updateSelectAllState(2);
                selectAllBox.setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    private void bindWrapper(@NonNull View container) {
        wrapper = container.findViewById(R.id.fixed_drag_wrap);
        // The wrapper reports selection through SelectionChangeListener, which leads back into
        // updateSelection and setFootButton.
        wrapper.setActionListener(new SelectionChangeListener(this));
    }

    public void setSelectableText(String text){
        wrapper.setSelectableText(text);
    }

    public void showLoading(){
        tipsView.showLoading();
        wrapper.setVisibility(GONE);
        // Loading disables select-all (state 0) and the copy button. showContent re-enables
        // select-all, and a selection re-enables copy.
        updateSelectAllState(0);
        setFootButton(false);
    }

    public void showNormalError(){
        tipsView.showNormalErrorTips();
        // Only the normal error labels the tips button as refresh. Its click reaches
        // callback.onRetry through TipsClickListener.
        tipsView.setTipsFuncBtnText(R.string.separate_refresh);
        tipsView.setTipsHintTvText(R.string.separate_loading_error);
        showTips();
    }

    public void showNetworkError(){
        tipsView.showNetworkErrorTips();
        tipsView.setTipsHintTvText(R.string.network_error);
        showTips();
    }

    private void showTips(){
        tipsView.show();
        wrapper.setVisibility(GONE);
        updateSelectAllState(0);
        setFootButton(false);
    }

    /**
     * The copy button keeps the state from the last setFootButton call, which after loading or an
     * error is disabled.
     */
    public void showContent(){
        tipsView.hide();
        wrapper.setVisibility(VISIBLE);
        updateSelectAllState(2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without an action listener, taps are ignored.
        if(actionListener != null){
            if (id == R.id.clipboard_menu_back_btn) {
                actionListener.onClose();
            }
            else if (id == R.id.tv_separate_copy) {
                if (wrapper != null) {
                    // Sends whatever the wrapper currently reports as selected.
                    String selectText = wrapper.getSelectedText();
                    actionListener.onCopy(selectText);
                }
            }
        }
    }
}
