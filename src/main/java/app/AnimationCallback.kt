package app

/**
 * Hears the start, end and repeat of an animation, named by its id.
 */
interface AnimationCallback {
    fun onAnimationStart(animationId: String)
    fun onAnimationEnd(animationId: String)
    fun onAnimationRepeat(animationId: String)
}
