/*
 * Describes one animation effect by type key, an animation JSON path, an image folder path and a
 * pixel size, and is immutable once built. Its Factory maps one of four type strings to a preset
 * design size. That size is shrunk to fit the screen when needed, converted with
 * DisplayUtils.convertDipOrPx, and cached per type, so later calls for the same type reuse the
 * first computed size.
 */
package com.iflytek.inputmethod.depend.lovers;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import androidx.annotation.Nullable;

import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

public final class LoversEffect {

    public static final String TYPE_CUO_YI_CUO = "effect_cuo_yi_cuo";

    public static final String TYPE_BA_ZHANG = "effect_ba_zhang";

    public static final String TYPE_FA_SHE_AI_XIN = "effect_fa_she_ai_xin";

    public static final String TYPE_XIANG_NI = "effect_xiang_ni";

    private final String mType;
    private final String mLottiePath;
    private final String mLottieImagePath;
    private final int mWidth;
    private final int mHeight;

    private LoversEffect(String type, String lottiePath, String lottieImagePath, int width, int height) {
        mType = type;
        mLottiePath = lottiePath;
        mLottieImagePath = lottieImagePath;
        mWidth = width;
        mHeight = height;
    }

    public String getType() {
        return mType;
    }

    public String getLottiePath() {
        return mLottiePath;
    }

    public String getLottieImagePath() {
        return mLottieImagePath;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public static final class Factory {

        /**
         * Sizes are keyed by effect type. They are shared by all calls and checked by value, so a
         * stored zero or negative size is recomputed.
         */
        private static final ArrayMap<String, Integer> WIDTH_CACHE = new ArrayMap<>();
        private static final ArrayMap<String, Integer> HEIGHT_CACHE = new ArrayMap<>();

        @Nullable
        public static LoversEffect create(Context context, String effectType) {
            // effectType must not be null, because a switch on a null String throws
            // NullPointerException; any unrecognised type returns null.
            switch (effectType) {
                case TYPE_CUO_YI_CUO:
                    return createCuoYiCuo(context);
                case TYPE_BA_ZHANG:
                    return createBaZhang(context);
                case TYPE_FA_SHE_AI_XIN:
                    return createFaSheAiXin(context);
                case TYPE_XIANG_NI:
                    return createXiangNi(context);
            }
            return null;
        }

        private static LoversEffect createCuoYiCuo(Context context) {
            return create(context, TYPE_CUO_YI_CUO, "lovers/effect/cuo_yi_cuo/data.json", "lovers/effect/cuo_yi_cuo/images", 226, 164);
        }

        private static LoversEffect createBaZhang(Context context) {
            return create(context, TYPE_BA_ZHANG, "lovers/effect/ba_zhang/data.json", "lovers/effect/ba_zhang/images", 252.67f, 242);
        }

        private static LoversEffect createFaSheAiXin(Context context) {
            return create(context, TYPE_FA_SHE_AI_XIN, "lovers/effect/fa_she_ai_xin/data.json", "lovers/effect/fa_she_ai_xin/images", 298, 252.67f);
        }

        private static LoversEffect createXiangNi(Context context) {
            return create(context, TYPE_XIANG_NI, "lovers/effect/xiang_ni/data.json", "lovers/effect/xiang_ni/images", 262.67f, 254.67f);
        }

        private static LoversEffect create(Context context, String type, String lottiePath, String lottieImagePath, float designWidth, float designHeight) {
            int width = WIDTH_CACHE.containsKey(type) ? WIDTH_CACHE.get(type) : 0;
            int height = HEIGHT_CACHE.containsKey(type) ? HEIGHT_CACHE.get(type) : 0;
            // Both sizes must be positive to use the cache; otherwise the scale is computed and
            // both sizes are recalculated and stored together.
            if (width <= 0 || height <= 0) {
                float s = calculateScale(context, designWidth, designHeight);
                width = DisplayUtils.convertDipOrPx(context, designWidth / s);
                height = DisplayUtils.convertDipOrPx(context, designHeight / s);

                WIDTH_CACHE.put(type, width);
                HEIGHT_CACHE.put(type, height);
            }
            return new LoversEffect(type, lottiePath, lottieImagePath, width, height);
        }

        // 设计尺寸超出屏幕时按比例缩小
        private static float calculateScale(Context context, float designWidth, float designHeight) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int screenHeight = DisplayUtils.getScreenHeight(context);
            int width = DisplayUtils.convertDipOrPx(context, designWidth);
            int height = DisplayUtils.convertDipOrPx(context, designHeight);
            // For example, if the converted design width is 900 against a screen width of 720 and
            // the height fits, sw is 1.25 and sh is at most 1, so the scale is 1.25 and both
            // design sizes are divided by 1.25 before conversion.
            float sw = width / (float) screenWidth;
            float sh = height / (float) screenHeight;
            // When both ratios are at most 1 the effect already fits, so the scale stays at 1 and
            // the effect is never enlarged.
            if (sw <= 1 && sh <= 1) {
                return 1.0f;
            }
            // Taking the larger ratio brings the most-overflowing side to fit, and dividing both
            // sides by the same factor keeps the design's aspect ratio.
            return Math.max(sw, sh);
        }
    }

}
