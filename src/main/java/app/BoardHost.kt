package app

/**
 * The keyboard that hosts the magic board; set in MagicServices before the board is built.
 */
interface BoardHost
