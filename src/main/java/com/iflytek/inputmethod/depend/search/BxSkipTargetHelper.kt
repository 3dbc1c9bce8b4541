/*
 * Routes jump requests to settings and content pages by turning an action code plus an id into a
 * launch through SettingsNavigator, SettingLauncher, CommonSettingUtils or
 * BxPrivacyModeOverActivity. A caller with raw JSON uses the four-argument skip, which parses an
 * ordered list of target pages. It launches only the first page and packs the remaining open
 * pages, the back pages and a back tag into that page's extra Bundle under the constants declared
 * here. The two-argument skip then sends action "137" to handleNewAppSkip, which maps the id and
 * its "@"-separated params to a page code and Bundle keys.
 */
package com.iflytek.inputmethod.depend.search

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.privacypolicy.BxPrivacyModeOverActivity
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingsNavigator

object BxSkipTargetHelper {

    /** 入参参数分隔符 */
    const val PARAMS_SPLIT = "@"

    /** 透传的后续打开页列表 */
    const val OPEN_LIST = "bx_skip_open_list"

    /** 透传的返回页列表 */
    const val BACK_LIST = "bx_skip_back_list"

    /** 透传的返回目标标记 */
    const val BACK_TAG = "bx_skip_back_tag"

    /**返回输入页 */
    const val BACK_TAG_ORIGIN = "0"

    /**返回首页 */
    const val BACK_TAG_HOME = "1"

    /**返回配置档案页 */
    const val BACK_TAG_CONFIG = "2"

    /**
     * 按 action 分发跳转
     */
    fun skip(context: Context?, skipData: SkipData?) {
        // A null context or null skipData makes the call a silent no-op, with nothing launched and
        // nothing reported.
        context ?: return
        skipData ?: return

        // Only action "137" is handled; any other action falls through the when and does nothing.
        when (skipData.action) {
            "137" -> handleNewAppSkip(context, skipData)
        }
    }

    /**
     * 解析 actionParams 并跳转
     */
    fun skip(context: Context?, action: String?, actionParams: String?, extra: Bundle?) {
        context ?: return
        action ?: return
        when (action) {
            "137" -> {
                val params = actionParams
                // Null or empty params end the call before parsing, so nothing is launched and
                // nothing is reported.
                if (params.isNullOrEmpty()) return

                // 跳转至第一顺位，其余透传
                val result = runCatching {
                    Gson().fromJson(params, ActionParamsJsonEntity::class.java)
                }
                if (result.isSuccess) {
                    val entity = result.getOrThrow()
                    // 获取第一顺位entity
                    val skipData = entity.openpage.orEmpty().firstOrNull()?.toSkipData()
                    if (skipData != null) {
                        // 传递其余顺位的entity
                        val bundle = Bundle()
                        // 处理其余顺位
                        if (entity.openpage.size > 1) {
                            // Example: openpage [A, B, C] launches A, and B and C are converted
                            // and stored, in that order, under OPEN_LIST in A's extra.
                            val list = entity.openpage.subList(1, entity.openpage.size).map {
                                it.toSkipData()
                            }
                            bundle.putParcelableArrayList(OPEN_LIST, ArrayList(list))
                        }
                        // 处理返回顺位
                        if (!entity.backpage.isNullOrEmpty()) {
                            // Back pages are stored under BACK_LIST only when the list is
                            // non-empty, so readers must treat a missing key as no back pages.
                            val backList = entity.backpage.map { it.toSkipData() }
                            bundle.putParcelableArrayList(BACK_LIST, ArrayList(backList))
                        }
                        // 返回目标标记 默认返回输入页 0：输入页 1：原主页
                        val backTag = entity.backtag ?: BACK_TAG_ORIGIN
                        bundle.putString(BACK_TAG, backTag)
                        // 给skipData扩展Extra
                        skipData.extra = bundle
                        skip(context, skipData)
                    }
                }
                // A parse failure skips the launch block above and is handed to CrashHelper
                // instead of being thrown to the caller.
                result.exceptionOrNull()?.let {
                    CrashHelper.throwCatchException(it)
                }
            }
        }
    }

