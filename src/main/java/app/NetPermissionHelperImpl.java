package app;

import android.content.Context;

import com.iflytek.inputmethod.permission.IOppoNetPermisionHelper;

/**
 * The device maker's network permission prompt as the main bundle publishes it: the network check
 * of OppoNetCheckHelper. At the start of an input view it checks (on that maker's devices, on
 * mobile data, once) whether the app may reach the network; a key that needs the network then
 * opens the screen that asks for mobile data when the check was refused, and stops there.
 */
public class NetPermissionHelperImpl extends OppoNetCheckHelper implements IOppoNetPermisionHelper {

    public NetPermissionHelperImpl(Context context) {
        super(context);
    }

    @Override
    public boolean requestPermission() {
        return tryLaunchPermissionActivity();
    }

    @Override
    public void check() {
        startNetCheckIfNeeded();
    }
}
