/*
 * Derives the keyboard's main colors (background, text, secondary text, pressed and candidate) and
 * pushes them to registered listeners. A layout change either copies theme color data or samples
 * the key foreground and key background; a translucent key background starts a second sampling of
 * the group background under request code 1, and the two are composited. Bitmap sampling crops
 * pixels on the calling thread, finds the dominant color on a background executor in
 * PaletteColorTask, and posts the result back through the main-looper handler into
 * onDrawableColorAcquired. Finished paths end in refreshColors, which applies the optional alpha
 * and notifies listeners.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.graphics.ColorUtils;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameDrawable;
import com.iflytek.inputmethod.input.manager.IMainColorManager;
import com.iflytek.inputmethod.service.data.module.theme.music.MainColorData;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.HashSet;
import java.util.Set;

/**
 * 键盘主色管理类
 */
public class MainColorManager implements IMainColorManager
{
    /**
     * Scratch HSL array used by isNearWhite and isColorDifferent; each conversion overwrites it.
     */
    private static final float[] hslBuffer = new float[3];
    
    // 缓存的界面切换数据
    private int lastLayoutId = -1;
    /**
     * Scroll group of the current layout, cleared by releaseViews; request code 0 results are
     * dropped while it is null.
     */
    private ScrollableGridGroup layout;
    
    private int bgColor = 0xffffffff;
    private int textColor = 0xff000000;
    private int subTextColor;
    private int pressedBgColor;
    private int candidateColor = 0xFF479AF8;
    /**
     * Background before alpha is applied; refreshColors saves it here so setCurrentAlpha can apply
     * a new alpha without resampling.
     */
    private int baseBgColor;
    
    // 透明度设置
    private int currentAlpha;
    private boolean alphaEnabled;
    /**
     * Translucent key-background color kept between the two sampling passes; the request code 1
     * pass draws it over the group background.
     */
    private int rawBgColor;
    /**
     * Pressed color before alpha is applied, saved by refreshColors for the same reason as
     * baseBgColor.
     */
    private int basePressedColor;
    /**
     * Main-looper handler, created lazily by PaletteColorTask just before its first post;
     * postColorCallback needs it set.
     */
    Handler handler;
    /**
     * Created on first registration; being a set, adding the same listener twice still notifies it
     * once.
     */
    private Set<MainColorChangeListener> colorListeners;
    
    @Override
    public void onGetLayoutFinished( ScrollableGridGroup scrollView, LayoutArea layoutArea )
    {
        layout = scrollView;
        if( null == layout )
        {
            return;
        }
        
        // A missing layout area counts as id 0; the initial -1 lets a first call with id 0 still
        // compute colors.
        int newLayoutId = ( null == layoutArea ) ? 0 : layoutArea.getLayoutId();
        if( newLayoutId == lastLayoutId )
        {
            return;
        }
        
        // Theme color data takes precedence over sampling; its pressed color also becomes the
        // candidate color, and no colors are derived.
        if( null != layoutArea && null != layoutArea.getColorData() )
        {
            MainColorData colorData = layoutArea.getColorData();
            bgColor = colorData.getBackgroundColor();
            textColor = colorData.getTextMainColor();
            subTextColor = colorData.getTextSubColor();
            pressedBgColor = colorData.getPressedColor();
            candidateColor = pressedBgColor;
            refreshColors();
        }
        else
        {
            // Sampling may finish later, so this refresh publishes the current colors now and the
            // sampled result triggers another refresh when it arrives.
            applyLayoutColors( layout );
            refreshColors();
        }
        // The id is recorded even while sampling is pending, so the same layout is not sampled
        // again.
        lastLayoutId = newLayoutId;
    }
    
    @Override
    public void releaseViews()
    {
        layout = null;
    }

    @Override
    public int getBgColor()
    {
        return bgColor;
    }
    
    @Override
    public int getTextColor()
    {
        return textColor;
    }
    
    @Override
    public int getPressedBgColor()
    {
        return pressedBgColor;
    }
    
