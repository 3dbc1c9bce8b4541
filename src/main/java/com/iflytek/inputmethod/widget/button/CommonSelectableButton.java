/*
 * Keeps two appearances, normal and selected, and pushes one of them into the CommonButton base
 * after every change. The overridden base setters only record the normal value, then call
 * update(). update picks each property separately: the selected value when the button is selected
 * and that value was given, otherwise the normal one. Normal values start as whatever the base
 * constructor set, and selected values come from the csb_ attributes. Because update calls the
 * super setters, it does not loop back into the overrides.
 */
package com.iflytek.inputmethod.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;

/**
 * 公共可选按钮
 */
public class CommonSelectableButton extends CommonButton {
    public interface OnSelectedListener {
        void onSelected(CommonSelectableButton btn, boolean selected);
    }

    /**
     * Selection lives only in this field: setSelected writes it and isSelected reads it back,
     * without the View superclass's selection.
     */
    private boolean mIsSelected;       //是否被选中

    /**
     * 无动态样式
     */
    private String mNormalText;
    /**
     * Values set through the overridden base setters; shown whenever the button is unselected or
     * no selected counterpart exists.
     */
    private int mNormalTextColor;
    private float mNormalStrokeWidth;
    private int mNormalStrokeColor;
    private int mNormalBgColor;
    private Drawable mNormalIcon;

    /**
     * 选中
     */
    private String mSelectedText;
    private int mSelectedTextColor;
    /**
     * Any int is a valid colour, so these flags mark whether a selected colour was supplied;
     * without them the WHITE default would always win.
     */
    private boolean mHasSelectedTextColor;
    /**
     * -1 marks "not set", and update then falls back to the normal width.
     */
    private float mSelectedStrokeWidth;
    private int mSelectedStrokeColor;
    private boolean mHasSelectedStrokeColor;
    private int mSelectedBgColor;
    private boolean mHasSelectedBgColor;
    private Drawable mSelectedIcon;
    /**
     * When true, bold follows selection; when false, the base's mTextIsBold is kept.
     */
    private boolean mSelectedTextIsBold;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CommonSelectableButton(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public CommonSelectableButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        AttributeSet
     * @param defStyleAttr 默认style
     */
    public CommonSelectableButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CommonSelectableButton, defStyleAttr, 0);

        mIsSelected = typedArray.getBoolean(
                R.styleable.CommonSelectableButton_csb_selected, false);
        mSelectedText = typedArray.getString(
                R.styleable.CommonSelectableButton_csb_selectedText);
        mSelectedTextColor = typedArray.getColor(
                R.styleable.CommonSelectableButton_csb_selectedTextColor, Color.WHITE);
        mHasSelectedTextColor = typedArray.hasValue(
                R.styleable.CommonSelectableButton_csb_selectedTextColor);
        // The -1f default is the "not set" marker checked in update.
        mSelectedStrokeWidth = typedArray.getDimension(
                R.styleable.CommonSelectableButton_csb_selectedStrokeWidth, -1f);
        mSelectedStrokeColor = typedArray.getColor(
                R.styleable.CommonSelectableButton_csb_selectedStrokeColor, Color.WHITE);
        mHasSelectedStrokeColor = typedArray.hasValue(
                R.styleable.CommonSelectableButton_csb_selectedStrokeColor);
        mSelectedBgColor = typedArray.getColor(
                R.styleable.CommonSelectableButton_csb_selectedBgColor, Color.WHITE);
        mHasSelectedBgColor = typedArray.hasValue(
                R.styleable.CommonSelectableButton_csb_selectedBgColor);
        mSelectedIcon = typedArray.getDrawable(
                R.styleable.CommonSelectableButton_csb_selectedIcon);
        mSelectedTextIsBold = typedArray.getBoolean(
                R.styleable.CommonSelectableButton_csb_selectedTextIsBold, false);
        typedArray.recycle();

        // Must run after super() has filled the base fields and before update(); otherwise update
        // would push zero or null values over them.
        mNormalText = mText;
        mNormalTextColor = mTextColor;
        mNormalStrokeWidth = mStrokeWidth;
        mNormalStrokeColor = mStrokeColor;
        mNormalBgColor = mBgColor;
        mNormalIcon = mIconDrawable;

