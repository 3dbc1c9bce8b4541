/*
 * An empty AnimationCallback; subclasses override only the events they need.
 */
package app

open class NoOpAnimationCallback : AnimationCallback {
    override fun onAnimationStart(animationId: String) {}
    override fun onAnimationEnd(animationId: String) {}
    override fun onAnimationRepeat(animationId: String) {}
}
