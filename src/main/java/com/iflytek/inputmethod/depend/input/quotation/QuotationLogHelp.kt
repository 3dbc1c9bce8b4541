/*
 * Builds user-action log records for the quotation feature and hands each one to
 * LogAgent.collectOpLog. Every public function in the companion object starts a fresh MapUtils
 * map, appends an "opcode" entry from one of the private FT980xx constants plus a few event
 * fields, and sends the finished map right away. No state is kept between calls, so the functions
 * can be called in any order. Several functions log nothing when a required id is null.
 * collectQuotationPanelExposure also packs the exposed collections and groups into one
 * comma-separated string.
 */
package com.iflytek.inputmethod.depend.input.quotation

import app.ErrorLogger
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup

/**
 *
 * 名句日志上传统一类
 */
class QuotationLogHelp {
    /**
     * All members live in the companion object, so Kotlin callers use QuotationLogHelp.name
     * directly; from Java, only diyToolbarSuccessLog is reachable as a true static, and the others
     * go through Companion.
     */
    companion object {

        /**
         * Opcode values stay private; each string equals its constant's name and is written under
         * the "opcode" key.
         */
        private const val FT98001 = "FT98001"           //热区名句悬浮窗曝光
        private const val FT98002 = "FT98002"           //热区名句主题描述上屏
        private const val FT98004 = "FT98004"           //热区名句自编名句分组上屏
        private const val FT98005 = "FT98005"           //热区名句点击自编名句新增按钮

        private const val FT98010 = "FT98010"           //热区点击名句菜单面板

        private const val FT98011 = "FT98011"           //点击名句Tab切换
        private const val FT98012 = "FT98012"           //点击名句操作面板切换  (预览切换，随机切换)
        private const val FT98013 = "FT98013"           //名句Fragment切换

        private const val FT98014 = "FT98014"           //首页点击我的名句
        private const val FT98015 = "FT98015"           //点击Banner
        private const val FT98016 = "FT98016"           //首页名句Tab切换
        private const val FT98017 = "FT98017"           //首页名句Tab内容上屏

        private const val FT98019 = "FT98019"           //名句列表点击查看名句分组详情页
        private const val FT98020 = "FT98020"           //名句详情页上屏
        private const val FT98021 = "FT98021"           //名句下载触发
        private const val FT98022 = "FT98022"           //名句下载失败
        private const val FT98023 = "FT98023"           //名句点赞成功

        private const val FT98024 = "FT98024"           //名句详情页分组Tab切换

        private const val FT98027 = "FT98027"           //名句详情页展示首次使用引导
        private const val FT98028 = "FT98028"           //点击引导页"我知道了"
        private const val FT98029 = "FT98029"           //点击添加完成之后手动切换成名句

        private const val FT98030 = "FT98030"           //名句空态页上屏
        private const val FT98031 = "FT98031"           //名句空白页点击新建名句
        private const val FT98032 = "FT98032"           //编辑名句弹窗上屏
        private const val FT98033 = "FT98033"           //编辑名句保存并继续创建
        private const val FT98034 = "FT98034"           //首页名句Tab管理按钮点击
        private const val FT98035 = "FT98035"           // 编辑名句排序

        private const val FT98036 = "FT98036"           //编辑名句分组弹窗
        private const val FT98037 = "FT98037"           //云同步按钮点击触发
        private const val FT98038 = "FT98038"           //云同步按钮成功请求

        private const val FT98039 = "FT98039"           //名句Tab搜索icon点击
        private const val FT98040 = "FT98040"           //名句搜索页上屏

        const val PAGE_TYPE_SHOP = "page_quotation_shop"
        const val PAGE_TYPE_SEARCH="page_quotation_search"
        const val PAGE_TYPE_DETAIL = "page_quotation_detail"
        const val FROM_SHOP = "1"               //名句商店
        const val FROM_PERSON_CENTER = "2"      //个人中心
        const val FROM_KEY_BOARD = "3"          //键盘上屏

        const val BUILD_TYPE_SELF = "1"         //自建
        const val BUILD_TYPE_OTHER = "2"        //非自建
        const val BUILD_TYPE_BOTH = "3"         //自建+非自建
        private const val BUILD_TYPE_SELF_INT = 1 //自建

        /**
         * Several public values are shared: the change-mode and preview-mode codes are both 1, and
         * below, sort and cover are both "1" while name and delete are both "2". A logged value
         * only has meaning together with the opcode that carries it.
         */
        const val CLICK_CHANGE_QUOTATION_OPERATE_MODE = 1          //切换名言操作模式
        const val CLICK_QUOTATION_OPERATE_MODE_PREVIEW = 1         //点击切换名言操作模式：预览切换模式
        const val CLICK_QUOTATION_OPERATE_MODE_RANDOM = 2          //点击切换名言操作模式：随机切换模式
        const val CLICK_QUOTATION_STORE = 3                        //名言市场

        const val CLICK_QUOTATION_EDIT = 2                         //点击名言编辑

        const val EDIT_COLLECT_SORT = "1" //排序
        const val EDIT_COLLECT_NAME = "2"  //名称
        const val EDIT_COLLECT_COVER = "1" //封面
        const val EDIT_COLLECT_DESCRIPTION = "3" //描述
        const val EDIT_COLLECT_DELETE = "2" //删除

        /**
         * 键盘名句面板曝光
         */
        fun collectQuotationPanelExposure(contentType: Int, buildType: String, quotationClass: Map<QuotationCollection, Int>) {
            // Fields are appended in order: opcode, then the optional d_type and d_type2, then the
            // packed item list if there is one.
            val map = MapUtils.create()
            map.append("opcode", FT98001)
            // A contentType of 0 means "not given", and d_type is left out.
            if (contentType != 0) {
                map.append("d_type", contentType.toString())    //界面：名句热区、共用键盘
            }
            // An empty buildType leaves out d_type2 instead of logging an empty string.
            if (buildType.isNotEmpty()) {
                map.append("d_type2", buildType)     //名句分类：自建、非自建、全部
            }

            // With no collections, the record carries only opcode and the optional type fields.
            if (quotationClass.isEmpty()) {
                LogAgent.collectOpLog(map.map())
                return
            }

            val itemIds = StringBuilder()
            // Only collections whose type is 3 are recorded. return@forEach ends just the current
            // lambda call, so it skips that entry and moves on to the next.
            quotationClass.entries.forEach {
                if (it.key.type != 3) {
                    return@forEach
                }
                // The collection's label falls back from cId to id to name, using the first one
                // that is neither null nor empty.
                val quotationId = when {
                    !it.key.cId.isNullOrEmpty() -> {
                        it.key.cId
                    }
                    !it.key.id.isNullOrEmpty() -> {
                        it.key.id
                    }
                    else -> {
                        it.key.name
                    }
                }

                // The map value is the highest group index to record. For example, with three
                // groups and value 1, this appends "q_g0,q_g1,", and value 0 still records the
                // first group.
                val group = it.key.groupList
                // A null or empty group list, or a negative value, takes the else branch and
                // writes the label with an empty group part, such as "q_,".
                if (group?.isNotEmpty() == true && it.value >= 0) {//有可能是0
                    // 只记录下标不超过该值的分组
                    group.forEachIndexed { index, quotationCollection ->
                        if (index > it.value) {
                            // This skips just the current index. The loop still visits every later
                            // group, but none of them gets past this check.
                            return@forEachIndexed
                        }
                        // Each group label also falls back from cId to id to name, and every pair
                        // ends with a comma.
                        itemIds.append(quotationId)
                                .append("_")
                                .append(when {
                                    !quotationCollection.cId.isNullOrEmpty() -> quotationCollection.cId
                                    !quotationCollection.id.isNullOrEmpty() -> quotationCollection.id
                                    else -> quotationCollection.name
                                })
                                .append(",")
                    }
                } else {
                    // Appending "" adds nothing, so this produces "label_," and keeps the same
                    // label_group layout.
                    itemIds.append(quotationId).append("_").append("").append(",")
                }
            }

            // The builder is empty when no entry had type 3, and then the i_yuluid_class3 key is
            // not added at all.
            if (itemIds.isNotEmpty()) {
                // This drops the trailing comma, for example "q_g0,q_g1," becomes "q_g0,q_g1".
                // Inside this branch the builder is non-empty, and the catch only prints the trace
                // when debug logging is on.
                try {
                    itemIds.deleteCharAt(itemIds.lastIndex)
                } catch (e: StringIndexOutOfBoundsException){
                    if (Logging.isDebugLogging()) {
                        ErrorLogger.printStackTrace(e)
                    }
                }

                map.append("i_yuluid_class3", itemIds.toString())
            }

            LogAgent.collectOpLog(map.map())
        }

        /**
         * 名句面板点击操作节点
         */
        fun collectQuotationClickMenuPanel() {
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98010).map())
        }

        /**
         * 上屏名句
         */
        fun collectQuotationUpScreenContent(quotation: QuotationCollection, group: QuotationGroup) {
            // The category and the two labels are chosen together; type 1 is recorded as "1", and
            // every other type as "2".
            val type: String   //名句分类
            val id: String
            val groupN: String //主题分类
            if (quotation.type == 1) {
                type = "1"
                // For type 1, if cId is null or empty then id must be non-null, or the !! throws a
                // NullPointerException. The same holds for the group's cId and id below.
                id = if (!quotation.cId.isNullOrEmpty()) {
                    quotation.cId!!
                } else {
                    quotation.id!!
                }
                groupN = if (!group.cId.isNullOrEmpty()) {
                    group.cId!!
                } else {
                    group.id!!
                }
            } else {
                type = "2"
                // For other types, the name is the fallback, so no !! is needed once cId is
                // missing.
                id = if (!quotation.cId.isNullOrEmpty()) {
                    quotation.cId!!
                } else {
                    quotation.name
                }
                groupN = group.name
            }

            val map = MapUtils.create()
                    .append("opcode", FT98002)
                    .append("d_type2", type)
            // Only records with type "2" carry the item field, written as "<quotation>_<group>",
            // for example "abc_Morning". Type "1" records log just opcode and d_type2.
            if (type != "1") {
                map.append("i_yuluid_class3", "$id" + "_" + groupN)
            }
            LogAgent.collectOpLog(map.map())
        }

        /**
         * 上屏自编名句
         */
        fun collectSelfBuiltQuotation(quotations: List<QuotationCollection>, index: Int) {
            // An index outside 0 until size is ignored, so a stale position cannot throw.
            if (index >= quotations.size || index <= -1) {
                return
            }

            // Only collections of type 1 produce an FT98004 record; other types log nothing.
            if (quotations[index].type == 1) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98004).map())
            }
        }

        fun clickSelfBuiltAdd() {
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98005).map())
        }

        fun clickQuotationPanel(index: Int) {
            // The tab index is logged as its decimal string under d_click.
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98011).append("d_click", index.toString()).map())
        }

        fun clickQuotationOperateMode(index: Int) {
            // Callers pass one of the mode codes above, which is logged as a string under d_click.
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98012).append("d_click", index.toString()).map())
        }

        /**
         * 首页我的名句点击
         */
        fun clickMyQuotationLog() {
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98014).map())
        }

        /**
         * 切换名句Tab曝光日志
         */
        fun collectHomeQuotationExposureLog(from: String) {
            // The opcode is FT98013, and from is stored under d_from without any checks.
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98013).append("d_from", from).map())
        }

        /**
         * 首页名句Tab切换
         * ①类型：广场、我的、我自己所属google号添加名句的分组
         * ②分类：精选，名人，阳光，哲理等（类型、分类唯一确定，在哪个分类下，哪个分组）
         */
        fun collectHomeQuotationTabExposureLog(classifyId: String, ids: String) {
            // One call sends two records in this order: FT98017 with the classify id and the ids
            // string, then FT98016 with only the classify id.
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98017).append("d_classify", classifyId).append("i_id", ids).map())
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98016).append("d_classify", classifyId).map())
        }

        /**
         * 点击banner ①banner第几个广告，从0开始
         */
        fun clickBannerLog(index: Int) {
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98015).append("d_position", index.toString()).map())
        }

        /**
         * 名句下载/更新触发日志
         */
        fun downloadQuotationLog(justClick: Boolean, type: String, from: String, source: String?, classifyId: String?, id: String, text: String?) {
            // The type and origin go in first. The opcode is added after them, and justClick
            // chooses between the trigger code and the failure code.
            val map = MapUtils.create().append("d_type", type).append("d_from", from)
            if (justClick) {
                map.append("opcode", FT98021)
            } else {
                map.append("opcode", FT98022)
            }
            // from chooses which single extra field goes in: "1" adds the classify id, "2" the
            // source, and "3" the search text. Any other value adds none, while i_id is always
            // added.
            when (from) {
                "1" -> { //分类
                    map.append("d_classify", classifyId)
                }
                "2" -> { //分组
                    map.append("d_source", source)
                }
                "3" -> { //搜索
                    map.append("i_text", text)
                }
            }
            map.append("i_id", id)
            LogAgent.collectOpLog(map.map())
        }

        /**
         * 点击进入名句详情页 ①名句详情页分类
         */
        fun toQuotationInfoLog(classifyId: String?, id: String?) {
            // Nothing is logged without a classify id; id itself may be null and is still passed
            // on.
            if (classifyId != null) {
                LogAgent.collectOpLog(MapUtils.create()
                        .append("opcode", FT98019)
                        .append("d_classify", classifyId)
                        .append("i_id", id)
                        .map())
            }
        }

        /**
         * 名句详情页上屏日志：进入页面即上报
         * ①进入页的路径：主页、我的名句
         * ②唯一标识
         * ③关键词
         */
        fun collectQuotationInfoExposureLog(from: String, id: String?, text: String?) {
            // A null id skips the record. The search text is added only when from is "2".
            if (id != null) {
                val builder = MapUtils.create().append("opcode", FT98020).append("d_from", from).append("i_id", id)
                if (from == "2") {
                    builder.append("i_text", text)
                }
                LogAgent.collectOpLog(builder.map())
            }
        }

        /**
         * 点赞成功 ①点赞的位置
         */
        fun upvoteSuccessLog(from: String, id: String?) {
            // A null id skips the record; from is logged unchanged under d_from.
            if (id != null) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98023).append("d_from", from).append("i_id", id).map())
            }
        }

        /**
         * 名句详情页分组Tab切换
         * ①分组状态切换之后的位置
         * ②分组的唯一标识
         * ③分类的唯一标识
         */
        fun quotationInfoTabChangedLog(from: String, id: String?, class3: String?) {
            // Both parts are required; they are joined as "<id>_<class3>" under one key.
            if (id != null && class3 != null) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98024).append("d_from", from).append("i_id_class3", "$id" + "_" + class3).map())
            }
        }

        /**
         * 切换名句第二次首次引导
         * ①组件的唯一标识：包含组件类型组件id，形如”config_10044”
         */
        fun quotationInfoSecondGuideLog(id: String?) {
            // A null id skips the record, and the id is logged as given.
            if (id != null) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98027).append("i_id", id).map())
            }
        }

        /**
         * 首次切换名句第二次首次引导_确认点击
         * ①组件的唯一标识：包含组件类型组件id，形如”config_10044”
         */
        fun quotationInfoSecondGuideClickPositiveButtonLog(id: String?) {
            // This is the same null check as the guide exposure, but it uses the confirm-click
            // opcode FT98028.
            if (id != null) {
                LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98028).append("i_id", id).map())
            }
        }

        /**
         * 点击添加完成之后手动切换成名句
         * ①组件的唯一标识：包含组件类型组件id，形如"config_10044"
         */
        @JvmStatic
        fun diyToolbarSuccessLog(id: String) {
            // The id is non-null here, so every call produces a record.
            LogAgent.collectOpLog(MapUtils.create().append("opcode", FT98029).append("i_id", id).map())
        }


        /**
         * 名句空白页上屏
         * ①空白页包含：我的名句，我的下载
         */
        fun collectMyQuotationExposureLog(from: String) {
            // from is logged under d_from, and there is no other payload.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98030)
                    .append("d_from", from)
                    .map())
        }

        /**
         * 自建名句
         */
        fun clickNewCreateQuotationLog(from: String) {
            // This is the same shape as the empty-page record, but it uses opcode FT98031.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98031)
                    .append("d_from", from)
                    .map())
        }

        /**
         * 自建名句
         */
        fun collectQuotationCountLog(from: String, groupCount: Int, itemCount: Int) {
            // Both counts are turned into decimal strings: groupCount goes under c_class3 and
            // itemCount under c_sentences.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98032)
                    .append("d_from", from)
                    .append("c_class3", groupCount.toString())
                    .append("c_sentences", itemCount.toString())
                    .map())
        }

        /**
         * 自建名句
         */
        fun clickSaveAndNextLog() {
            // There is no payload besides the opcode.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98033)
                    .map())
        }
        /**
         * 编辑模式
         */
        fun clickQuotationManageLog() {
            // There is no payload besides the opcode.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98034)
                    .map())
        }

        /**
         * 编辑名句排序
         */
        fun editQuotationSortLog(click: String){
            // The value is stored under d_click, and callers can pass the EDIT_COLLECT constants.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode",FT98035)
                    .append("d_click", click)
                    .map())
        }

        /**
         * 编辑名句信息弹窗
         */
        fun editQuotationInfoLog(click: String){
            // The value is stored under i_click here, not d_click as in the sort record.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode",FT98036)
                    .append("i_click",click)
                    .map())
        }

        /**
         * 名句云同步按钮点击
         */
        fun clickCloudSyncLog(){
            // There is no payload besides the opcode.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode",FT98037)
                    .map())
        }

        /**
         * 名句云同步请求成功
         */
        fun cloudSyncSuccessLog(){
            // There is no payload besides the opcode.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode",FT98038)
                    .map())
        }

        /**
         * 名句Tab搜索点击
         */
        fun clickQuotationSearchLog(){
            // There is no payload besides the opcode.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98039)
                    .map())
        }

        /**
         * 名句搜索页上屏
         */
        fun collectQuotationSearchExposureLog(from: String,type: String,id: String?,text:String){
            // All four arguments are appended as given, and id is passed through even when null.
            LogAgent.collectOpLog(MapUtils.create()
                    .append("opcode", FT98040)
                    .append("d_from",from)
                    .append("d_type",type)
                    .append("i_id",id)
                    .append("i_text",text)
                    .map())
        }
    }
}
