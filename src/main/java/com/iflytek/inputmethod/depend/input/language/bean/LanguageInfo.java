/*
 * Holds one language record: its identity (name, id, locale), version, install directory, run
 * status, update flags, and dictionary and layout descriptions kept as JSON strings. The @Column
 * fields map onto the languages_table row through CacheSupport. The whole record crosses process
 * boundaries as a Parcelable, written and read in one fixed field order. LanguageInfoParser turns
 * the JSON strings into cached objects: initLayoutsList and initCurrentLayout build the layouts
 * list and current layout, and the dictionary list is built on first request. The inner
 * LayoutsInfo describes one layout and reads its language id and position from the owning
 * LanguageInfo.
 */
package com.iflytek.inputmethod.depend.input.language.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.LanguageInfoCreator;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.language.ILanguageMode;
import com.iflytek.inputmethod.depend.input.language.LanguageLayoutUtils;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInfoParser;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

import java.util.List;

/**
 * 多语言数据结构
 */
@Table(name = "languages_table")
public class LanguageInfo extends CacheSupport implements Parcelable, ILanguageMode {

    /**
     * Values for mHasNewVer: 1 means a newer version is known, 0 (the default) means none.
     */
    public static final byte FLAG_CONSTANT_HAS_NEW_VER = 1;
    public static final byte FLAG_CONSTANT_NO_NEW_VER = 0;
    /**
     * Values for mResInvalidate: 1 marks the resources invalid, 0 (the default) marks them valid.
     */
    public static final byte FLAG_CONSTANT_RES_INVALIDATE = 1;
    public static final byte FLAG_CONSTANT_RES_VALIDATE = 0;
    public static final Creator<LanguageInfo> CREATOR = new LanguageInfoCreator();

    /**
     * 语言名称
     */
    @Column(name = "name")
    private String mName;

    /**
     * 语言ID
     */
    @Column(name = "lang_id")
    private int mLangId = 0;

    /**
     * 语言国际标识
     */
    @Column(name = "locale")
    private String mLocale;


    /**
     * 版本号
     */
    @Column(name = "version")
    private String mVersion;

    /**
     * 当前多语言安装路径
     */
    @Column(name = "install_dir")
    private String mInstallDir;

    /**
     * 大小
     */
    @Column(name = "litsize")
    private int mLitSize;

    /**
     * 是否有dic
     */
    @Column(name = "hasdict")
    private int mHasDict;

    /**
     *  字典信息，以json串表示。
     */
    @Column(name = "dicts")
    private String mDictsDetail;

    /**
     *  各个布局的信息，以json串表示。
     */
    @Column(name = "layouts")
    private String mlayoutsDetail;

    /**
     * 当前布局的信息，以json串表示。
     */
    @Column(name = "currentlayout")
    private String mCurrentLayoutDetail;


    /**
     * Run status, read and written through synchronized accessors and typed by
     * LanguageConstant.RunnuableType.
     */
    @Column(name = "status")
    private int mStatus = 0;


    @Column(name = "description")
    private String mDes;

    /**
     *  在线更新url
     */
    private String mUpdateUrl;

    /**
     *  在线更新版本号
     */
    private String mUpdateVersion;


    /**
     * Leaves every derived cache null, so getLayoutsList and getCurrentLayoutInfo return null
     * until initLayoutsList and initCurrentLayout run.
     */
    public LanguageInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method but not the other shifts every later read. Field initializers such as the default
     * flags run before this body, so the parcel values overwrite them. Both layout caches are then
     * rebuilt from the JSON strings just read.
     */
    public LanguageInfo(Parcel source) {
        this.mName = source.readString();
        this.mLangId = source.readInt();
        this.mLocale = source.readString();
        this.mVersion = source.readString();
        this.mInstallDir = source.readString();
        this.mLitSize = source.readInt();
        this.mHasDict = source.readInt();
        this.mDictsDetail = source.readString();
        this.mlayoutsDetail = source.readString();
        this.mCurrentLayoutDetail = source.readString();
        this.mStatus = source.readInt();
        this.mDes = source.readString();
        this.mPosition = source.readInt();
        this.mUpdateUrl = source.readString();
        this.mUpdateVersion = source.readString();
        this.mResInvalidate = source.readInt();
        this.mHasNewVer = source.readInt();
        this.mLanguageManagerResult = source.readString();
        this.mLanguageManagerCode = source.readInt();
        initLayoutsList();
        initCurrentLayout();
    }

