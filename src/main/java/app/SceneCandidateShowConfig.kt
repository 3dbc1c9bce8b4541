package app

/**
 * How the scene search candidates are drawn: the bar's background colour, the colours of a normal
 * and a focused word, the words' text size in px, and whether the keyboard is in landscape (which
 * picks the skin drawables).
 */
data class SceneCandidateShowConfig(
  val bgColor: Int,
  val normalColor: Int,
  val focusedColor: Int,
  val textSize: Float,
  val isLandscape: Boolean
)
