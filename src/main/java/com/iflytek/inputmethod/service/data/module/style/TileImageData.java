/*
 * Extends normal image loading with an optional tile mode. The drawable built by the parent is
 * cast to MyBitmapDrawable, and when a mode is set, that same mode is applied on both axes.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.graphics.Shader;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

public class TileImageData extends NormalImageData
{
	private Shader.TileMode mTileMode;

	public Shader.TileMode getTileMode() {
		return mTileMode;
	}

	public void setTileMode(Shader.TileMode tileMode) {
		mTileMode = tileMode;
	}

	@Override
	public AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath, boolean needPadding) {
		// A null result from the parent is passed through as null. Otherwise the result must be a
		// MyBitmapDrawable for this cast.
		MyBitmapDrawable drawable = (MyBitmapDrawable) super.loadDrawable(context, drawableLoader, resType, resPath, needPadding);
		if (drawable ==null){
			return null;
		}

		// With no tile mode set, the drawable keeps whatever tiling the parent gave it.
		if (mTileMode != null) {
			drawable.setTileModeXY(mTileMode, mTileMode);
		}

		return drawable;
	}
}
