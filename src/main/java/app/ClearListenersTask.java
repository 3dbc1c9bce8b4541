/*
 * Empties a client's listener set on the main thread, as queued by onDestroy.
 */
package app;

class ClearListenersTask implements Runnable {
    final AbsLocationClient client;

    ClearListenersTask(AbsLocationClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.listeners.clear();
    }
}
