/*
 * Base for list entries: each item keeps the type given to its constructor and gets a random id
 * and a random placeholder color when created.
 */
package app

import com.iflytek.inputmethod.common.util.RandomColorHelper
import java.util.UUID

/**
 * 表情项抽象基类
 * @param type 表情类型
 */
abstract class ExpressionItem(private val type: Int) {

    // 对象唯一标识
    private val uuid: String = UUID.randomUUID().toString()

    // 随机背景色，透明度 0.15f
    private val placeholderColor: Int = RandomColorHelper.getRandomColorWithOpacity(0.15f)

    /**
     * 获取随机生成的背景色
     */
    fun getPlaceholderColor(): Int = placeholderColor

    /**
     * 获取当前Item的类型信息
     */
    fun getItemType(): Int = type

    companion object

}
