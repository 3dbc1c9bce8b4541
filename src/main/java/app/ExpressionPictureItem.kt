/*
 * Carries one picture's ids, URLs, size, position, text and the raw object it was built from,
 * filled by one of several constructors. The full constructor passes 0 as the base type, while the
 * single-type constructor and copyWithType pass the requested type. Tag and subtitle are the only
 * fields with setters, so everything else is fixed once the item is built.
 */
package app

import com.iflytek.inputmethod.blc.entity.TagResItem
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

/**
 * 表情Item，用于表示单张表情资源
 */
class ExpressionPictureItem : ExpressionItem {

    // 业务唯一ID
    private var id: String? = null

    // 资源ID (图片ID)
    private var resId: String? = null

    // 预览图地址
    private var previewUrl: String? = null

    // 链接地址
    private var linkUrl: String? = null

    // 资源来源
    private var source: String? = null

    // 图片宽度
    private var width: Double = 0.0

    // 图片高度
    private var height: Double = 0.0

    // 左边距
    private var left: Double = 0.0

    // 上边距
    private var top: Double = 0.0

    // 文本
    private var text: String = ""

    // 原始数据源
    private var origin: Any? = null

    // 客户端ID
    private var clientId: String? = null

    // 资源类型
    private var type: Int = -1

    // 标记
    private var tag: String? = null

    // 副标题
    private var subtitle: String? = null

    /**
     * This and personalAbility are set only by the ExpPictureData constructor and stay 0 for every
     * other constructor.
     */
    private var resFrom: Int = 0

    private var personalAbility: Int = 0

    companion object {}

    /**
     * 构造函数：通过item类型 [type] 构造一个空对象
     * @param type item类型
     */
    constructor(type: Int) : super(type)

    /**
     * The base type is 0 here; the type argument only sets this class's own type field, which has
     * no getter.
     */
    constructor(
        id: String?,
        resId: String?,
        clientId: String?,
        previewUrl: String?,
        linkUrl: String?,
        source: String?,
        origin: Any?,
        type: Int,
        width: Double,
        height: Double,
        left: Double,
        top: Double,
        text: String,
    ) : super(0) {
        this.id = id
        this.resId = resId
        this.clientId = clientId
        this.previewUrl = previewUrl
        this.linkUrl = linkUrl
        this.source = source
        this.origin = origin
        this.type = type
        this.width = width
        this.height = height
        this.left = left
        this.top = top
        this.text = text
    }

    /**
     * Uses -1 for the own type field, 0.0 for sizes and offsets and an empty text.
     */
    constructor(
        id: String?,
        resId: String?,
        clientId: String?,
        previewUrl: String?,
        linkUrl: String?,
        source: String?,
        origin: Any?,
    ) : this(id, resId, clientId, previewUrl, linkUrl, source, origin, -1, 0.0, 0.0, 0.0, 0.0, "")

    /**
     * 通过原始数据实体构造
     * @param data 原始数据实体
     */
    constructor(data: ExpPictureData) : this(
        data.mId, data.mResId, data.mClientId, data.mPreUrl, data.mLinkUrl, data.mSource, data
    ) {
        // Runs after the delegated constructor and adds the two fields that it does not take.
        resFrom = data.mResFrom
        personalAbility = data.mPersonalAbility
    }

    /**
     * Uses mClientId as the id, leaves clientId null and fills both previewUrl and linkUrl from
     * mPreviewUrl, keeping data as origin.
     */
    constructor(data: TagResItem) : this(
        data.mClientId, data.mResId, null, data.mPreviewUrl, data.mPreviewUrl, data.mSource, data
    )

    /**
     * 获取资源ID
     */
    fun getResId(): String? = resId

    /**
     * 获取原始数据实体
     */
    fun getOrigin(): Any? = origin

    /**
     * 获取预览图地址
     */
    fun getPreviewUrl(): String? = previewUrl

    /**
     * 获取链接地址
     */
    fun getLinkUrl(): String? = linkUrl

    /**
     * 获取来源
     */
    fun getSource(): String? = source

    /**
     * 获取业务唯一标识
     */
    fun getId(): String? = id

    /**
     * 获取标记
     */
    fun getTag(): String? = tag

    /**
     * 设置标记
     */
    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * 获取副标题
     */
    fun getSubtitle(): String? = subtitle

    /**
     * 设置副标题
     */
    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    /**
     * 克隆当前Item，并指定新的类型 [type]
     * @param type 新的类型
     */
    fun copyWithType(type: Int): ExpressionPictureItem {
        // Built through the single-type constructor, so the copy's base type becomes the argument;
        // tag, subtitle, resFrom and personalAbility keep their defaults, and origin refers to the
        // same object.
        val copy = ExpressionPictureItem(type).apply {
            this.id = this@ExpressionPictureItem.id
            this.resId = this@ExpressionPictureItem.resId
            this.clientId = this@ExpressionPictureItem.clientId
            this.previewUrl = this@ExpressionPictureItem.previewUrl
            this.linkUrl = this@ExpressionPictureItem.linkUrl
            this.source = this@ExpressionPictureItem.source
            this.origin = this@ExpressionPictureItem.origin
            // This sets the own type field from the source item, so only the base type differs
            // from the original.
            this.type = this@ExpressionPictureItem.type
            this.width = this@ExpressionPictureItem.width
            this.height = this@ExpressionPictureItem.height
            this.left = this@ExpressionPictureItem.left
            this.top = this@ExpressionPictureItem.top
            this.text = this@ExpressionPictureItem.text
        }
        return copy
    }

}
