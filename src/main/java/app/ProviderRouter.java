/*
 * Routes content-provider calls to registered ProviderDelegate handlers through one shared
 * instance. Each CRUD method picks a handler by matching the first path segment of the Uri against
 * each handler's getAuthority, forwards the call, and turns a missing handler or any thrown
 * Throwable into a null or 0 result. attachContext hands the context to every registered handler.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderRouter implements ProviderDelegate {

    /**
     * Held weakly and replaced on each getInstance call with a non-null context, so it follows the
     * latest caller's application context without keeping it alive.
     */
    private static WeakReference<Context> appContext;//the applicationContext

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ProviderRouter instance;
    /**
     * findDelegate scans this list in order, and the first handler whose authority matches wins.
     */
    private static List<ProviderDelegate> delegates = Collections.synchronizedList(new ArrayList<ProviderDelegate>());

    private ProviderRouter() {
    }

    public static ProviderRouter getInstance(Context hostContext) {
        if (null != hostContext) {
            appContext = new WeakReference<>(hostContext.getApplicationContext());
        }
        // The unlocked check skips the lock once the instance exists, and the locked check keeps
        // two racing first calls from building two routers.
        if (null == instance) {
            synchronized (ProviderRouter.class) {
                if (null == instance) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    private ProviderDelegate findDelegate(Uri uri) {
        if (null == uri) {
            return null;
        }
        if (!isValidUri(uri)) {
            return null;
        }
        // The routing key is a path segment, not the Uri's authority: path "/notes/items" splits
        // into "", "notes", "items", so paths[1] is "notes".
        final String path = uri.getPath();
        final String[] paths = path.split("/");
        // A path of "/" splits into no elements, since split drops trailing empty strings, so no
        // handler is chosen.
        if (paths.length < 2) {
            return null;
        }
        final String authority = paths[1];
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        for (ProviderDelegate delegate : delegates) {
            if (authority.equals(delegate.getAuthority())) {
                return delegate;
            }
        }
        return null;
    }

    @Override
    public void attachContext(Context context) {
        for (ProviderDelegate eachDelegate : delegates) {
            eachDelegate.attachContext(context);
        }
    }

    @Override
    @NonNull
    public String getAuthority() {
        return "";
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String type = null;
        // Exceptions from the lookup or the handler are swallowed, so callers get null rather than
        // an error.
        try {
            final ProviderDelegate eachDelegate = findDelegate(uri);
            if (null != eachDelegate) {
                type = eachDelegate.getType(uri);
            }
        } catch (Throwable ignore) {
        }
        return type;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri affectedUri = null;
        try {
            final ProviderDelegate eachDelegate = findDelegate(uri);
            if (null != eachDelegate) {
                affectedUri = eachDelegate.insert(uri, values);
            }
        } catch (Throwable ignore) {
        }
        return affectedUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Stays 0 when no handler matches or the handler throws.
        int affectedRows = 0;
        try {
            final ProviderDelegate eachDelegate = findDelegate(uri);
            if (null != eachDelegate) {
                affectedRows = eachDelegate.delete(uri, selection, selectionArgs);
            }
        } catch (Throwable ignore) {
        }
        return affectedRows;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int affectedRows = 0;
        try {
            final ProviderDelegate eachDelegate = findDelegate(uri);
            if (null != eachDelegate) {
                affectedRows = eachDelegate.update(uri, values, selection, selectionArgs);
            }
        } catch (Throwable ignore) {
        }
        return affectedRows;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor affectedCursor = null;
        try {
            final ProviderDelegate eachDelegate = findDelegate(uri);
            if (null != eachDelegate) {
                affectedCursor = eachDelegate.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        } catch (Throwable ignore) {
        }
        return affectedCursor;
    }

    private boolean isValidUri(Uri uri) {
        return true;// every uri is accepted
    }
}
