/*
 * Handles a background bitmap that arrives later by sampling its top band for the main color. When
 * no bitmap arrives, it falls back to a white background with black text.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class ColorBitmapListener implements AbsDrawable.OnBitmapLoadedListener
{
	final MainColorManager colorManager;
	final ScrollableGridGroup layout;
	final CandidateGridView layoutData;

	ColorBitmapListener(MainColorManager manager, ScrollableGridGroup scrollView,
                               CandidateGridView grid)
	{
		colorManager = manager;
		layout = scrollView;
		layoutData = grid;
	}

	@Override
	public void onBitmapLoaded( Bitmap bitmap )
	{
		if( bitmap != null )
		{
		    float heightPercent = 0.16f;
		    // The sampled band matches the grid's share of the group height, e.g. a 300 px grid in
		    // a 1000 px group gives 0.3. 0.16 is kept when either height is still zero.
		    if (layout.getHeight() > 0 && layoutData.getHeight() > 0) {
                heightPercent = ((float) layoutData.getHeight()) / layout.getHeight();
            }

			colorManager.extractBitmapColor( bitmap , 0f, 0f, 1f,
					heightPercent,
					colorManager, 1 );
		}
		else
		{
			// 未取得位图时使用默认颜色
			colorManager.setBaseColors( 0xffffffff, 0xff000000 );
		}
	}
}
