package app;

import android.content.Context;

/**
 * Holds the context a bundle's code runs in, as the smartengine bundle hands it to its engine.
 */
public class BundleAppContextHolder {

    private final Context mContext;

    public BundleAppContextHolder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