    /**
     * Only the layouts list is parsed here. mCurrentLayoutDetail is not set, so mCurrentLayout
     * stays null until setCurrentLayout runs, or setCurrentLayoutDetail followed by
     * initCurrentLayout. custom_pos becomes mPosition.
     */
    public LanguageInfo(String mName, int mLangId, String mLocale, String mVersion, String mInstallDir, int mLitSize, int mHasDict,
                        String mDictsDetail, String mlayoutsDetail, int mStatus, String mDes, int custom_pos) {
        this.mName = mName;
        this.mLangId = mLangId;
        this.mLocale = mLocale;
        this.mVersion = mVersion;
        this.mInstallDir = mInstallDir;
        this.mLitSize = mLitSize;
        this.mHasDict = mHasDict;
        this.mDictsDetail = mDictsDetail;
        this.mlayoutsDetail = mlayoutsDetail;
        this.mStatus = mStatus;
        this.mDes = mDes;
        this.mPosition = custom_pos;
        initLayoutsList();
    }

    public void setInstallDir(String mInstallDir) {
        this.mInstallDir = mInstallDir;
    }

    public void setmLitSize(int mLitSize) {
        this.mLitSize = mLitSize;
    }

    public void setmHasDict(int mHasDict) {
        this.mHasDict = mHasDict;
    }

    public void setmDes(String mDes) {
        this.mDes = mDes;
    }

    /**
     * 多语言管理 返回结果
     */
    private String mLanguageManagerResult;
    private int mLanguageManagerCode;

    /**
     * volatile, so a write from setResInvalidate is seen by other threads without locking.
     */
    @Column(name = "resinvalidate")  //  默认有效
    private volatile int mResInvalidate = FLAG_CONSTANT_RES_VALIDATE;


    /**
     * Prints only identity, version, status, install dir, position and the current layout JSON;
     * the dictionary and layouts JSON are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(" Name= " + this.mName);
        sb.append(" Id " + mLangId);
        sb.append(" Locale=" + mLocale);
        sb.append(" Ver= " + mVersion);
        sb.append(" status " + mStatus);
        sb.append("\n Install= " + mInstallDir);
        sb.append("\n pos= " + mPosition);
        sb.append("\n curlaydetail=  " + mCurrentLayoutDetail);
        sb.append(" ] ");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads back; flag is unused. The derived
     * caches are not written: the reading side rebuilds the layouts from JSON at once and the
     * dictionary list on first request.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(mName);
        dest.writeInt(mLangId);
        dest.writeString(mLocale);
        dest.writeString(mVersion);
        dest.writeString(mInstallDir);
        dest.writeInt(mLitSize);
        dest.writeInt(mHasDict);
        dest.writeString(mDictsDetail);
        dest.writeString(mlayoutsDetail);
        dest.writeString(mCurrentLayoutDetail);
        dest.writeInt(mStatus);
        dest.writeString(mDes);
        dest.writeInt(mPosition);
        dest.writeString(mUpdateUrl);
        dest.writeString(mUpdateVersion);
        dest.writeInt(mResInvalidate);
        dest.writeInt(mHasNewVer);
        dest.writeString(mLanguageManagerResult);
        dest.writeInt(mLanguageManagerCode);
    }

    @Column(name = "position")
    private int mPosition;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int pos) {
        mPosition = pos;
    }

    /**
     * Hashes the same three fields that equals compares (name, id, locale), so equal instances
     * hash alike. For example, two records that differ only in version are equal and share a hash.
     */
    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + mLangId;
        result = 31 * result + (mLocale != null ? mLocale.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (!(obj instanceof LanguageInfo)) {
            return false;
        }

        LanguageInfo info = (LanguageInfo) obj;
        // Version, install dir, status and layouts play no part, so an updated record still
        // matches its older copy.
        return StringUtils.isEquals(this.mName, info.mName)
                && (this.mLangId == info.getId())
                && StringUtils.isEquals(this.mLocale, info.getLocale());
    }

    public String getInstallDir() {
        return mInstallDir;
    }

    /**
     * Appends LanguageConstant.PKG_TERMINAL_PARENT and "layout" to the install directory;
     * getDictDir builds its path the same way with PKG_ENGINERES_PARENT.
     */
    public String getLayoutDir() {
        return mInstallDir + LanguageConstant.PKG_TERMINAL_PARENT + "layout";
    }