        // Applies the initial selection from csb_selected.
        update();
    }

    /**
     * 设置是否被选中
     *
     * @param selected
     */
    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        update();
    }

    /**
     * 设置选中状态下的文字
     *
     * @param selectedText 选中状态下的文字
     */
    public void setSelectedText(String selectedText) {
        mSelectedText = selectedText;
        update();
    }

    @Override
    public void setText(String text) {
        // Only the normal text changes; while selected with a non-empty selected text, the display
        // stays the same.
        mNormalText = text;
        update();
    }

    @Override
    public void setBgColor(int bgColor) {
        mNormalBgColor = bgColor;
        update();
    }

    @Override
    public void setTextColor(int textColor) {
        mNormalTextColor = textColor;
        update();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        // The cast drops the fraction before conversion, so 1.5 becomes 1 before scaling.
        mNormalStrokeWidth = ConvertUtils.convertDipOrPx(mContext, (int) strokeWidth);
        update();
    }

    @Override
    public void setStrokeWidthPx(float strokeWidth) {
        // Already in pixels, so stored unchanged.
        mNormalStrokeWidth = strokeWidth;
        update();
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        mNormalStrokeColor = strokeColor;
        update();
    }

    @Override
    public void setIconDrawable(Drawable drawable, float width, float height) {
        // The base sets the icon size; the icon shown is then chosen by the selection.
        super.setIconDrawable(drawable, width, height);
        // Recorded as the normal icon so update can swap it with the selected one.
        mNormalIcon = drawable;
        update();
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        // Unlike the three-argument form, the base's icon size is left as it was.
        mNormalIcon = drawable;
        update();
    }

    public void setSelectedTextIsBold(boolean  isBold) {
        // No update() call here, so the change appears only at the next setter or selection
        // change.
        mSelectedTextIsBold = isBold;
    }

    /**
     * 设置选中状态下的文字颜色
     *
     * @param color
     */
    public void setSelectedTextColor(@ColorInt int color) {
        mSelectedTextColor = color;
        mHasSelectedTextColor = true;
        update();
    }

    /**
     * 设置选中状态下的描边宽度
     *
     * @param width 描边宽度，单位：dp
     */
    public void setSelectedStrokeWidth(float width) {
        // Same truncation as setStrokeWidth: 1.9 becomes 1 before conversion.
        mSelectedStrokeWidth = ConvertUtils.convertDipOrPx(mContext, (int)width);
        update();
    }

    /**
     * 设置选中状态下的描边颜色
     *
     * @param color 描边颜色
     */
    public void setSelectedStrokeColor(@ColorInt int color) {
        mSelectedStrokeColor = color;
        mHasSelectedStrokeColor = true;
        update();
    }

    /**
     * 设置选中状态下的背景颜色
     *
     * @param color
     */
    public void setSelectedBgColor(@ColorInt int color) {
        mSelectedBgColor = color;
        mHasSelectedBgColor = true;
        update();
    }

    public void setSelectedIcon(Drawable icon){
        mSelectedIcon = icon;
        update();
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    private void update() {
        // A null or empty selected text falls back to the normal text.
        super.setText(mIsSelected && !TextUtils.isEmpty(mSelectedText) ? mSelectedText : mNormalText);
        super.setTextColor(mIsSelected && mHasSelectedTextColor ? mSelectedTextColor : mNormalTextColor);
        // Compared against the -1 marker set by the attribute default.
        super.setStrokeWidthPx(mIsSelected && mSelectedStrokeWidth != -1 ? mSelectedStrokeWidth : mNormalStrokeWidth);
        super.setStrokeColor(mIsSelected && mHasSelectedStrokeColor ? mSelectedStrokeColor : mNormalStrokeColor);
        // No fallback here: selected with no selected icon passes null to the base.
        super.setIconDrawable(mIsSelected ? mSelectedIcon : mNormalIcon);
        if (mSelectedTextIsBold) {
            // 选中时加粗，未选中时不加粗
            if (mIsSelected) {
                super.setTextIsBold(true);
            } else {
                super.setTextIsBold(false);
            }
        } else {
            // Re-applies the base's own mTextIsBold so this pass leaves boldness as it was.
            super.setTextIsBold(mTextIsBold);
        }
        // Background is applied last, after text, stroke and icon.
        super.setBgColor(mIsSelected && mHasSelectedBgColor ? mSelectedBgColor : mNormalBgColor);


    }


}
