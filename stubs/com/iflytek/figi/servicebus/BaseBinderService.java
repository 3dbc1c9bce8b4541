/*
 * Stand-in for the maker's plug-in framework (FIGI): base of the per-process services the host
 * names in Config.setServiceNames, which the framework binds to reach another process. All bundles
 * run in one process here, so binding gives a plain Binder.
 */
package com.iflytek.figi.servicebus;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BaseBinderService extends Service {

    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
