/*
 * Suspends while the manager downloads and loads its DAO.
 */
package app

private class SuspendTickCoroutine(scope: Unit) {

    suspend operator fun invoke() {
        SceneSearchAdviceManager.downloadAndLoadDao()
    }
}
