/*
 * Background job that loads the saved scene-rule file into the manager under the shared lock,
 * skipping it when rules from a download are already present.
 */
package app;

class DefaultSceneRuleLoadTask implements Runnable {
    final SentencePredictResManager owner;

    DefaultSceneRuleLoadTask(SentencePredictResManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        synchronized (SentencePredictResManager.LOCK) {
            if (owner.sceneRules == null || owner.sceneRules.size() == 0) {
                owner.loadDefaultSceneRule();
            }
        }
    }
}
