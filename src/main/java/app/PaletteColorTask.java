/*
 * Finds the main color of a pixel region off the main thread and posts it back. Three histogram
 * passes narrow the dominant ARGB from 16-wide to 4-wide to 2-wide buckets. When that color is
 * near white, the Palette library's dominant color replaces it if their lightness is less than 0.3
 * apart. The result reaches the callback through the manager's main-looper handler with the
 * original request code.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.graphics.Palette;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.common.util.log.Logging;

class PaletteColorTask implements Runnable
{
	final MainColorManager colorManager;
	final int[] pixels;
	final int width, height, requestCode;
	final ColorAcquiredCallback callback;
	
	PaletteColorTask( MainColorManager manager, int[] pixels, int width, int height
			, int requestCode, ColorAcquiredCallback callback )
	{
		colorManager = manager;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		this.requestCode = requestCode;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		int r_pixel[] = new int[4];
		colorManager.findDominantColor( pixels, 0, 0, 0, 0,
				256, 16, r_pixel );
		int base1[] = new int[4];
		// Each pass searches only inside the winning cube of the previous one, e.g. red 200 falls
		// in 192..207, then 200..203, then 200..201, giving 200.
		colorManager.findDominantColor( pixels, r_pixel[0], r_pixel[1],
				r_pixel[2], r_pixel[3], 16, 4, base1 );
		int base2[] = new int[4];
		colorManager.findDominantColor( pixels, base1[0], base1[1], base1[2],
				base1[3], 4, 2, base2 );
		int traditionColor = Color.argb( base2[0], base2[1], base2[2],
				base2[3] );

		int paletteColor = traditionColor;
		int targetColor = traditionColor;
		// The handler must exist before postColorCallback at the end of this method.
		if( null == colorManager.handler )
		{
		    colorManager.handler = new Handler( Looper.getMainLooper() );
		}
		
		// 自然取主色的方式得到的是白色 或 -1 时，尝试进一步精细划分提取最主要的颜色
		if( colorManager.isNearWhite( traditionColor ) )
		{
			try
			{
				Bitmap paletteBitmap = Bitmap.createBitmap( pixels, 0, width, width, height , Bitmap.Config.ARGB_8888 );
				Palette palette = Palette.from(paletteBitmap).generate();
				paletteBitmap.recycle();
				// The histogram color is passed as the fallback when Palette finds no dominant
				// swatch.
				paletteColor = palette.getDominantColor( traditionColor );
				// 精细提取的主色与自然提取的差异不大时，采用精细提取的主色
				if( !colorManager.isColorDifferent( traditionColor, paletteColor ) )
				{
					targetColor = paletteColor;
				}
			}
			catch( Throwable th )
			{
				// Any failure keeps the histogram color as the result.
				if( Logging.isDebugLogging() )
				{
					ErrorLogger.log( th );
				}
			}
		}
		
		if( Logging.isDebugLogging() )
		{
			Logging.i( "MainColorManager", "getMainColor | requestCode: " + requestCode
					+ ", traditionColor: " + ColorUtils.color2String(traditionColor)
					+ ", isNearWhite: " + colorManager.isNearWhite( traditionColor )
					+ ", paletteColor: " + ColorUtils.color2String(paletteColor)
					+ ", isSoMuchDifferent: " + colorManager.isColorDifferent( traditionColor, paletteColor )
					+ ", targetColor: " + ColorUtils.color2String(targetColor)
					);
		}
		
		colorManager.postColorCallback( callback, targetColor, requestCode );
	}
}