    @Override
    public int getSubTextColor()
    {
        return subTextColor;
    }
    
    @Override
    public int getCandidateColor()
    {
        return candidateColor;
    }
    
    @Override
    public int getCurrentAlpha()
    {
        return currentAlpha;
    }
    
    /**
     * Samples the current grid: text and candidate colors come from the key foreground's normal
     * and focused states, the background from the middle half of the background bitmap (25% to 75%
     * of its height) or from a flat color. Background results go through onDrawableColorAcquired
     * with request code 0.
     */
    private void applyLayoutColors( ScrollableGridGroup scrollView )
    {
        if( scrollView == null )
        {
            return;
        }

        CandidateGridView gridView = scrollView.getCurrentGrid();
        if( null != gridView )
        {
            boolean isSucceed = false;
            GridInfo gridInfo = gridView.getGridInfo();
            // 按键前景存在时直接取其颜色
            if( gridInfo instanceof ImeKeyElement )
            {
                ImeKeyElement keyElement = ( ImeKeyElement )gridInfo;
                MultiColorTextDrawable multiColorTextDrawable = keyElement.getKeyForeground();
                if( null != multiColorTextDrawable )
                {
                    textColor = multiColorTextDrawable.getColor( KeyState.NORMAL_SET );
                    candidateColor = multiColorTextDrawable.getColor( KeyState.FOCUSED_SET );
                    isSucceed = true;
                }
            }
            // Without a key foreground the whole sampling is abandoned and white background with
            // black text is used.
            if( !isSucceed )
            {
                setBaseColors( 0xFFFFFFFF , 0xFF000000 );
                return;
            }
            
            // 获取键盘背景
            AbsDrawable bgDrawable = gridView.getBackgroundDrawable();
            if( null != bgDrawable )
            {
                Bitmap drawableBitmap = bgDrawable.getBitmap();
                if( drawableBitmap != null )
                {
                    extractBitmapColor( drawableBitmap, 0f, 0.25f, 1f, 0.5f, this, 0 );
                }
                else
                {
                    if( bgDrawable instanceof SingleColorDrawable )
                    {
                        onDrawableColorAcquired( ( ( SingleColorDrawable )bgDrawable ).getColor(), 0 );
                    }
                    else
                    {
                        // Color 0 is fully transparent, so it takes the translucent path and the
                        // group background decides the result.
                        onDrawableColorAcquired( 0, 0 );
                    }
                }
            }
            else
            {
                onDrawableColorAcquired( 0, 0 );
            }
        }
        else
        {
            setBaseColors( 0xffffffff, 0xff000000 );
        }
    }
    
