/*
 * Holds the metadata of one locally stored font and carries it across Android process and
 * component boundaries as a Parcelable. Callers fill it through the no-argument constructor and
 * the setters, none of which validate input. writeToParcel serialises every field, and the Parcel
 * constructor rebuilds them by reading in exactly the order they were written. toString lists all
 * fields for logging.
 */
package com.iflytek.inputmethod.depend.input.font.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.LocalFontItemCreator;

public class LocalFontItem implements Parcelable {

    /**
     * The Parcelable contract requires a public static field with exactly this name; the framework
     * uses it to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<LocalFontItem> CREATOR = new LocalFontItemCreator();
    /**
     * ID
     */
    private String mId;
    /**
     * 名称
     */
    private String mName;
    /**
     * ttf名
     */
    private String mTtfFileName;
    /**
     * 预览图片名称
     */
    private String mPreviewName;
    /**
     * 新预览图片名称
     */
    private String mPreviewNameNew;
    /**
     * 价格
     */
    private float mPrice;
    /**
     * 老Price.
     */
    private float mOldPrice;
    /**
     * 字体源
     */
    private String mSource;
    /**
     * 是否是彩字
     */
    private boolean mIsColorFont;
    /**
     * 是否是自定义字体
     */
    private boolean mIsCustomFont;
    /**
     * 是否试用字体
     */
    private boolean mIsTryFont;
    /**
     * 字体版本
     */
    private float mVersion;
    /**
     * 字体安装时间
     */
    private long mInstallTime;
    /**
     * 字体包路径
     */
    private String mPackagePath;
    /**
     * 字体预览图
     */
    private String mPreUrl;
    /**
     * 新字体预览图
     */
    private String mPreUrlNew;

    /**
     * The getters and setters below are plain field access with no copying or checks.
     */
    public String getPreUrlNew() {
        return mPreUrlNew;
    }

    public void setPreUrlNew(String mPreUrlNew) {
        this.mPreUrlNew = mPreUrlNew;
    }

    public String getPreUrl() {
        return mPreUrl;
    }

    public void setPreUrl(String mPreUrl) {
        this.mPreUrl = mPreUrl;
    }


    /**
     * Leaves strings null, numbers zero and flags false until the setters run.
     */
    public LocalFontItem() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getTtfFileName() {
        return mTtfFileName;
    }

    public void setTtfFileName(String mTtfFileName) {
        this.mTtfFileName = mTtfFileName;
    }

    public String getPreviewName() {
        return mPreviewName;
    }

    public void setPreviewName(String previewName) {
        this.mPreviewName = previewName;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        this.mPrice = price;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public boolean isColorFont() {
        return mIsColorFont;
    }

    public void setIsColorFont(boolean isColorFont) {
        this.mIsColorFont = isColorFont;
    }

    public boolean isCustomFont() {
        return mIsCustomFont;
    }

    public void setIsCustomFont(boolean isCustomFont) {
        this.mIsCustomFont = isCustomFont;
    }


    public boolean isTryFont() {
        return mIsTryFont;
    }

    public void setIsTryFont(boolean isTryFont) {
        this.mIsTryFont = isTryFont;
    }

    public float getVersion() {
        return mVersion;
    }

    public void setVersion(float version) {
        this.mVersion = version;
    }

    public long getInstallTime() {
        return mInstallTime;
    }

    public void setInstallTime(long installTime) {
        this.mInstallTime = installTime;
    }

    public String getPackagePath() {
        return mPackagePath;
    }

    public void setPackagePath(String mPackagePath) {
        this.mPackagePath = mPackagePath;
    }

    public String getPreviewNameNew() {
        return mPreviewNameNew;
    }

    public void setPreviewNameNew(String mPreviewNameNew) {
        this.mPreviewNameNew = mPreviewNameNew;
    }

    public float getOldPrice() {
        return mOldPrice;
    }

    public void setOldPrice(float oldPrice) {
        this.mOldPrice = oldPrice;
    }

    /**
     * Reads must match writeToParcel one for one in order and type. A new field has to be inserted
     * at the same position in both methods, or every later read lands on the wrong bytes.
     */
    public LocalFontItem(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mTtfFileName = in.readString();
        mPreviewName = in.readString();
        mPreviewNameNew = in.readString();
        // Both prices are read as floats to match the writeFloat calls, so a price of 6.0
        // round-trips unchanged.
        mPrice = in.readFloat();
        mOldPrice = in.readFloat();
        mSource = in.readString();
        // Booleans travel as ints, and only 1 reads back as true; 0 or any other value gives
        // false.
        mIsColorFont = in.readInt() == 1;
        mIsCustomFont = in.readInt() == 1;
        mIsTryFont = in.readInt() == 1;
        mVersion = in.readFloat();
        mInstallTime = in.readLong();
        mPackagePath = in.readString();
        mPreUrl = in.readString();
        mPreUrlNew = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so unset string
        // fields survive the round trip.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mTtfFileName);
        dest.writeString(mPreviewName);
        dest.writeString(mPreviewNameNew);
        dest.writeFloat(mPrice);
        dest.writeFloat(mOldPrice);
        dest.writeString(mSource);
        // True is written as 1 and false as 0; for example, a color font writes 1 here and reads
        // back as true.
        dest.writeInt(mIsColorFont ? 1 : 0);
        dest.writeInt(mIsCustomFont ? 1 : 0);
        dest.writeInt(mIsTryFont ? 1 : 0);
        dest.writeFloat(mVersion);
        dest.writeLong(mInstallTime);
        dest.writeString(mPackagePath);
        dest.writeString(mPreUrl);
        dest.writeString(mPreUrlNew);
    }

    @Override
    public String toString() {
        // Most string fields are wrapped in single quotes, so a null id prints as mId='null'. The
        // two preview URLs are printed without quotes, for example mPreUrl=null.
        return "LocalFontItem{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mTtfFileName='" + mTtfFileName + '\'' +
                ", mPreviewName='" + mPreviewName + '\'' +
                ", mPreviewNameNew='" + mPreviewNameNew + '\'' +
                ", mPrice=" + mPrice +
                ", mOldPrice=" + mOldPrice +
                ", mSource='" + mSource + '\'' +
                ", mIsColorFont=" + mIsColorFont +
                ", mIsCustomFont=" + mIsCustomFont +
                ", mIsTryFont=" + mIsTryFont +
                ", mVersion=" + mVersion +
                ", mInstallTime=" + mInstallTime +
                ", mPackagePath='" + mPackagePath + '\'' +
                ", mPreUrl=" + mPreUrl +
                ", mPreUrlNew=" + mPreUrlNew +
                '}';
    }
}
