/*
 * Shows an empty-state panel inside a ConstraintLayout: an image, a message and an action label,
 * stacked and centered horizontally, all inflated from layout_default_page. init reads the
 * drawable, text, action label, page mode and content margin from XML attributes. It then calls
 * setPageMode, which rewrites the three children's constraints for the chosen mode. Setting the
 * message or the action label to empty hides that child, so callers switch parts on and off by
 * their content. setMarginContent only stores the gap, which is applied the next time setPageMode
 * actually changes the mode.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import com.iflytek.common.util.system.NetworkUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 自定义缺省页面
 */
public class DefaultPageView extends ConstraintLayout {

	/**
	 * SOURCE retention makes this a compile-time check only. The allowed values are the plain ints
	 * 0 and 1, which are read from common_page_mode and passed to setPageMode.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PageMode {
		int MODE_FULL_PAGE = 0;//全屏页面缺省
		int MODE_ITEM_PAGE = 1;//列表项缺省
	}

	private ImageView mImageView;
	private TextView mTextViewView;
	private TextView mActionView;

	private int mMarginContent;

	/**
	 * -1 matches neither mode, so the first setPageMode call from init always applies constraints,
	 * even for mode 0.
	 */
	private int mPageMode = -1;

	public DefaultPageView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public DefaultPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public DefaultPageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		// With attachToRoot true, inflate adds the layout's children to this view and returns this
		// view, so the lookups below search its own children.
		ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_default_page, this, true);
		mImageView = rootView.findViewById(R.id.no_result_img);
		mTextViewView = rootView.findViewById(R.id.no_result_text);
		mActionView = rootView.findViewById(R.id.no_result_action);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonDefaultPageView, defStyleAttr, 0);
		// Without a drawable attribute the image falls back to ic_no_content. Text and action are
		// set only when their attributes are present; otherwise the inflated layout's values stay.
		setImage(typedArray.getResourceId(R.styleable.CommonDefaultPageView_android_drawable, R.drawable.ic_no_content));

		if (typedArray.hasValue(R.styleable.CommonDefaultPageView_android_text)) {
			setText(typedArray.getText(R.styleable.CommonDefaultPageView_android_text));
		}
		if (typedArray.hasValue(R.styleable.CommonDefaultPageView_android_action)) {
			setActionView(typedArray.getText(R.styleable.CommonDefaultPageView_android_action), null);
		}
		int pageMode = typedArray.getInt(R.styleable.CommonDefaultPageView_common_page_mode, PageMode.MODE_FULL_PAGE);
		// Margin precedence is an explicit common_margin_content first, then px_60 for full-page
		// mode, then margin_content for item mode. The result becomes the gap above the action
		// view.
		if (typedArray.hasValue(R.styleable.CommonDefaultPageView_common_margin_content)) {
			mMarginContent = typedArray.getDimensionPixelOffset(R.styleable.CommonDefaultPageView_common_margin_content, 0);
		} else if(pageMode == PageMode.MODE_FULL_PAGE) {
			mMarginContent = getResources().getDimensionPixelOffset(R.dimen.px_60);
		} else {
			mMarginContent = getResources().getDimensionPixelOffset(R.dimen.margin_content);
		}
		// pageMode is kept in a local so that setPageMode can run after the TypedArray is
		// recycled.
		typedArray.recycle();

		setPageMode(pageMode);
	}

	public void setImage(@DrawableRes int resId) {
		mImageView.setImageResource(resId);
	}

	public void setImage(Drawable drawable) {
		mImageView.setImageDrawable(drawable);
	}

	public void setImageVisibility(int visibility) {
		mImageView.setVisibility(visibility);
	}

	public void setText(@StringRes int resId) {
		setText(getContext().getString(resId));
	}

	public void setText(CharSequence charSequence) {
		mTextViewView.setText(charSequence);
		// Null or empty text hides the message with GONE, so it takes no space in the constraint
		// layout.
		hideText(TextUtils.isEmpty(charSequence));
	}

	/**
	 * The image and message are chosen from network availability at the moment of the call and are
	 * not refreshed later.
	 */
	public void setErrorInfo() {
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			setImage(R.drawable.ic_page_error);
			setText(R.string.serve_error);
		} else {
			setImage(R.drawable.ic_network_error);
			setText(R.string.network_error);
		}
	}

	public void hideText(boolean isHidden) {
		mTextViewView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
	}

	public void setActionView(@StringRes int resId, View.OnClickListener onClickListener) {
		setActionView(getContext().getString(resId), onClickListener);
	}

	/**
	 * An empty label hides the action. The listener is still attached; passing null removes any
	 * earlier one.
	 */
	public void setActionView(CharSequence charSequence, View.OnClickListener onClickListener) {
		mActionView.setText(charSequence);
		hideAction(TextUtils.isEmpty(charSequence));
		setActionListener(onClickListener);
	}

	public void setActionListener(View.OnClickListener onClickListener) {
		mActionView.setOnClickListener(onClickListener);
	}

	public void setImageListener(View.OnClickListener onClickListener) {
		mImageView.setOnClickListener(onClickListener);
	}

	public void hideAction(boolean isHidden) {
		mActionView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
	}

	public TextView getActionView() {
		return mActionView;
	}

	/**
	 * Only stored here. setPageMode reads it, but returns early when the mode is unchanged.
	 */
	public void setMarginContent(int margin) {
		mMarginContent = margin;
	}

	/**
	 * 页面模式
	 */
	public void setPageMode(@DefaultPageView.PageMode int pageMode) {
		//避免重复设置
		if (mPageMode == pageMode) {
			return;
		}
		mPageMode = pageMode;

		LayoutParams textLayoutParams;
		LayoutParams imageLayoutParams;
		LayoutParams actionLayoutParams;
		// In full-page mode the message is centered between the parent's top and bottom. The image
		// sits above it with a DIP_6 gap, and the action hangs below it with mMarginContent.
		if (mPageMode == PageMode.MODE_FULL_PAGE) {
			//文字约束
			textLayoutParams = (LayoutParams) mTextViewView.getLayoutParams();
			resetConstrains(textLayoutParams);
			textLayoutParams.topToTop = LayoutParams.PARENT_ID;
			textLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
			//图标约束
			imageLayoutParams = (LayoutParams) mImageView.getLayoutParams();
			resetConstrains(imageLayoutParams);
			imageLayoutParams.bottomToTop = R.id.no_result_text;
			imageLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.DIP_6);
			//动作按钮约束
			actionLayoutParams = (LayoutParams) mActionView.getLayoutParams();
			resetConstrains(actionLayoutParams);
			actionLayoutParams.topToBottom = R.id.no_result_text;
			actionLayoutParams.topMargin = mMarginContent;
		} else {
			//图标约束
			imageLayoutParams = (LayoutParams) mImageView.getLayoutParams();
			resetConstrains(imageLayoutParams);
			imageLayoutParams.topToTop = LayoutParams.PARENT_ID;
			imageLayoutParams.bottomToTop = R.id.no_result_text;
			imageLayoutParams.verticalChainStyle = 2;
			//文字约束
			textLayoutParams = (LayoutParams) mTextViewView.getLayoutParams();
			resetConstrains(textLayoutParams);
			textLayoutParams.topToBottom = R.id.no_result_img;
			textLayoutParams.bottomToTop = R.id.no_result_action;
			textLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.DIP_6);
			//动作按钮约束
			actionLayoutParams = (LayoutParams) mActionView.getLayoutParams();
			resetConstrains(actionLayoutParams);
			actionLayoutParams.topToBottom = R.id.no_result_text;
			actionLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
			actionLayoutParams.topMargin = mMarginContent;
		}
		// The layout params are changed in place rather than through setLayoutParams, so a layout
		// pass must be requested explicitly.
		requestLayout();

	}

	/**
	 * Clears every vertical link and margin so that links from the other mode do not linger. It
	 * also pins left and right to the parent for horizontal centering; left and right margins are
	 * left untouched.
	 */
	private static void resetConstrains(LayoutParams layoutParams) {
		layoutParams.leftToLeft = LayoutParams.PARENT_ID;
		layoutParams.rightToRight = LayoutParams.PARENT_ID;
		layoutParams.topToTop = LayoutParams.UNSET;
		layoutParams.topToBottom = LayoutParams.UNSET;
		layoutParams.bottomToBottom = LayoutParams.UNSET;
		layoutParams.bottomToTop = LayoutParams.UNSET;
		layoutParams.topMargin = 0;
		layoutParams.bottomMargin = 0;
	}
}