    /**
     * 按 id 跳转到对应设置页
     */
    private fun handleNewAppSkip(context: Context, skipData: SkipData) {
        // extra may be null; branches that add keys start from a new Bundle in that case,
        // otherwise they write straight into the caller's Bundle.
        val extra = skipData.extra
        // Ids with no matching branch launch nothing. Several ids share a target code, for example
        // "01" and "01-06".
        when (skipData.id) {
            "01" -> SettingsNavigator.launch(context, extra, 101)
            "02" -> SettingsNavigator.launch(context, extra, 103)
            "03" -> SettingsNavigator.launch(context, extra, 102)
            "04" -> SettingsNavigator.launch(context, extra, 203)
            "05" -> SettingsNavigator.launch(context, extra, 204)
            "06" -> SettingsNavigator.launch(context, extra, 300)
            "001" -> skipData.params?.split(PARAMS_SPLIT)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Kotlin's split always returns at least one element, so getOrNull(0) yields
                    // the first token; "abc@x" gives ThemeId "abc", and params without "@" are
                    // used whole.
                    val bundle = extra ?: Bundle()
                    it.getOrNull(0)?.let { resId ->
                        bundle.putString("ThemeId", resId)
                        SettingLauncher.launch(context, bundle, 7424)
                    }
                }
            "002" -> skipData.params?.split(PARAMS_SPLIT)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val bundle = extra ?: Bundle()
                    it.getOrNull(0)?.let { resId ->
                        bundle.putString("ThemeId", resId)
                        SettingsNavigator.launch(context, bundle, 10306)
                    }
                }
            "003" -> skipData.params?.split(PARAMS_SPLIT)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val bundle = extra ?: Bundle()
                    it.getOrNull(0)?.let { resId ->
                        bundle.putString("FontId", resId)
                    }
                    // Unlike "001" and "002", this launch sits outside the inner let, so it
                    // happens after the optional FontId is put.
                    SettingsNavigator.launch(context, bundle, 10304)
                }
            // 参数格式：列表类型@postingId
            "004" -> skipData.params?.split(PARAMS_SPLIT)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val bundle = extra ?: Bundle()
                    bundle.putBoolean("if_expand_posting", false)
                    // Example: "3@p9" puts posting_id "p9" and launches 408, while "1@p9" and
                    // "2@p9" both launch 404. A single token such as "3" has no index 1, so
                    // nothing launches; any other list type also launches nothing.
                    it.getOrNull(1)?.let { postingId ->
                        bundle.putString("posting_id", postingId)
                        it.getOrNull(0)?.let { listType ->
                            when (listType) {
                                "1" -> SettingsNavigator.launch(
                                    context,
                                    bundle,
                                    404
                                )

                                "2" -> SettingsNavigator.launch(
                                    context,
                                    bundle,
                                    404
                                )

                                "3" -> SettingsNavigator.launch(
                                    context,
                                    bundle,
                                    408
                                )
                            }
                        }
                    }
                }
            "005" -> skipData.params?.split(PARAMS_SPLIT)
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val bundle = extra ?: Bundle()
                    it.getOrNull(0)?.let { resId ->
                        bundle.putString("topicId", resId)
                    }
                    // As with "003", the launch does not depend on a topicId having been put.
                    SettingsNavigator.launch(context, bundle, 403)
                }
            "006" -> {}
            "007" -> CommonSettingUtils.launchMmpActivity(
                context,
                skipData.params,
                false,
                true,
                -1,
                false,
                null,
                skipData.extra
            )
            "008" -> CommonSettingUtils.launchMmpActivity(
                context,
                skipData.params,
                false,
                true,
                -1,
                false,
                null,
                skipData.extra
            )
            "01-01" -> SettingsNavigator.launch(context, extra, 10209)

            "01-02" -> SettingsNavigator.launch(context, extra, 10214)
            "01-03" -> SettingLauncher.launch(context, extra, 22784)

            "01-04" -> SettingsNavigator.launch(
                context,
                (extra ?: Bundle()).apply {
                    // The Path value is the empty string.
                    putInt("Type", 2)
                    putString("Path", "")
                }, 10307
            )
            "01-05" -> SettingLauncher.launch(
                context,
                extra?.apply { putLong("ClassiflyThemeId", 7896L) }
                    ?: Bundle().apply {
                        // Both paths carry the same ClassiflyThemeId; when extra is non-null, the
                        // key is written into the caller's bundle.
                        putLong("ClassiflyThemeId", 7896L)
                    },
                8192
            )

            "01-06" -> SettingsNavigator.launch(context, extra, 101)

            "02-01" -> SettingsNavigator.launch(context, extra, 705)
            "02-02" -> SettingsNavigator.launch(context, extra, 702)
            "02-03" -> SettingsNavigator.launch(context, extra, 703)
            "02-04" -> SettingsNavigator.launch(context, extra, 700)
            "02-05" -> skipData.params?.let { params ->
                SettingsNavigator.launch(
                    context,
                    (extra ?: Bundle()).apply { putString("res_id", params) },
                    704
                )
            }
            "02-06" -> SettingsNavigator.launch(context, extra, 103)

            "03-01" -> SettingsNavigator.launch(context, extra, 10220)
            "03-02" -> SettingsNavigator.launch(context, extra, 10218)
            "03-03" -> SettingsNavigator.launch(context, extra, 10216)
            "03-04" -> SettingsNavigator.launch(context, extra, 10223)
            // 参数格式：resId@from
            "03-05", "03-05-01" -> {
                // Example: "r1@home" gives res_id "r1" and from "home". Null params still launch,
                // with res_id "" and no from key.
                val skipParams = skipData.params?.split(PARAMS_SPLIT)
                // Both sides of the elvis put the same keys; the Bundle() side runs only when
                // extra is null.
                SettingsNavigator.launch(
                    context,
                    extra?.apply { putString("res_id", skipParams?.getOrNull(0) ?: "") }
                        ?.apply {
                            skipParams?.getOrNull(1)?.let { putString("from", it) }
                        } ?: Bundle().apply {
                        putString("res_id", skipParams?.getOrNull(0) ?: "")
                        skipParams?.getOrNull(1)?.let { putString("from", it) }
                    },
                    10208
                )
            }
            "03-06" -> SettingsNavigator.launch(context, extra, 102)

            "04-01" -> SettingsNavigator.launch(context, extra, 203)
            "04-02" -> BxPrivacyModeOverActivity.launchWithSettingNavigator(
                context,
                extra,
                400,
                true,
                false,
                true
            )

            "04-03" -> BxPrivacyModeOverActivity.launchWithSettingNavigator(
                context,
                extra,
                10303,
                true,
                false,
                true
            )

            "06-01" -> BxPrivacyModeOverActivity.launchWithSettingNavigator(
                context,
                extra,
                10315,
                true,
                false,
                true
            )

            "06-02" -> SettingsNavigator.launch(context, extra, 10309)

            // 参数格式：分类主题id@分类主题名称
            "01-02-01" -> skipData.params?.split(PARAMS_SPLIT)?.takeIf { it.isNotEmpty() }?.let {
                val bundle = extra ?: Bundle()
                // A first token that is not a number gives null, so nothing is launched. The inner
                // it still refers to the split list because this lambda names its parameter
                // themeId.
                it.getOrNull(0)?.toLongOrNull()?.let {
                    themeId -> bundle.putLong("ClassiflyThemeId", themeId)
                    it.getOrNull(1)?.let { themeName ->
                        bundle.putString("ClassiflyThemeName", themeName)
                    }
                    // Launches only with a parsed ThemeId. ClassiflyThemeName is added only when a
                    // second token exists, for example "12@Sky".
                    SettingLauncher.launch(context, bundle, 8192)
                }
            }

            "02-03-01" -> SettingsNavigator.launch(context, extra, 703)
            "03-02-01" -> SettingsNavigator.launch(context, extra, 10218)
            "03-03-01" -> SettingsNavigator.launch(context, extra, 10216)
        }
    }
}
