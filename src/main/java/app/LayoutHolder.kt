/*
 * Groups a layout descriptor with its loaded area, optional header and footer views, and three
 * flags that default to false.
 */
package app

class LayoutHolder(
        val layoutDescriptor: LayoutDescriptor,
        var layoutArea: LayoutArea,
        var headerInfo: CandidateGridView?,
        var footerInfo: CandidateGridView?,
        var isSticky: Boolean = false,
        var isCompact: Boolean = false,
        var isHighlighted: Boolean = false
)
