/*
 * Holds shared constants for language packs: two parallel state sets valued -1 to 3 (the LAY_*
 * ones and the plain ones), install source codes, and the error value. It also holds the package
 * file naming pattern with its prefix and suffix, and the relative folder names used when reading
 * assets and installed packs.
 */
package com.iflytek.inputmethod.depend.input.language.constant;

import java.io.File;

public class LanguageConstant {
    public static final int LAY_ERROR = -1;// 输入法网络控件数据出错

    public static final int LAY_UNINSTALL = 0;// 未安装服务的语言
    public static final int LAY_USED_INSTALLED = 1;// 服务已安装，但是未使用
    public static final int LAY_USED_ENABLE = 2;// 服务已启用，但是操作中
    public static final int LAY_USING = 3;

    // 安装方式
    public static final int INSTALL_TYPE_SD = 0;
    public static final int INSTALL_TYPE_ASSET = 1;
    public static final int INSTALL_TYPE_NET = 2;

    public static final int ERROR = -1; //语言安装出错

    // 布局操作key
    public static final String LAYOUT_OP_KEY = "EDIT_LAY_KEY";

    // 状态
    public static final int UNINSTALL = 0;// 未安装
    public static final int USED_REMOVE = 1;// 移除选择
    public static final int USED_SELECT = 2;// 勾选选择
    public static final int USING = 3;// 使用中

    //最大允许勾选框
    public static final int MAX_SELECT_LANGUAGE_COUNT = 5;

    /**
     * Not final, so it can be reassigned at run time. LanguageUtils uses it both with find() to
     * pull out groups and with String.matches(). For "language_ru_12.zip" the groups are
     * "language_", "ru", "_", "12" and ".zip". The last group is optional, so "language_ru_12"
     * matches as well.
     */
    public static String LAN_PKG_REGULAR = "^(language_)(.{1,10})(_)(.{1,5})(.zip)?$";

    public static final String PKG_PREFIX = "language_";
    public static final String PKG_SUFFIX = ".zip";

    /**
     * Ends with File.separator so it can be appended directly; LanguageInfoParser.parse joins the
     * install dir, this and the index file name.
     */
    public static final String PKG_TERMINAL_PARENT = "assets" + File.separator;
    public static final String PKG_ENGINERES_PARENT = "res/raw" + File.separator;
    public static final String PKG_INSTALL_PREFIX = "language";

    public static final String THREAD_GROUP = "language";
    //进行安装类型批注
    public @interface InstallType{}

    //进行Runable类型批注
    public @interface RunnuableType{}

    //进行布局类型批注
    public @interface LayoutInfoType{}
}
