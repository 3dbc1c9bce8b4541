/*
 * Kinds of pending action: none, cursor, backspace or commit.
 */
package app

enum class PendingAction {
    NONE,
    CURSOR,
    BACKSPACE,
    COMMIT,
}
