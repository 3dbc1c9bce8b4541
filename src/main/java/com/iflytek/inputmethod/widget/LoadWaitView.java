/*
 * Controls a shared loading area found in a parent view by fixed IDs. The area holds a waiting
 * indicator with a tip text, and a DefaultPageView used for error and empty states. Each show
 * method makes the whole area visible and switches between the waiting view and the default page;
 * dismissLoadWaitLayout hides everything. Tip strings are stored first and take effect only when
 * the matching show method runs.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;

import com.iflytek.common.util.system.NetworkUtils;

/**
 * desc   : 通用加载等待页:
 * 加载等待、加载失败、加载为空
 */
public class LoadWaitView {

	private ViewGroup mLoadWaitLayout;
	private ViewGroup mLoadWaitView;
	private TextView mLoadWaitText;
	private DefaultPageView mDefaultPageView;

	/**
	 * Both tips are null until set. When empty, the waiting text keeps its current value and the
	 * error view falls back to setErrorInfo.
	 */
	private String mLoadWaitTipContent;//加载等待提示内容
	private String mLoadErrorTipContent;//加载失败提示内容

	/**
	 * parentView must contain common_wait_layout, and that layout must hold the three child IDs
	 * used below.
	 */
	public LoadWaitView(View parentView) {
		mLoadWaitLayout = parentView.findViewById(R.id.common_wait_layout);
		mLoadWaitView = mLoadWaitLayout.findViewById(R.id.common_load_wait_view);
		mLoadWaitText = mLoadWaitLayout.findViewById(R.id.common_load_wait_text);
		mDefaultPageView = mLoadWaitLayout.findViewById(R.id.common_load_default_page);
		// Makes the action view visible from the start, whatever label the layout gave it.
		mDefaultPageView.hideAction(false);
	}

	/**
	 * 设置背景颜色
	 */
	public void setBackgroundColor(int color) {
		mLoadWaitLayout.setBackgroundColor(color);
	}

	/**
	 * 设置背景图片
	 */
	public void setBackgroundResource(@DrawableRes int resId) {
		mLoadWaitLayout.setBackgroundResource(resId);
	}

	/**
	 * 设置加载显示的内容
	 */
	public void setLoadWaitTipContent(String loadWaitTipContent) {
		mLoadWaitTipContent = loadWaitTipContent;
	}

	/**
	 * 设置加载失败显示的内容
	 */
	public void setLoadErrorTipContent(String loadErrorTipContent) {
		mLoadErrorTipContent = loadErrorTipContent;
	}

	/**
	 * 加载失败图标显示
	 */
	public void setLoadErrorImageRes(@DrawableRes int resId) {
		mDefaultPageView.setImage(resId);
	}

	/**
	 * 加载失败重试按钮点击事件
	 */
	public void setOnLoadErrorClickListener(View.OnClickListener onClickListener) {
		mDefaultPageView.setActionView(R.string.str_common_network_error_retry, onClickListener);
	}

	/**
	 * 显示加载等待页
	 */
	public void showLoadWaitView() {
		mLoadWaitLayout.setVisibility(View.VISIBLE);
		mDefaultPageView.setVisibility(View.GONE);
		mLoadWaitView.setVisibility(View.VISIBLE);
		// With no tip set, the text view keeps whatever it last showed.
		if (!TextUtils.isEmpty(mLoadWaitTipContent)) {
			mLoadWaitText.setText(mLoadWaitTipContent);
		}
	}

	/**
	 * 加载错误页显示
	 */
	public void showLoadErrorView() {
		mLoadWaitLayout.setVisibility(View.VISIBLE);
		mLoadWaitView.setVisibility(View.GONE);
		mDefaultPageView.setVisibility(View.VISIBLE);
		// A custom error tip replaces only the message. The image stays as last set, for example
		// by setLoadErrorImageRes or an earlier show call.
		if (TextUtils.isEmpty(mLoadErrorTipContent)) {
			setErrorInfo(mLoadWaitLayout.getContext());
		} else {
			mDefaultPageView.setText(mLoadErrorTipContent);
		}
	}

	/**
	 * 设置错误页面文字、图片
	 */
	public void setErrorInfo(Context context) {
		// The choice is made as in DefaultPageView.setErrorInfo: server-error assets when the
		// network is available, network-error assets otherwise.
		if (NetworkUtils.isNetworkAvailable(context)){
			setErrorImage(R.drawable.ic_page_error);
			setErrorText(context.getString(R.string.serve_error));
		}else{
			setErrorImage(R.drawable.ic_network_error);
			setErrorText(context.getString(R.string.network_error));
		}
	}

	/**
	 * 加载为空页面显示
	 *
	 * @param isHideAction 是否隐藏动作
	 */
	public void showLoadEmptyView(CharSequence emptyContent, boolean isHideAction) {
		mLoadWaitLayout.setVisibility(View.VISIBLE);
		mLoadWaitView.setVisibility(View.GONE);
		mDefaultPageView.setVisibility(View.VISIBLE);

		// Always resets the image to ic_no_content, so a later showLoadErrorView with a custom tip
		// keeps this image. Empty content hides the message.
		setErrorImage(R.drawable.ic_no_content);
		setErrorText(emptyContent);
		mDefaultPageView.hideAction(isHideAction);
	}

	/**
	 * 隐藏动作按钮
	 */
	public void hideAction(boolean isHidden) {
		mDefaultPageView.hideAction(isHidden);
	}

	/**
	 * 页面样式
	 */
	public void setPageMode(@DefaultPageView.PageMode int pageMode) {
		mDefaultPageView.setPageMode(pageMode);
	}

	/**
	 * 设置错误页面图片
	 */
	public void setErrorImage(@DrawableRes int resId) {
		mDefaultPageView.setImage(resId);
	}

	/**
	 * 设置错误页面文本
	 */
	public void setErrorText(CharSequence errorText) {
		mDefaultPageView.setText(errorText);
	}

	/**
	 * Only the outer area is hidden. The children keep their visibility until the next show call
	 * switches them.
	 */
	public void dismissLoadWaitLayout() {
		mLoadWaitLayout.setVisibility(View.GONE);
	}
}
