/*
 * Pairs a commit request with its emoji content as one list item.
 */
package app

class EmojiAssetItem(
    val origin: EmojiCommitRequest,
    val content: EmojiContent
) : ExpressionItem(20)
