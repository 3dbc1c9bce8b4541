/*
 * Converts language pack metadata between JSON and the LanguageInfo and LayoutsInfo beans. parse
 * builds a fresh LanguageInfo from the language_info.json index inside an installed pack
 * directory. turnLanguageInfotoJson and getLanguageInfofromJson write and read a stored record
 * form that uses its own key set. Layouts and dictionaries travel as JSON array strings inside
 * LanguageInfo; getLayoutsfromJson and getDictsfromJson expand them into lists, and
 * turnLayoutInfotoJson with getSingleLayoutfromJson round-trip a single layout. handlerElement
 * copies key and value string pairs onto a BaseLanguageItemData.
 */
package com.iflytek.inputmethod.depend.input.language.install;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.JsonUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo.LayoutsInfo;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:安装成功之后的数据插入
 */

public class LanguageInfoParser {
    /**
     * Log tag used by parse for the version mismatch message.
     */
    private static final String TAG = "LanguageInfoParser";

    //语言汇总信息
    public static final String PKG_INDEX_NAME = "language_info.json";

    //const String 字段
    public static final String PKG_INFO_ID = "id";
    /**
     * The PKG_INFO_* keys are the ones parse reads from a pack's language_info.json. The stored
     * record written by turnLanguageInfotoJson reuses name, id, locale, version, litsize and
     * hasDict, but replaces dicts, layouts and des with the LAYOUT_TAG_* keys below.
     */
    public static final String PKG_INFO_NAME = "name";
    public static final String PKG_INFO_HASDICT = "hasDict";
    public static final String PKG_INFO_DES = "des";
    public static final String PKG_INFO_LISTSIZE = "litsize";
    public static final String PKG_INFO_SN = "locale";
    public static final String PKG_INFO_VER = "version";
    public static final String PKG_INFO_ENGINEM = "engineMode";
    public static final String PKG_INFO_DICT_DETAIL = "dicts";
    public static final String PKG_INFO_LAYOUT_DETAIL = "layouts";
    public static final String PKG_INFO_DEFLAYOUT = "defaultLayoutId";

    //布局JSON字段描述
    public static final String LAYOUT_TAG_DEFAULT = "default";
    /**
     * Keys of one layout object, shared by getLayoutsfromJson, getSingleLayoutfromJson and
     * turnLayoutInfotoJson, so a layout written by one is read back by the others.
     */
    public static final String LAYOUT_TAG_KEYBOARD = "keyboard";
    public static final String LAYOUT_TAG_METHOD = "method";
    public static final String LAYOUT_TAG_LAYOUT = "layout";
    public static final String LAYOUT_TAG_PANEL = "panel";
    public static final String LAYOUT_TAG_POPUP = "popup";
    public static final String LAYOUT_TAG_LAYOUTNAME = "layoutName";
    public static final String LAYOUT_TAG_ALIAS = "alias";
    public static final String LAYOUT_TAG_ENGINEPARMS = "engineParam";

    //LangaugeInfo的插入字段
    public static final String LAYOUT_TAG_INSTALLDIR = "installdir";
    /**
     * Keys found only in the stored record; installdir, curlay and position have no counterpart in
     * the pack index.
     */
    public static final String LAYOUT_TAG_DICTDETAIL = "dictdetail";
    public static final String LAYOUT_TAG_LAYOUTSDETAIL = "layoutdetail";
    public static final String LAYOUT_TAG_CURLAY = "curlay";
    public static final String LAYOUT_TAG_STATUS = "status";
    public static final String LAYOUT_TAG_DESCRIPTION = "description";
    public static final String LAYOUT_TAG_POSITION = "position";

    //字典相关文件夹后缀
    public static final String DICT_PATH_PREFFIX = "dict";
    public static final String LAYOUT_PATH_PREFFIX = "layout";

    /**
     * The parser keeps no state and the context is not used; only parse needs an instance.
     */
    public LanguageInfoParser(Context context) {
    }

    /**
     * 将json数据转解析成字典的List
     *
     * @param jsonText
     * @return json对应的字典List
     */
    public static List<String> getDictsfromJson(final String jsonText) {
        // Returns null for empty text, text that is not a JSON array, or any exception; an empty
        // array gives an empty list. Each element is stored in its toString form, so ["a.bin", 3]
        // becomes "a.bin" and "3".
        try {
            if (TextUtils.isEmpty(jsonText)) {
                return null;
            }
            JSONArray mDictDeatilObj = JsonUtils.getJsonArrayFromString(jsonText);
            if (mDictDeatilObj == null) {
                return null;
            }
            List<String> mDictDetail = new ArrayList<>();
            for (int i = 0; i < mDictDeatilObj.length(); i++) {
                mDictDetail.add(mDictDeatilObj.get(i).toString());
            }
            return mDictDetail;
        } catch (
                Throwable e) {

        }
        return null;
    }