    /**
     * Request code 0 carries the key background color, request code 1 the group background color;
     * other codes are ignored.
     */
    @Override
    public void onDrawableColorAcquired( int color, int requestCode )
    {
        if( 0 == requestCode )
        {
            // 判断色值是否不透明
            boolean isOpaque = Color.alpha( color ) > 250;
            if( null == layout )
            {
                return;
            }
            
            CandidateGridView grid = layout.getCurrentGrid();
            if( null == grid )
            {
                setBaseColors( 0xffffffff, 0xff000000 );
                return;
            }
            
            // 色值不透明时，再结合键盘自身背景透明度判断
            if( isOpaque )
            {
                // An opaque sample is still treated as translucent when the grid draws its
                // background at alpha 250 or below; the RGB is kept and the grid's alpha replaces
                // it, e.g. white with alpha 128 becomes 0x80FFFFFF.
                int backOpacity = grid.getBackgroundAlpha();
                if( backOpacity <= 250 )
                {
                    color = Color.argb( backOpacity, Color.red( color ), Color.green( color ), Color.blue( color ) );
                    isOpaque = false;
                }
            }
            
            // 该色值并非最终的bgColor，需要合上主背景的色值
            if( !isOpaque )
            {
                // Kept for the request code 1 pass, which composites it over the group background.
                rawBgColor =  color;
                ScrollableGridGroup scrollView = layout;
                if( null != scrollView && null != scrollView.getBackground() )
                {
                    AbsDrawable drawable = scrollView.getBackground();
                    Bitmap drawableBitmap = drawable.getBitmap();
                    if( drawableBitmap != null )
                    {
                        // Samples the top band of the group background whose height matches the
                        // grid's share of the group, defaulting to 16% when either height is zero.
                        extractBitmapColor( drawableBitmap, 0f, 0f, 1f, (scrollView.getHeight() > 0 && grid.getHeight() > 0) ? ((float) grid.getHeight()) / scrollView.getHeight() : 0.16f, this, 1 );
                    }
                    else if( drawable instanceof SingleColorDrawable )
                    {
                        onDrawableColorAcquired( ( ( SingleColorDrawable )drawable ).getColor(), 1 );
                    }
                    else if( drawable instanceof DynamicFrameDrawable )
                    {
                        DynamicFrameDrawable df = ( DynamicFrameDrawable ) drawable;
                        // Frame drawables deliver their bitmap through a listener, which samples
                        // the same band or falls back to defaults.
                        AbsDrawable.OnBitmapLoadedListener onBitmapLoadedListener = new ColorBitmapListener(this, scrollView, grid);
                        df.getBitmap( onBitmapLoadedListener );
                    }
                    else
                    {
                        setBaseColors( 0xffffffff, 0xff000000 );
                    }
                }
                else
                {
                    // With no group background, compositing over transparent 0 leaves the key
                    // color itself as the background.
                    onDrawableColorAcquired( 0, 1 );
                }
            }
            else
            {
                bgColor = color;

                // Secondary text and pressed colors are derived from this background and the
                // current text color.
                computeDerivedColors();
                refreshColors();
            }
        }
        else if( 1 == requestCode )
        {
            // A 1x1 bitmap lets Canvas blend the colors: group color first, key color on top with
            // normal source-over blending, e.g. white under 0x80000000 gives about 0xFF7F7F7F.
            Bitmap bitmap = Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 );
            Canvas canvas = new Canvas( bitmap );
            canvas.drawColor( color );
            
            // 叠加键盘背景色
            canvas.drawColor( rawBgColor );
            bgColor = bitmap.getPixel( 0, 0 );
            computeDerivedColors();
            refreshColors();
        }
    }

    /**
     * Resets background and text, derives secondary and pressed colors, and publishes; the
     * fallback whenever sampling cannot proceed. The candidate color is left as it was.
     */
    final void setBaseColors( int bgColor, int textColor )
    {
        this.bgColor = bgColor;
        this.textColor = textColor;
        computeDerivedColors();
        refreshColors();
    }

    /**
     * Records the colors before alpha as the new base, applies currentAlpha to background and
     * pressed colors when enabled, and notifies every listener with one snapshot; text, secondary
     * text and candidate colors never get the alpha.
     */
    private void refreshColors()
    {
        baseBgColor = bgColor;
        basePressedColor = pressedBgColor;
        
        if( alphaEnabled )
        {
            bgColor = Color.argb( currentAlpha, Color.red( baseBgColor ), Color.green( baseBgColor ), Color.blue( baseBgColor ) );
            pressedBgColor = Color.argb( currentAlpha, Color.red( basePressedColor ), Color.green( basePressedColor ), Color.blue( basePressedColor ) );
        }
        else
        {
            bgColor = baseBgColor;
            pressedBgColor = basePressedColor;
        }
        
        if( null != colorListeners )
        {
        	MainColors mainColors = new MainColors(bgColor, textColor, subTextColor, pressedBgColor, candidateColor);
        	for( MainColorChangeListener colorChangeListener: colorListeners )
        	{
        		colorChangeListener.onThemeMainColorChanged(mainColors);
        	}
        }
    }
    
    /**
     * Secondary text is 60% background and 40% text, pressed is 87.5% background; white on black
     * text gives 0xFF999999 and 0xFFDFDFDF.
     */
    private void computeDerivedColors()
    {
        subTextColor = blendColors( bgColor, textColor, 0.6f );
        pressedBgColor = blendColors( bgColor, textColor, 0.875f );
    }
    
    /**
     * Crops a rectangle given as fractions of the bitmap size and hands its pixels to
     * PaletteColorTask on the async executor; the result comes back to callback with the same
     * request code through postColorCallback. Width and height are floored at 1 pixel, so a tiny
     * fraction still samples one pixel.
     */
    final void extractBitmapColor( Bitmap bitmap , float xPercent , float yPercent , float widthPercent , float heightPercent
    		, ColorAcquiredCallback callback , int requestCode )
    {
        if( null == callback )
        {
            return;
        }
        
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        int width = (int)(bmWidth * widthPercent);
        int height = (int)(bmHeight * heightPercent);
        if( height <= 0 )
        {
            height = 1;
        }
        if( width <= 0 )
        {
            width = 1;
        }
        
        int[] pixels = new int[width * height];
        // The stride equals the crop width, so rows pack tightly into the array; getPixels
        // requires the rectangle to lie inside the bitmap.
        bitmap.getPixels( pixels, 0, width, (int)(bmWidth * xPercent), (int)(bmHeight * yPercent)
                , width, height);
        if( pixels.length == 0 )
        {
            return;
        }
        if( pixels.length == 1 )
        {
            callback.onDrawableColorAcquired( pixels[ 0 ], requestCode );
        }

        AsyncExecutor.execute( new PaletteColorTask(this, pixels, width, height, requestCode, callback) );
    }
    
    /**
     * Posts the result to the main-looper handler, which PaletteColorTask creates before calling
     * this.
     */
    void postColorCallback( final ColorAcquiredCallback callback, final int colorValue, final int requestCode )
    {
        handler.post(new ColorCallbackTask(this, callback, colorValue, requestCode));
    }
    
    /**
     * True when HSL lightness is at least 0.97, e.g. 0xFFFAFAFA at about 0.98.
     */
    boolean isNearWhite( int color )
    {
        ColorUtils.colorToHSL( color, hslBuffer );
        return hslBuffer[2] >= 0.97F;
    }
    
    /**
     * Compares only HSL lightness: colors differ when lightness is 0.3 or more apart, so white
     * (1.0) and 0xFF808080 (about 0.5) differ, while white and 0xFFE0E0E0 (about 0.88) do not.
     */
    final boolean isColorDifferent( int color1, int color2 )
    {
        if( color1 == color2 )
        {
            return false;
        }
        ColorUtils.colorToHSL( color1, hslBuffer );
        float diff = hslBuffer[2];
        ColorUtils.colorToHSL( color2, hslBuffer );
        return Math.abs( diff - hslBuffer[2] ) >= 0.3F;
    }
    
    // 以step为粒度统计ARGB各分量区间的出现次数，取出现最多的区间起点写入result
    final void findDominantColor( int[] pixels, int a, int r, int g, int b, int max, int step, int[] result )
    {
        // Each call searches a cube of side max starting at (a, r, g, b) with buckets of width
        // step; a pixel counts only if every channel lies in [start, start + max), unless max is
        // 255.
        boolean if_truecolor = max == 255;
        // The array has (max / step)^4 cells, e.g. 16^4 = 65536 for the 256/16 pass.
        int[][][][] truecolor = new int[max / step][max / step][max / step][max / step];
        int val_a = 0, val_r = 0, val_g = 0, val_b = 0;
        for( int color : pixels )
        {
            val_a = Color.alpha( color ) - a;
            val_r = Color.red( color ) - r;
            val_g = Color.green( color ) - g;
            val_b = Color.blue( color ) - b;
            if( if_truecolor || ( val_a >= 0 && val_a < max
                    && val_r >= 0 && val_r < max
                    && val_g >= 0 && val_g < max
                    && val_b >= 0 && val_b < max ) )
            {
                truecolor[val_a / step][val_r / step][val_g / step][val_b / step]++;
            }
        }
        // Strict greater-than keeps the first bucket in a, r, g, b order on ties; if no pixel
        // counts, result keeps its incoming values, so zeroed arrays end up at the cube start.
        int maxtimes = 0;
        for( int ia = 0; ia < max / step; ia++ )
        {
            for( int ir = 0; ir < max / step; ir++ )
            {
                for( int ig = 0; ig < max / step; ig++ )
                {
                    for( int ib = 0; ib < max / step; ib++ )
                    {
                        if( truecolor[ia][ir][ig][ib] > maxtimes )
                        {
                            maxtimes = truecolor[ia][ir][ig][ib];
                            result[0] = ia;
                            result[1] = ir;
                            result[2] = ig;
                            result[3] = ib;
                        }
                    }
                }
            }
        }
        // Bucket indices become channel starts, e.g. bucket 12 at step 16 from start 0 gives 192.
        result[0] = result[0] * step + a;
        result[1] = result[1] * step + r;
        result[2] = result[2] * step + g;
        result[3] = result[3] * step + b;
    }
    
    /**
     * Per-channel mix where ratio weights color1 and 1 - ratio weights color2, truncated toward
     * zero; ratios outside (0, 1) return one input unchanged.
     */
    public static int blendColors( int color1, int color2, float ratio )
    {
        if( ratio <= 0.0f )
        {
            return color1;
        }
        else if( ratio >= 1.0f )
        {
            return color2;
        }
        
        float r1 = 1.0f - ratio;
        float a = Color.alpha( color1 ) * ratio + Color.alpha( color2 ) * r1;
        float r = Color.red( color1 ) * ratio + Color.red( color2 ) * r1;
        float g = Color.green( color1 ) * ratio + Color.green( color2 ) * r1;
        float b = Color.blue( color1 ) * ratio + Color.blue( color2 ) * r1;
        return Color.argb( (int)a, (int)r, (int)g, (int)b );
    }

    /**
     * Applies the alpha to the base colors saved by the last refreshColors without resampling,
     * then notifies listeners; before any refresh the bases are 0.
     */
    @Override
    public void setCurrentAlpha( int alpha, boolean enabled )
    {
        alphaEnabled = enabled;
        currentAlpha = alpha;

        if( alphaEnabled )
        {
            bgColor = Color.argb( currentAlpha, Color.red( baseBgColor ), Color.green( baseBgColor ), Color.blue( baseBgColor ) );
            pressedBgColor = Color.argb( currentAlpha, Color.red( basePressedColor ), Color.green( basePressedColor ), Color.blue( basePressedColor ) );
        }
        else
        {
            bgColor = baseBgColor;
            pressedBgColor = basePressedColor;
        }

        if( null != colorListeners )
        {
            MainColors mainColors = new MainColors( bgColor, textColor, subTextColor, pressedBgColor, candidateColor );
            for( MainColorChangeListener colorChangeListener : colorListeners )
            {
                colorChangeListener.onThemeMainColorChanged( mainColors );
            }
        }
    }

    /**
     * Null listeners are ignored; invokeOnListen sends the current colors at once to the new
     * listener only.
     */
    @Override
    public void addMainColorChangeListener( MainColorChangeListener colorChangeListener , boolean invokeOnListen )
    {
        if( null != colorChangeListener )
        {
            if( null == colorListeners )
            {
                colorListeners = new HashSet<>();
            }
            colorListeners.add( colorChangeListener );
            if( invokeOnListen )
            {
                colorChangeListener.onThemeMainColorChanged(
                        new MainColors(bgColor, textColor, subTextColor, pressedBgColor, candidateColor));
            }
        }
    }
    
    /**
     * Null or unknown listeners are ignored; the set is kept even when it becomes empty.
     */
    @Override
    public void removeMainColorChangeListener( MainColorChangeListener colorChangeListener )
    {
        if( null != colorChangeListener && null != colorListeners && colorListeners.contains( colorChangeListener ) )
        {
            colorListeners.remove( colorChangeListener );
        }
    }
}
