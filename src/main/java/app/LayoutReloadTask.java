package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * The last step of a reload after the screen changed: it runs after the reloads queued before it
 * on the "skin" queue and hands the new snapshot to the main thread, which applies it and tells
 * the listeners that the current layout set is enabled again.
 */
class LayoutReloadTask implements Runnable {
    final SkinDataImpl owner;
    final SkinResourcesImpl snapshot;

    LayoutReloadTask(SkinDataImpl owner, SkinResourcesImpl snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        owner.postThemeReload(RunConfig.getLayoutID(), snapshot);
    }
}
