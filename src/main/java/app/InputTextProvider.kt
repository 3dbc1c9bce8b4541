package app

/**
 * Hands out the word a meme list was loaded for, "" when there is none.
 */
interface InputTextProvider {

    fun getKeywordOrEmpty(): String
}
