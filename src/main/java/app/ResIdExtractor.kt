/*
 * Maps an item to its resource id for joining; any other item type or a null id throws.
 */
package app

/**
 * 资源 ID 提取器
 */
internal object ResIdExtractor : (ExpressionItem) -> String {
    override operator fun invoke(item: ExpressionItem): String {
        return (item as ExpressionPictureItem).getResId()!!
    }
}
