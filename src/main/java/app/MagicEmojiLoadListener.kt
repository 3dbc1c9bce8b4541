package app

/**
 * Receives the emoji that the game keyboard loads for its emoji page.
 */
interface MagicEmojiLoadListener
