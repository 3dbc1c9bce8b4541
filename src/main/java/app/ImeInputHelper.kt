package app

/**
 * Scope for reads of the assistant's ImeInput (NetworkAssistWords reads the committed text in it);
 * the reads themselves are ImeInput's own members.
 */
object ImeInputHelper
