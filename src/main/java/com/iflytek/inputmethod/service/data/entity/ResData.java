/*
 * Holds screen-matching and scale factors as public mutable fields that start at 0, null or 1.0,
 * and derives a rescaled copy of the ratios.
 */
package com.iflytek.inputmethod.service.data.entity;

public class ResData 
{
	public static final float DEFAULT_SCALE = 1.0f;
	public int mScreen_width = 0;
	public int mUiMode = 0;
	public String mDefault_dir = null;
	public float mDefault_ratio = DEFAULT_SCALE;
	public int mMatched_width = 0;
	public int mMatched_height = 0;
	public float mMatched_ratio_x = DEFAULT_SCALE;
	public float mMatched_ratio_y = DEFAULT_SCALE;
	public float mOffsetYScale = DEFAULT_SCALE;
	public float mMacthed_ratio_drawable = DEFAULT_SCALE;
	public String mMatched_dir = null;
	public int mSkinConfigWidth = 0;

	/**
	 * Returns a new object that carries only the scaled x, y and drawable ratios; every other
	 * field keeps its default. The drawable ratio is the mean of the new x and y ratios, so with
	 * ratios 2.0 and 1.0 scaled by 1.5 and 0.5 you get 3.0, 0.5 and 1.75.
	 */
	public ResData scale(float scaleX,float scaleY)
    {
        ResData resData = new ResData();
        resData.mMatched_ratio_x = this.mMatched_ratio_x * scaleX;
        resData.mMatched_ratio_y = this.mMatched_ratio_y * scaleY;
        resData.mMacthed_ratio_drawable = (resData.mMatched_ratio_x + resData.mMatched_ratio_y)/2;
        return resData;
    }
};
