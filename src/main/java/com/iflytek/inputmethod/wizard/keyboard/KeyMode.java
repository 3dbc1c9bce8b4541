/*
 * Holds the data for one selectable card: a title, a drawable resource id, an optional description
 * and a selected flag. Both wizard pages build lists of these. On the layout page the adapter and
 * the click listener share the same instances, so the flag set on a tap is the one read at bind
 * time.
 */
package com.iflytek.inputmethod.wizard.keyboard;

public class KeyMode {
    private String mTitle;
    private int mDrawableId;
    /*按键布局描述*/
    private String mDescribe;

    private boolean mIsSelected;

    /**
     * This form leaves mDescribe null; only the mode page uses it, and that page never reads the
     * description.
     */
    public KeyMode(String title, int drawable){
        mTitle = title;
        mDrawableId = drawable;
    }

    public KeyMode(String title, int drawable, String describe) {
        mTitle = title;
        mDrawableId = drawable;
        mDescribe = describe;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        this.mDescribe = describe;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }
}
