/*
 * Builds a TileNinePatchDrawable from a bitmap and one region per axis. The bitmap comes from the
 * inherited getBitmap at the inherited ratio. The region comes from the scaled mScaleRect; when
 * that is absent, or both ends on an axis are 0, the whole bitmap span on that axis is used
 * instead. The chosen scale mode is handed straight to the drawable, which decides how the parts
 * inside and outside the region are tiled or stretched.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TileNinePatchDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

public class TileNinePatchImageData extends NinePatchImageData
{
	/**
	 * Plain int constants. setScaleMode accepts any int, and loadDrawable passes the value on
	 * without checking it.
	 */
	public class ScaleMode{
		//隐藏线外围Tile，内部Tile
		public static final int TILE_TILE = 0;
		//隐藏线内部拉伸，外围Tile
		public static final int SCALE_TILE = 1;
		//隐藏线内部Tile，外围拉伸
		public static final int TILE_SCALE = 2;
		//隐藏线外围拉伸，内部拉伸
		public static final int SCALE_SCALE = 3;
	}

	/*
	只针对隐藏线的处理。
	*/
	private int mScaleMode;

	public int getScaleMode() {
		return mScaleMode;
	}

	public void setScaleMode(int scaleMode) {
		mScaleMode = scaleMode;
	}

	@Override
	public AbsDrawable loadDrawable(Context context, IDrawableLoader drawableLoader, int resType, String resPath, boolean needPadding) {
		Bitmap bitmap = getBitmap(context, drawableLoader, needPadding, resType, resPath, mRatio);
		// A missing bitmap yields no drawable at all rather than an empty one.
		if (bitmap ==null){
			return null;
		}

		int [] hTilePatches = null;
		int [] vTilePatches = null;

		// The left/right and top/bottom edges of the scaled rect become the horizontal and
		// vertical region bounds.
		if (mScaleRect != null) {
			Rect scale = scaledScaleRect();
			hTilePatches = new int[]{scale.left, scale.right};
			vTilePatches = new int[]{scale.top, scale.bottom};
		}

		// Example: with no scale rect on a 40x20 bitmap, hTilePatches becomes {0, 40} and
		// vTilePatches becomes {0, 20}, so each axis is a single full-size region. A region whose
		// two ends are both 0 is treated the same as no region.
		if (hTilePatches == null || hTilePatches != null && hTilePatches[0] == 0 && hTilePatches[1] == 0){
			hTilePatches = new int[]{0, bitmap.getWidth()};
		}

		if (vTilePatches == null || vTilePatches != null && vTilePatches[0] == 0 && vTilePatches[1] == 0){
			vTilePatches = new int[]{0, bitmap.getHeight()};
		}

		// The chunk carries the full bitmap size along with both regions, so the drawable knows
		// what lies outside them.
		TileNinePatchDrawable.TileNinePatchChunk patchChunk = new TileNinePatchDrawable.TileNinePatchChunk(bitmap.getWidth(), bitmap.getHeight(), hTilePatches, vTilePatches);

		TileNinePatchDrawable ninePatchDrawable = new TileNinePatchDrawable(context, bitmap, patchChunk, mScaleMode);

		return ninePatchDrawable;
	}
}
