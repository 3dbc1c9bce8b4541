/*
 * Runnable that hides the owner's add-guide prompt once its delay has passed.
 */
package app

class HideGuideTask(private val owner: GifController) : Runnable {
  override fun run() {
    GifController.hideAddGuideFrom(owner)
  }
}
