/*
 * Reloads skin backgrounds through the manager's resource listener, only while a candidate is
 * shown; a null service or resources skips the reload.
 */
package app

private object ResourceRefreshTask : Runnable {
    override fun run() {
        if (SceneSearchAdviceManager.candidateShown) {
            SceneSearchAdviceManager.inputSkinService?.resources?.loadBackgrounds(SceneSearchAdviceManager.resourceLoadListener)
        }
    }
}
