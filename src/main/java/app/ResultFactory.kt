/*
 * Each call wraps the controller's current soundPool and streamIds in a new SizeInfo.
 */
package app

class ResultFactory(private val animationController: AnimationController) : () -> AnimationController.SizeInfo {
    override fun invoke(): AnimationController.SizeInfo {
        return AnimationController.SizeInfo(
            animationController.soundPool,
            animationController.streamIds
        )
    }
}