    @Override
    public String getLocale() {
        return mLocale;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDictDir() {
        return mInstallDir + LanguageConstant.PKG_ENGINERES_PARENT;
    }

    /**
     * 获取对应的语言ID
     */
    @Override
    public int getId() {
        return mLangId;
    }

    /**
     * 获取对应的语言运行状态
     *
     * @return int
     */
    @Override
    @LanguageConstant.RunnuableType
    public synchronized int getStatus() {
        return mStatus;
    }

    public int getLitSize() {
        return mLitSize;
    }

    public synchronized LayoutsInfo getCurrentLayoutInfo() {
        return mCurrentLayout;
    }

    public synchronized void setStatus(@LanguageConstant.RunnuableType int status) {
        this.mStatus = status;
    }


    /**
     * 获取语言的版本
     *
     * @return String 语言版本
     */
    @Override
    public String getVersion() {
        return mVersion;
    }


    public int getHasDict() {
        return mHasDict;
    }

    /**
     * A panel of 0 is rejected with a RuntimeException. Any other panel goes to the four-argument
     * form with keyboard and popup both set to 15.
     */
    public LayoutsInfo getLayoutsInfo(int method, int panel) {
        if (panel == 0)
            throw new RuntimeException("use getLayoutsInfo(int keyboard, int method, int layout, int panel) instead.");

        return getLayoutsInfo(method, 15, 15, panel);
    }

    /**
     * Matching is done entirely by LanguageLayoutUtils.matchLayoutsInfo against this language.
     */
    public LayoutsInfo getLayoutsInfo(int method, int keyboard, int popup, int panel) {
        return LanguageLayoutUtils.matchLayoutsInfo(this, method, keyboard, popup, panel);
    }

    public synchronized List<LayoutsInfo> getLayoutsList() {
        return mLayoutsList;
    }


    /**
     * Returns null when mDictsDetail is null or empty. Otherwise the first call parses the JSON
     * and caches a non-null result, so later calls return that same list; if the parser returns
     * null, the next call parses again.
     */
    public synchronized List<String> getDictsList() {
        if (TextUtils.isEmpty(mDictsDetail))
            return null;

        if (mDictsList == null) {
            mDictsList = LanguageInfoParser.getDictsfromJson(mDictsDetail);
        }
        return mDictsList;
    }


    public String getDictsDetail() {
        return mDictsDetail;
    }

    public String getLayoutsDetail() {
        return mlayoutsDetail;
    }

    @Override
    public String getmDes() {
        return mDes;
    }

    @Override
    public boolean isDefaultLanguage() {
        return LanguageUtils.isDefaultLanguage(getId());
    }

    /**
     * True for ids 6 through 13 and 15 through 17; id 14 and all other ids give false.
     */
    public boolean isLongPressToEngine() {
        return getId() == 6
                || getId() == 7
                || getId() == 8
                || getId() == 9
                || getId() == 12
                || getId() == 13
                || getId() == 10
                || getId() == 11
                || getId() == 15
                || getId() == 16
                || getId() == 17;
    }

    /**
     * Same id set as isLongPressToEngine except 13: for id 13 this returns false while
     * isLongPressToEngine returns true.
     */
    public boolean isPrecomitText() {
        return getId() == 6
                || getId() == 7
                || getId() == 8
                || getId() == 9
                || getId() == 12
                || getId() == 15
                || getId() == 16
                || getId() == 17
                || getId() == 10
                || getId() == 11;
    }

    /**
     * Keeps mCurrentLayoutDetail and mCurrentLayout in step by storing both the JSON form and the
     * object. With debug logging on, info's getters are called before the JSON step, so info must
     * not be null; the logged sum adds the layout type to the language id.
     */
    public void setCurrentLayout(LayoutsInfo info) {
        if (Logging.isDebugLogging()) {
            int layoutType = LayoutType.getLayout(info.getMethod(),
                    info.getLayout(), info.getPanel());
            Logging.e("layout_info", "setCurrentLayout " + info.getOuter().toString() + " laytype  " + layoutType + "  layseprate " + (layoutType + info.getId()));
        }
        mCurrentLayoutDetail = LanguageInfoParser.turnLayoutInfotoJson(info).toString();
        mCurrentLayout = info;
    }

    /**
     * Rebuilds the current layout object from mCurrentLayoutDetail. Call it after
     * setCurrentLayoutDetail, which changes only the string.
     */
    public void initCurrentLayout() {
        if (Logging.isDebugLogging())
            Logging.e("layout_info", "current laydetail " + mCurrentLayoutDetail);
        mCurrentLayout = LanguageInfoParser.getSingleLayoutfromJson(this, mCurrentLayoutDetail);
    }

    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        mUpdateUrl = updateUrl;
    }

    public String getUpdateVersion() {
        return mUpdateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        mUpdateVersion = updateVersion;
    }

    /**
     * Reparses mlayoutsDetail into a new list. setLayoutsDetail stores only the string, so the
     * list reflects a new value only after this call.
     */
    public void initLayoutsList() {
        mLayoutsList = LanguageInfoParser.getLayoutsfromJson(this, mlayoutsDetail);
    }

    public void setLayoutsDetail(String layoutsDetail) {
        mlayoutsDetail = layoutsDetail;
    }

    public String getCurrentLayoutDetail() {
        return mCurrentLayoutDetail;
    }


    public void setCurrentLayoutDetail(String currentLayoutDetail) {
        this.mCurrentLayoutDetail = currentLayoutDetail;
    }

    public int getHasNewVer() {
        return mHasNewVer;
    }

