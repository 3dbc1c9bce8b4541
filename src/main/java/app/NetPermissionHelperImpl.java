package app;

import android.content.Context;

import com.iflytek.inputmethod.permission.IOppoNetPermisionHelper;

/**
 * The device maker's network permission prompt. The prompt belongs to that maker's system, which
 * this build does not run on, so the permission counts as given: nothing is asked and the
 * callers go on with their own handling.
 */
public class NetPermissionHelperImpl implements IOppoNetPermisionHelper {

    private final Context context;

    public NetPermissionHelperImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean requestPermission() {
        return false;
    }

    @Override
    public void check() {
    }
}
