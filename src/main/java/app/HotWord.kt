package app

/**
 * A hot word card: the word, its explanation, its rating and cover, as the word card request
 * returns them.
 */
class HotWord {
    var name: String? = null
    var content: String? = null
    var impl: String? = null
    var rating: Float = 0f
    var tip: String? = null
    var coverUrl: String? = null
}
