/*
 * Runnable that reads one scene's trigger-word file on an executor thread, so callers of
 * loadResource do no file work themselves.
 */
package app;

class SceneLoadTask implements Runnable {
    final SentencePredictResManager owner;
    final String sceneInput;

    SceneLoadTask(SentencePredictResManager manager, String inputScene) {
        owner = manager;
        sceneInput = inputScene;
    }

    @Override
    public void run() {
        owner.loadTriggerWordFile(sceneInput);
    }
}
