/*
 * Maps a service id to a new service instance: id 19 yields a DefaultCommService, and any other id
 * yields null.
 */
package app;

import android.content.Context;

final class ServiceFactory {

    public static CommService createService(Context context, int serviceId) {
        switch (serviceId) {
            case 19:
                return new DefaultCommService();
            default:
                return null;
        }
    }
}
