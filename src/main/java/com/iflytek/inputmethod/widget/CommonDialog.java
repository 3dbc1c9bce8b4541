/*
 * Builds a modal dialog from a Builder that collects its title, messages, buttons, colours, custom
 * view and edit-mode settings. create() only wraps the Builder. The settings are applied to the
 * fixed dialog_common_layout in onCreate, which runs on the first show(), and the button and text
 * listeners are attached in the same step. In edit mode, the typed text is mirrored into
 * mEtContentText, and a counter shows the current length against mMaxLength. The positive button
 * is then enabled only while the text is non-empty, and clicking it hands the text to an
 * OnTextSaveListener. show() fixes the window width and dim amount, and dismiss() forwards to the
 * Builder's dismiss listener.
 */
package com.iflytek.inputmethod.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.widget.button.CommonButton;

public final class CommonDialog extends Dialog {
    /**
     * The Builder is kept by reference rather than copied, so any setter called after create() but
     * before the first show() still takes effect. The one exception is the edit text, which is
     * copied in the constructor.
     */
    final Builder mBuilder;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mSubMsgTv;
    private CommonButton mNegativeBtn;
    private CommonButton mPositiveBtn;
    TextView mCountTv;
    EditText mContentEt;
    private RelativeLayout mContentRl;
    private LinearLayout mContentLinear;
    /**
     * This holds the current edit text. It starts as the Builder's value, is overwritten on every
     * text change and is what getEditContentText returns. It must not be null, because initView
     * calls length() on it.
     */
    CharSequence mEtContentText;

    private CommonDialog(Builder builder) {
        super(builder.mContext, R.style.CommonDialog);
        mBuilder = builder;
        mEtContentText = mBuilder.mEtContentText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same flag controls both back-key cancellation and cancellation by touching outside
        // the dialog.
        setCancelable(mBuilder.mCancelable);
        setCanceledOnTouchOutside(mBuilder.mCancelable);
        // The content view has to be set before initView, because every findViewById call there
        // depends on it. Listeners are attached last, once all the views exist.
        setContentView(R.layout.dialog_common_layout);
        initView();
        setListener();
    }

    private void initView() {
        mContentLinear = (LinearLayout) findViewById(R.id.content_linear);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mMessageTv = (TextView) findViewById(R.id.message_tv);
        mNegativeBtn = (CommonButton) findViewById(R.id.negative_btn);
        mPositiveBtn = (CommonButton) findViewById(R.id.positive_btn);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mContentEt = (EditText) findViewById(R.id.content_et);
        mContentRl = (RelativeLayout) findViewById(R.id.content_rl);
        mSubMsgTv = (TextView) findViewById(R.id.sub_message_tv);

        // A header picture switches the content area to the bottom-rounded background. A custom
        // background set further down runs afterwards and overrides it.
        if (mBuilder.mHeaderPic != null) {
            findViewById(R.id.dialog_content_ll).setBackgroundResource(R.drawable.bg_bottom_round_dialog);
            ImageView headerIv = (ImageView) findViewById(R.id.header_iv);
            headerIv.setImageDrawable(mBuilder.mHeaderPic);
        }

        // 背景
        if (mBuilder.mDialogBg != null) {
            findViewById(R.id.dialog_content_ll).setBackground(mBuilder.mDialogBg);
        }

        // An empty title leaves whatever text the layout itself supplies.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            mTitleTv.setText(mBuilder.mTitle);
        }