    public void setHasNewVer(int hasNewVer) {
        mHasNewVer = hasNewVer;
    }

    public int getResInvalidate() {
        return mResInvalidate;
    }

    /**
     * Takes a byte, one of the FLAG_CONSTANT_RES_* values, which is widened into the int field.
     */
    public void setResInvalidate(byte resInvalidate) {
        this.mResInvalidate = resInvalidate;
    }

    /**
     * Filled on demand by getDictsList; neither persisted nor parceled.
     */
    private List<String> mDictsList;

    /**
     * Derived from mlayoutsDetail by initLayoutsList.
     */
    private List<LayoutsInfo> mLayoutsList;

    /**
     * Derived from mCurrentLayoutDetail by initCurrentLayout, or set directly by setCurrentLayout.
     */
    private LayoutsInfo mCurrentLayout;

    @Column(name = "hasnewver")
    private int mHasNewVer = FLAG_CONSTANT_NO_NEW_VER;

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getLanguageManagerResult() {
        return mLanguageManagerResult;
    }

    public void setLanguageManagerResult(String languageManagerResult) {
        this.mLanguageManagerResult = languageManagerResult;
    }

    public int getLanguageManagerCode() {
        return mLanguageManagerCode;
    }

    public void setLanguageManagerCode(int languageManagerCode) {
        this.mLanguageManagerCode = languageManagerCode;
    }

    /**
     * 描述输入选项的一个内部类
     */
    public class LayoutsInfo {
        /**
         * LayoutsInfo is a non-static inner class, so each instance holds its owning LanguageInfo,
         * which getOuter, getId, getPosition and getLayoutType read. mEngineParam comes from the
         * curDictParam constructor argument.
         */
        int mEngineParam;

        boolean mDefault;
        int mKeyboard;
        int mMethod;
        int mLayout;
        int mPanel;
        int mPopup;

        String mLayoutName;

        String mAlias;

        public void setAlias(String alias) {
            this.mAlias = alias;
        }

        public String getAlias() {
            return mAlias;
        }

        /**
         * Overloads rather than overrides equals(Object), so only calls with a LayoutsInfo
         * argument use it. It compares keyboard, method, panel, popup and layout, and ignores
         * name, alias, default flag and engine parameter. A null argument throws
         * NullPointerException.
         */
        public boolean equals(LayoutsInfo info) {
            return mKeyboard == info.mKeyboard && mMethod == info.mMethod
                    && mPanel == info.mPanel && mPopup == info.mPopup && mLayout == info.mLayout;
        }

        public boolean isDefault() {
            return mDefault;
        }

        public void setDefault(boolean mDefault) {
            this.mDefault = mDefault;
        }

        public int getKeyboard() {
            return mKeyboard;
        }

        public void setKeyboard(int mKeyboard) {
            this.mKeyboard = mKeyboard;
        }

        public int getPopup() {
            return mPopup;
        }

        public void setPopup(int mPopup) {
            this.mPopup = mPopup;
        }

        public int getMethod() {
            return mMethod;
        }

        public void setMethod(int mMethod) {
            this.mMethod = mMethod;
        }

        public int getLayout() {
            return mLayout;
        }

        /**
         * Combines the owning language's id with this layout's method, layout and panel through
         * LayoutType.getLanguageLayoutInfo.
         */
        public int getLayoutType() {
            return LayoutType.getLanguageLayoutInfo(mLangId, mMethod, mLayout, mPanel);
        }

        public void setLayout(int mLayout) {
            this.mLayout = mLayout;
        }

        public int getPanel() {
            return mPanel;
        }

        public void setPanel(int mPanel) {
            this.mPanel = mPanel;
        }

        public String getLayoutName() {
            return mLayoutName;
        }

        public void setLayoutName(String mLayoutName) {
            this.mLayoutName = mLayoutName;
        }

        public int getEngineParam() {
            return mEngineParam;
        }

        public void setEngineParam(int mCurDictParam) {
            this.mEngineParam = mCurDictParam;
        }

        public LayoutsInfo() {
        }

        public LayoutsInfo(boolean isDefault, int keyboard, int method,
                           int layout, int panel, int popup, String layoutName, int curDictParam) {
            this.mDefault = isDefault;
            this.mKeyboard = keyboard;
            this.mMethod = method;
            this.mLayout = layout;
            this.mPanel = panel;
            this.mPopup = popup;
            this.mLayoutName = layoutName;
            this.mEngineParam = curDictParam;
        }

        /**
         * Returns the owning LanguageInfo's position, not a per-layout value.
         */
        public int getPosition() {
            return mPosition;
        }

        public LanguageInfo getOuter() {
            return LanguageInfo.this;
        }

        public int getId() {
            return LanguageInfo.this.getId();
        }

    }

}
