/*
 * Runnable that posts a second step to the owner's handler. On that handler's thread the given
 * skin resources are applied first, and observers are notified only after that.
 */
package app;

import android.os.Handler;

class HandlerPostTask implements Runnable {
    final SkinDataImpl owner;
    final SkinResourcesImpl skinData;

    HandlerPostTask(SkinDataImpl owner, SkinResourcesImpl skinResourcesImpl) {
        this.owner = owner;
        this.skinData = skinResourcesImpl;
    }

    @Override
    public void run() {
        Handler handler = owner.getHandler();
        SkinResourcesImpl skinResources = this.skinData;
        handler.post(() -> {
            owner.applySkinState(skinResources);
            owner.notifyObservers();
        });
    }
}