        if (!TextUtils.isEmpty(mBuilder.mMessage)) {
            mMessageTv.setText(mBuilder.mMessage);
            // The gravity is applied only when a message is present; the Builder's default is
            // Gravity.LEFT.
            mMessageTv.setGravity(mBuilder.mContentGravity);
        } else {
            mMessageTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mBuilder.mSubMessage)) {
            mSubMsgTv.setText(mBuilder.mSubMessage);
            mSubMsgTv.setVisibility(View.VISIBLE);
        } else {
            mSubMsgTv.setVisibility(View.GONE);
        }

        // The counter is visible only when length display is on and the dialog is in edit mode.
        if (mBuilder.mShowLength) {
            mCountTv.setVisibility(mBuilder.mIsEditDialog ? View.VISIBLE : View.GONE);
        } else {
            mCountTv.setVisibility(View.GONE);
        }

        mContentRl.setVisibility(mBuilder.mIsEditDialog ? View.VISIBLE : View.GONE);
        // The EditText is filled in even when it is hidden. The counter arguments come out as, for
        // example, 3 and 10 for the text "abc" with the default maximum.
        mContentEt.setHint(mBuilder.mEtHintText);
        mContentEt.setText(mEtContentText);
        mCountTv.setText(mBuilder.mContext.getResources().getString(
                R.string.dialog_common_editor_count, mEtContentText.length(),
                mBuilder.mMaxLength));
        // Places the cursor after the last character of the prefilled text.
        mContentEt.setSelection(mEtContentText.length());

        // 设置 edit 高度范围
        if (mBuilder.mEditMaxHeight != 0 && mBuilder.mEditMinHeight != 0) {
            mContentEt.setMinHeight(mBuilder.mEditMinHeight);
            mContentEt.setMaxHeight(mBuilder.mEditMaxHeight);
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) mContentEt.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mContentEt.setLayoutParams(layoutParams);
        }

        // A custom view replaces everything inside content_linear, and the bottom margin of
        // content_linear is zeroed.
        if (mBuilder.mCustomView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    mContentLinear.getLayoutParams();
            params.bottomMargin = 0;
            mContentLinear.setLayoutParams(params);
            mContentLinear.removeAllViews();
            // Android refuses to add a view that already has a parent, so a view reused from an
            // earlier dialog is detached first.
            if (mBuilder.mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBuilder.mCustomView.getParent()).removeView(mBuilder.mCustomView);
            }
            mContentLinear.addView(mBuilder.mCustomView);
        }

        // A button whose text is empty is hidden, not shown blank.
        if (!TextUtils.isEmpty(mBuilder.mNegativeText)) {
            mNegativeBtn.setText(mBuilder.mNegativeText.toString());
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mBuilder.mPositiveText)) {
            mPositiveBtn.setText(mBuilder.mPositiveText.toString());

            // A value of 0 means "not set" and keeps the button's own style, so a fully
            // transparent colour (0x00000000) cannot be applied through the Builder.
            if (mBuilder.mPositiveBtnColor != 0) {
                mPositiveBtn.setBgColor(mBuilder.mPositiveBtnColor);
            }
            if (mBuilder.mPositiveBtnDisabledColor != 0) {
                mPositiveBtn.setDisabledBgColor(mBuilder.mPositiveBtnDisabledColor);
            }
            if (mBuilder.mPositiveTextColor != 0) {
                mPositiveBtn.setTextColor(mBuilder.mPositiveTextColor);
            }
            if (mBuilder.mPositiveTextDisabledColor != 0) {
                mPositiveBtn.setDisabledTextColor(mBuilder.mPositiveTextDisabledColor);
            }
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }

        //如果只有一个按钮，居中显示。
        if (mNegativeBtn.getVisibility() == View.GONE && mPositiveBtn.getVisibility() != View.GONE) {
            layoutSingleButton(mPositiveBtn);
        }

        if (mBuilder.mIsEditDialog) {
            mContentEt.setFocusable(true);
            mContentEt.setFocusableInTouchMode(true);
            mContentEt.requestFocus();
            // The keyboard request is posted to run 100 ms later instead of being made inside
            // onCreate.
            mContentEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) mBuilder.mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(mContentEt, 0);
                    }
                }
            }, 100);

            // Sets the initial enabled state: with the Builder's default empty text, the positive
            // button starts disabled.
            updatePositiveBtnInEditMode(mBuilder.mEtContentText);
        }
    }

    /**
     * Does nothing outside edit mode, so there it never overrides setPositiveBtnEnabled.
     */
    final void updatePositiveBtnInEditMode(CharSequence text) {
        if (mBuilder.mIsEditDialog) {
            mPositiveBtn.setEnabled(!TextUtils.isEmpty(text));
        }
    }

    /**
     * The button is null until onCreate has run, so calling this before the first show() has no
     * effect. In edit mode, the next text change replaces the state set here.
     */
    public void setPositiveBtnEnabled(boolean enabled) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setEnabled(enabled);
        }
    }

    private void setListener() {
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button always dismisses the dialog, whether or not a listener is
                // set.
                if (mBuilder.mNegativeClickListener != null) {
                    mBuilder.mNegativeClickListener.onClick(CommonDialog.this, BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, the save listener receives the current text, and the dialog stays
                // open unless the listener dismisses it.
                if (mBuilder.mIsEditDialog) {

                    if (mBuilder.mSaveListener != null) {
                        mBuilder.mSaveListener.onTextSave(CommonDialog.this, getEditContentText());
                    }

                } else {
                    // A positive listener takes over dismissal; only when no listener is set does
                    // the click close the dialog.
                    if (mBuilder.mPositiveClickListener != null) {
                        mBuilder.mPositiveClickListener.onClick(CommonDialog.this, BUTTON_POSITIVE);
                    } else {
                        dismiss();
                    }
                }
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exceeding the maximum turns the counter red but does not truncate the input.
                // Both callbacks refresh the counter, but only afterTextChanged updates the
                // button.
                if (s.length() > mBuilder.mMaxLength) {
                    mCountTv.setTextColor(getContext().getResources().getColor(R.color.colorFFF63C54));
                } else {
                    mCountTv.setTextColor(getContext().getResources().getColor(R.color.color_text_main_222222));
                }
                mCountTv.setText(mBuilder.mContext.getResources().getString(R.string.dialog_common_editor_count, s.length(), mBuilder.mMaxLength));
                mEtContentText = mContentEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > mBuilder.mMaxLength) {
                    mCountTv.setTextColor(getContext().getResources().getColor(R.color.colorFFF63C54));
                } else {
                    mCountTv.setTextColor(getContext().getResources().getColor(R.color.color_text_main_222222));
                }
                mCountTv.setText(mBuilder.mContext.getResources().getString(R.string.dialog_common_editor_count, s.length(), mBuilder.mMaxLength));
                mEtContentText = mContentEt.getText().toString();

                updatePositiveBtnInEditMode(mEtContentText);
            }
        });
    }

    /**
     * Reads the mirrored field rather than the EditText, so before onCreate it returns the
     * Builder's initial text.
     */
    public String getEditContentText() {
        return mEtContentText.toString();
    }

    /**
     * Applies equal 58dp margins on both sides, centring a single button in its row.
     */
    private void layoutSingleButton(CommonButton button) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        layoutParams.leftMargin = ConvertUtils.convertDipOrPx(mBuilder.mContext, 58);
        layoutParams.rightMargin = ConvertUtils.convertDipOrPx(mBuilder.mContext, 58);
        button.setLayoutParams(layoutParams);
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, so the window attributes below are set
        // after the views exist.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 300dp, falling back to 270dp on screens narrower than 300dp. For example,
        // at density 2.0 the target is 600px, so a 540px-wide screen gets 540px.
        int dialogWidth = ConvertUtils.convertDipOrPx(mBuilder.mContext, 300);
        if (PhoneInfoUtils.getScreenWidth(mBuilder.mContext) < dialogWidth) {
            params.width = ConvertUtils.convertDipOrPx(mBuilder.mContext, 270);
        } else {
            params.width = dialogWidth;
        }
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // This listener is the Builder's own, not one set through Dialog.setOnDismissListener. It
        // is called after the base dismissal every time this method runs, including from the
        // button handlers.
        super.dismiss();
        if (mBuilder.mDismissListener != null) {
            mBuilder.mDismissListener.onDismiss(this);
        }
    }

    /**
     * Every setter returns this for chaining. CommonDialog reads the package-private fields
     * directly.
     */
    public static class Builder {
        final Context mContext;

        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mSubMessage;
        private boolean mCancelable = true;
        private boolean mShowLength = true;

        DialogInterface.OnClickListener mNegativeClickListener;
        private CharSequence mNegativeText;
        DialogInterface.OnClickListener mPositiveClickListener;
        private CharSequence mPositiveText;
        private View mCustomView;

        /**
         * The maximum length is used only to colour and label the counter; it is never enforced on
         * the input.
         */
        int mMaxLength = 10;  // 输入最大长度
        boolean mIsEditDialog = false; // 是否是带 EditText 的 Dialog
        /**
         * Defaults to the empty string so that the length() calls in initView have a value to work
         * on.
         */
        private CharSequence mEtContentText = ""; // EditText 显示的文本
        private CharSequence mEtHintText = ""; // EditText 显示的提示文本

        private Drawable mHeaderPic = null;
        private int mContentGravity = Gravity.LEFT;

        /**
         * Zero means "unset" for all four colours, and initView skips each of them when it is
         * zero.
         */
        private int mPositiveBtnColor = 0;
        private int mPositiveBtnDisabledColor = 0;
        private int mPositiveTextColor = 0;
        private int mPositiveTextDisabledColor = 0;

        private Drawable mDialogBg = null;
        //保存监听器
        OnTextSaveListener mSaveListener;
        /**
         * These are pixel values converted in setEditHeight; both must be non-zero to take effect.
         */
        private int mEditMaxHeight = 0;
        private int mEditMinHeight = 0;

        private DialogInterface.OnDismissListener mDismissListener;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setShowLength(boolean isShowLength) {
            mShowLength = isShowLength;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            mTitle = mContext.getString(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            mMessage = mContext.getString(messageId);
            return this;
        }

        public Builder setSubMessage(CharSequence message) {
            mSubMessage = message;
            return this;
        }

        public Builder setSubMessage(@StringRes int messageId) {
            mSubMessage = mContext.getString(messageId);
            return this;
        }

        public Builder setHeaderPic(@DrawableRes int resId) {
            mHeaderPic = DeviceUtil.compatGetDrawable(mContext, resId);
            return this;
        }

        public Builder setHeaderPic(Drawable userHeaderPic) {
            mHeaderPic = userHeaderPic;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            mContentGravity = contentGravity;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            mNegativeText = mContext.getString(textId);
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveClickListener = listener;
            return this;
        }

        /**
         * The color is a resolved ARGB value, unlike the overload below that resolves a colour
         * resource id.
         */
        public Builder setPositiveButton(CharSequence text, @ColorInt
        int color, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveBtnColor = color;
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, @ColorRes int colorId,
                DialogInterface.OnClickListener listener) {
            mPositiveText = mContext.getString(textId);
            mPositiveBtnColor = ContextCompat.getColor(mContext, colorId);
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            mPositiveText = mContext.getString(textId);
            mPositiveClickListener = listener;
            return this;
        }

        /**
         * Sets the save listener that is used only in edit mode; any earlier positive click
         * listener stays in place.
         */
        public Builder setPositiveButton(CharSequence text, OnTextSaveListener listener) {
            mPositiveText = text;
            mSaveListener = listener;
            return this;
        }

        /**
         * Each argument is a resolved colour; passing 0 leaves that part of the button's style as
         * it is.
         */
        public Builder setPositiveBtnStyle(int positiveBtnColor, int positiveBtnDisabledColor,
                int positiveTextColor, int positiveTextDisabledColor) {
            mPositiveBtnColor = positiveBtnColor;
            mPositiveBtnDisabledColor = positiveBtnDisabledColor;
            mPositiveTextColor = positiveTextColor;
            mPositiveTextDisabledColor = positiveTextDisabledColor;
            return this;
        }

        public Builder setPositiveBtnStyleRes(@ColorRes int positiveBtnColorId,
                                              @ColorRes int positiveBtnDisabledColorId,
                                              @ColorRes int positiveTextColorId,
                                              @ColorRes int positiveTextDisabledColorId) {
            mPositiveBtnColor = ContextCompat.getColor(mContext, positiveBtnColorId);
            mPositiveBtnDisabledColor = ContextCompat.getColor(mContext, positiveBtnDisabledColorId);
            mPositiveTextColor = ContextCompat.getColor(mContext, positiveTextColorId);
            mPositiveTextDisabledColor = ContextCompat.getColor(mContext, positiveTextDisabledColorId);

            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, OnTextSaveListener listener) {
            mPositiveText = mContext.getString(textId);
            mSaveListener = listener;
            return this;
        }

        /**
         * Inflates with a null parent, so the root element's layout_ attributes from the XML are
         * not applied.
         */
        public Builder setView(@LayoutRes int layoutResId) {
            mCustomView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            return this;
        }

        public Builder setView(View view) {
            mCustomView = view;
            return this;
        }

        public Builder setBackground(Drawable dialogBg) {
            mDialogBg = dialogBg;
            return this;
        }

        /**
         * Both arguments are in dp and are stored in pixels. A zero for either disables the height
         * range.
         */
        public Builder setEditHeight(int minHeight, int maxHeight) {
            mEditMinHeight = DeviceUtil.dpToPxInt(mContext, minHeight);
            mEditMaxHeight = DeviceUtil.dpToPxInt(mContext, maxHeight);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            mMaxLength = maxLength;
            return this;
        }

        public Builder setIsEditDialog(boolean isEditDialog) {
            mIsEditDialog = isEditDialog;
            return this;
        }

        public Builder setEtContentText(CharSequence text) {
            mEtContentText = text;
            return this;
        }

        public Builder setEtHintText(CharSequence text) {
            mEtHintText = text;
            return this;
        }

        public Builder setEtHintText(@StringRes int hintId) {
            mEtHintText = mContext.getString(hintId);
            return this;
        }

        /**
         * Only builds the dialog; it is shown and laid out when show() is called.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }
    }

    /**
     * Receives the dialog and the current edit text when the positive button is clicked in edit
     * mode.
     */
    public interface OnTextSaveListener {
         void onTextSave(CommonDialog dialog, String text);
    }
}
