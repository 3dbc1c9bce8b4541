/*
 * Calls the client's platform listener onProviderDisabled on the main thread, so listeners receive
 * a -1000 error naming the provider.
 */
package app;

class ProviderDisabledTask implements Runnable {
    final OriginLocationClient client;
    final String provider;

    ProviderDisabledTask(OriginLocationClient client, String provider) {
        this.client = client;
        this.provider = provider;
    }

    @Override
    public void run() {
        client.listener.onProviderDisabled(provider);
    }
}
