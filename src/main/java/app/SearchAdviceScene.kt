package app

/**
 * One app whose search box gets app-store search advice: its package and the input type its box
 * must have. Read with Gson from the scene_search_advice asset.
 */
data class SearchAdviceScene(
    val packageName: String,
    val inputType: Int
)
