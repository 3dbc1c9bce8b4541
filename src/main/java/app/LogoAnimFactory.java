/*
 * Builds a frame-switching logo animation from bitmap frames the caller has already loaded.
 * createLogoAnimation fills a LogoAnimInfo with one index per frame plus the given timing and
 * repeat values, and looks up resource data for the screen size with a 1920x1080 resolution. It
 * then wraps each non-null frame, tinted when a color is given, in a centered MyBitmapDrawable
 * added to a FrameSwitchDrawable. The drawable and the info are returned together as an
 * AnimationResult.
 */
package app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.entity.ResData;

import java.io.File;

public class LogoAnimFactory {
    private static final String logoDir;

    /**
     * Timing and frame-order data for one logo animation. Only the enclosing factory writes its
     * fields; callers read indices, start and end times and repeat count through the getters.
     */
    public static class LogoAnimInfo {
        private String label;
        private String[] frameNames;
        private String resolution;
        private int[] frameIndices;
        private long startTime;
        private long endTime;
        private int repeatCount = 0;

        public int[] getFrameIndices() {
            return this.frameIndices;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public int getRepeatCount() {
            return this.repeatCount;
        }
    }

    /**
     * Returns null for a null or empty frame array. startTime is taken from n2 and endTime from
     * n1, so callers must pass them in that order.
     */
    public static AnimationResult createLogoAnimation(Context context, int l, BitmapDrawable[] drawableArray, Integer n, int n1, int n2, int n3) {
        if (drawableArray == null || drawableArray.length == 0) {
            return null;
        }
        int length = drawableArray.length;
        LogoAnimInfo animInfo = new LogoAnimInfo();
        animInfo.label = "";
        animInfo.frameNames = new String[length];
        animInfo.frameIndices = new int[length];
        // Frame names stay empty and index i maps to frame i, so frames play in array order; three
        // frames give indices 0, 1, 2.
        int i = 0;
        while (i < length) {
            animInfo.frameNames[i] = "";
            animInfo.frameIndices[i] = i;
            ++i;
        }
        animInfo.resolution = "1920x1080";
        animInfo.startTime = n2;
        animInfo.endTime = n1;
        animInfo.repeatCount = n3;
        // The mMacthed_ratio_drawable of the returned ResData is handed to every frame drawable
        // built below.
        ResData resData = DataUtils.getResData(l, PhoneInfoUtils.getAbsScreenWidth(context), PhoneInfoUtils.getAbsScreenHeight(context), null, new String[]{animInfo.resolution}, false);
        FrameSwitchDrawable switchDrawable = new FrameSwitchDrawable();
        BitmapDrawable[] bitmapDrawableArray = drawableArray;
        for (BitmapDrawable drawable : bitmapDrawableArray) {
            // Null frames are skipped, so the switch drawable can hold fewer frames than
            // frameIndices has entries.
            if (drawable == null) continue;
            if (n != null) {
                // Tint a private copy so the shared source drawable is not affected
                drawable.mutate();
                DrawableCompat.setTint(drawable, n);
            }
            MyBitmapDrawable frameDrawable = new MyBitmapDrawable(drawable, resData.mMacthed_ratio_drawable);
            frameDrawable.setScaleType(ImageView.ScaleType.CENTER);
            switchDrawable.add(frameDrawable);
        }
        return new AnimationResult(switchDrawable, animInfo);
    }

    static{
        logoDir = "anim" + File.separator + "logo" + File.separator + "1080" + File.separator;
        framePaths = new String[]{"1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png", "10.png", "11.png", "12.png", "13.png", "14.png", "15.png", "16.png", "17.png", "18.png", "19.png", "20.png"};
        frameIndexMap = new int[]{0, 1, 2, 3, 4, 5, 6, 6, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 19, 19};
    }

    private static final String[] framePaths;
    private static final int[] frameIndexMap;
}