    /**
     * 将json字符串解析成对应为LanguageInfo
     *
     * @param jsonText
     * @return 解析成功的LanguageInfo对应实例
     */
    public static LanguageInfo getLanguageInfofromJson(final String jsonText) {
        // Reverses turnLanguageInfotoJson using the same keys. Absent keys fall back to org.json
        // defaults, an empty string for text and 0 for numbers, so a record without status reads
        // back as 0, the UNINSTALL value. Unlike the other readers here, exceptions are not
        // swallowed and reach the caller.
        try {
            if (TextUtils.isEmpty(jsonText)) {
                return null;
            }
            JSONObject jsonObject = JsonUtils.getJsonObjectFromString(jsonText);
            if (jsonObject == null) {
                return null;
            }
            LanguageInfo info = new LanguageInfo(jsonObject.optString(PKG_INFO_NAME), jsonObject.optInt(PKG_INFO_ID), jsonObject.optString(PKG_INFO_SN), jsonObject.optString(PKG_INFO_VER), jsonObject.optString(LAYOUT_TAG_INSTALLDIR), jsonObject.optInt(PKG_INFO_LISTSIZE), jsonObject.optInt(PKG_INFO_HASDICT), jsonObject.optString(LAYOUT_TAG_DICTDETAIL), jsonObject.optString(LAYOUT_TAG_LAYOUTSDETAIL), jsonObject.optInt(LAYOUT_TAG_STATUS), jsonObject.optString(LAYOUT_TAG_DESCRIPTION), jsonObject.optInt(LAYOUT_TAG_POSITION));
            // curlay is not a constructor argument, so it is set on the built object, and only
            // then is initCurrentLayout called.
            String curlayStr = jsonObject.optString(LAYOUT_TAG_CURLAY);
            info.setCurrentLayoutDetail(curlayStr);
            info.initCurrentLayout();
            return info;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 将字符串转换成对应LayoutInfo对象的List
     *
     * @param info
     * @param layoutDeatil
     * @return 转换后的LayoutInfo数据
     */
    public static List<LayoutsInfo> getLayoutsfromJson(LanguageInfo info, final String layoutDeatil) {
        try {
            // Empty or non-array input yields an empty list, not null. Null is returned only when
            // an exception escapes the loop. For example, if an element is not an object,
            // optJSONObject gives null and the next call throws.
            List<LayoutsInfo> layoutDetail = new ArrayList<>(2);
            if (TextUtils.isEmpty(layoutDeatil)) {
                return layoutDetail;
            }
            JSONArray jsonArray = JsonUtils.getJsonArrayFromString(layoutDeatil);
            if (jsonArray == null) {
                return layoutDetail;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // LayoutsInfo is an inner class, so each entry is bound to info, and info must not
                // be null.
                LayoutsInfo singleLayoutInfo = info.new LayoutsInfo();
                JSONObject singleInfo = jsonArray.optJSONObject(i);
                String tempLayoutName = singleInfo.optString(LAYOUT_TAG_LAYOUTNAME);
                //do the check job
                if (!info.isDefaultLanguage() && !LanguageUtils.isValidLayoutInfo(tempLayoutName)) {
                    continue;
                }
                try {
                    // optBoolean returns false when the key is missing or not a boolean, so such
                    // an entry is stored as not default.
                    singleLayoutInfo.setDefault(singleInfo.optBoolean(LAYOUT_TAG_DEFAULT));
                } catch (Throwable e) {
                    singleLayoutInfo.setDefault(false);
                }
                singleLayoutInfo.setKeyboard(singleInfo.optInt(LAYOUT_TAG_KEYBOARD));
                singleLayoutInfo.setMethod(singleInfo.optInt(LAYOUT_TAG_METHOD));
                singleLayoutInfo.setLayout(singleInfo.optInt(LAYOUT_TAG_LAYOUT));
                singleLayoutInfo.setPanel(singleInfo.optInt(LAYOUT_TAG_PANEL));
                singleLayoutInfo.setPopup(singleInfo.optInt(LAYOUT_TAG_POPUP));
                singleLayoutInfo.setLayoutName(tempLayoutName);
                singleLayoutInfo.setAlias(singleInfo.optString(LAYOUT_TAG_ALIAS));
                singleLayoutInfo.setEngineParam(singleInfo.optInt(LAYOUT_TAG_ENGINEPARMS));
                layoutDetail.add(singleLayoutInfo);
            }

            return layoutDetail;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * 将字符串转换成对应LayoutInfo对象
     *
     * @param info
     * @param singleLayoutDeatil
     * @return 转换后的LayoutInfo数据
     */
    public static LayoutsInfo getSingleLayoutfromJson(LanguageInfo info, final String singleLayoutDeatil) {
        // Reads one layout object with the same keys as getLayoutsfromJson but without the
        // whitelist check. Returns null for empty or unparsable text or on any exception.
        try {
            if (TextUtils.isEmpty(singleLayoutDeatil)) {
                return null;
            }
            JSONObject jsonObject = JsonUtils.getJsonObjectFromString(singleLayoutDeatil);
            if (jsonObject == null) {
                return null;
            }
            LayoutsInfo singleLayoutInfo = info.new LayoutsInfo();
            try {
                singleLayoutInfo.setDefault(jsonObject.optBoolean(LAYOUT_TAG_DEFAULT));
            } catch (Throwable e) {
                singleLayoutInfo.setDefault(false);
            }
            singleLayoutInfo.setKeyboard(jsonObject.optInt(LAYOUT_TAG_KEYBOARD));
            singleLayoutInfo.setMethod(jsonObject.optInt(LAYOUT_TAG_METHOD));
            singleLayoutInfo.setLayout(jsonObject.optInt(LAYOUT_TAG_LAYOUT));
            singleLayoutInfo.setPanel(jsonObject.optInt(LAYOUT_TAG_PANEL));
            singleLayoutInfo.setPopup(jsonObject.optInt(LAYOUT_TAG_POPUP));
            singleLayoutInfo.setLayoutName(jsonObject.optString(LAYOUT_TAG_LAYOUTNAME));
            singleLayoutInfo.setAlias(jsonObject.optString(LAYOUT_TAG_ALIAS));
            singleLayoutInfo.setEngineParam(jsonObject.optInt(LAYOUT_TAG_ENGINEPARMS));


            return singleLayoutInfo;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * 将LanguageInfo对象转换成json数据
     *
     * @param info
     * @return 转换后的json数据
     */
    public static JSONObject turnLanguageInfotoJson(final LanguageInfo info) {
        // Writes the stored record form that getLanguageInfofromJson reads back. Any failure is
        // rethrown as an unchecked exception, so a partial object is never returned. org.json's
        // put drops a key whose value is null, and the reader then sees an empty string for it.
        JSONObject languageObject = new JSONObject();
        try {
            languageObject.put(PKG_INFO_NAME, info.getName());
            languageObject.put(PKG_INFO_ID, info.getId());
            languageObject.put(PKG_INFO_SN, info.getLocale());
            languageObject.put(PKG_INFO_VER, info.getVersion());
            languageObject.put(LAYOUT_TAG_INSTALLDIR, info.getInstallDir());
            languageObject.put(PKG_INFO_LISTSIZE, info.getLitSize());
            languageObject.put(PKG_INFO_HASDICT, info.getHasDict());
            languageObject.put(LAYOUT_TAG_DICTDETAIL, info.getDictsDetail());
            languageObject.put(LAYOUT_TAG_LAYOUTSDETAIL, info.getLayoutsDetail());
            languageObject.put(LAYOUT_TAG_CURLAY, info.getCurrentLayoutDetail());
            languageObject.put(LAYOUT_TAG_STATUS, info.getStatus());
            languageObject.put(LAYOUT_TAG_DESCRIPTION, info.getmDes());
            languageObject.put(LAYOUT_TAG_POSITION, info.getPosition());
        } catch (Throwable e) {
            throw new RuntimeException(" info hash " + info.hashCode() + " detail " + info.toString() + " err  " + e.getCause());
        }
        return languageObject;
    }

    /**
     * 将LayoutInfo对象转换成json数据
     *
     * @param singleInfo
     * @return 转换后的json数据
     */
    public static JSONObject turnLayoutInfotoJson(final LayoutsInfo singleInfo) {
        // Returns null if a put fails; getCompatibleChinseseInner and getCompatibleEnglishInner
        // put the result straight into a JSONArray.
        JSONObject singleInfoObject = new JSONObject();
        try {
            singleInfoObject.put(LAYOUT_TAG_DEFAULT, singleInfo.isDefault());
            singleInfoObject.put(LAYOUT_TAG_KEYBOARD, singleInfo.getKeyboard());
            singleInfoObject.put(LAYOUT_TAG_METHOD, singleInfo.getMethod());
            singleInfoObject.put(LAYOUT_TAG_LAYOUT, singleInfo.getLayout());
            singleInfoObject.put(LAYOUT_TAG_PANEL, singleInfo.getPanel());
            singleInfoObject.put(LAYOUT_TAG_POPUP, singleInfo.getPopup());
            singleInfoObject.put(LAYOUT_TAG_LAYOUTNAME, singleInfo.getLayoutName());
            singleInfoObject.put(LAYOUT_TAG_ENGINEPARMS, singleInfo.getEngineParam());
            singleInfoObject.put(LAYOUT_TAG_ALIAS, singleInfo.getAlias());
            singleInfoObject.put(LAYOUT_TAG_ENGINEPARMS, singleInfo.getEngineParam());
        } catch (JSONException e) {
            singleInfoObject = null;
        }
        return singleInfoObject;
    }

    public LanguageInfo parse(String dir, BaseLanguageItemData itemData, String version) {
        // dir is joined without a separator, so it must end with one: "/x/ru/" gives
        // "/x/ru/assets/language_info.json". A missing index file returns null.
        File file = new File(dir + LanguageConstant.PKG_TERMINAL_PARENT + PKG_INDEX_NAME);
        JSONObject indexJson;
        if (file.exists()) {
            indexJson = JsonUtils.getJsonObjectFromFile(file.getAbsolutePath());
        } else {
            return null;
        }
        try {
            String name = indexJson.getString(PKG_INFO_NAME);
            // A mismatch between the catalog version and the pack version is only logged, and only
            // with debug logging on; the version argument is what gets passed to the new
            // LanguageInfo.
            if (!itemData.getVersion().equals(version) && Logging.isDebugLogging()) {
                Logging.d(TAG, "language pack config err ver " + itemData.getVersion() + " packver " + version);
            }
            // The locale comes from itemData and the install dir is dir itself; the new info
            // starts as UNINSTALL with position -1. getInt and getString throw JSONException for
            // any missing index key, which is rethrown below as a RuntimeException.
            LanguageInfo languageInfo = new LanguageInfo(name, indexJson.getInt(PKG_INFO_ID), itemData.getLocale(), version, dir, indexJson.getInt(PKG_INFO_LISTSIZE), indexJson.getInt(PKG_INFO_HASDICT), indexJson.getString(PKG_INFO_DICT_DETAIL), indexJson.getString(PKG_INFO_LAYOUT_DETAIL), LanguageConstant.UNINSTALL, indexJson.getString(PKG_INFO_DES), -1);
            List<LayoutsInfo> list = languageInfo.getLayoutsList();
            if (!CollectionUtils.isEmpty(list)) {
                // Every default layout is assigned in turn, so with several defaults the last one
                // becomes current; with none, no current layout is set here.
                for (LayoutsInfo info : list) {
                    if (info.isDefault()) {
                        languageInfo.setCurrentLayout(info);
                    }
                }
            }
            return languageInfo;
        } catch (JSONException e) {
            throw new RuntimeException(" language parse err " + e.toString());
        }
    }


    //处理LanguageInfo里面的各个变量
    public static void handlerElement(BaseLanguageItemData itemData, String elementKey, String elementValue) {
        // elementKey must not be null. Unknown keys are ignored. status and id go through
        // Integer.parseInt, so a non-numeric value such as "abc" throws NumberFormatException to
        // the caller.
        if (elementKey.equals("des")) {
            itemData.setmDes(elementValue);
        } else if (elementKey.equals("downloadUrl")) {
            itemData.setmDownloadUrl(elementValue);
        } else if (elementKey.equals("locale")) {
            itemData.setmLocale(elementValue);
        } else if (elementKey.equals("name")) {
            itemData.setmName(elementValue);
        } else if (elementKey.equals("status")) {
            itemData.setStatus(Integer.parseInt(elementValue));
        } else if (elementKey.equals("version")) {
            itemData.setmVersion(elementValue);
        } else if (elementKey.equals("id")) {
            itemData.setmId(Integer.parseInt(elementValue));
        }
    }
}
