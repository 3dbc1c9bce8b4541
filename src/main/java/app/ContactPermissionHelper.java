/*
 * requestPermission stores the callback, starts a worker thread running readContacts and posts the
 * result to the main looper, where the callback is taken and cleared so it is answered once. A
 * second request before the first answer replaces the callback, so the first result to arrive goes
 * to the newest callback and a later one finds none. release clears both the callback and queued
 * posts.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.iflytek.common.util.log.Logging;

/**
 * Reads the contacts table once on a worker thread after the runtime grant, which is what makes
 * a system that guards contacts by its own prompt ask the user, and reports on the main thread
 * whether the contacts could be read.
 */
public class ContactPermissionHelper {

    private static final String TAG = "ContactPermissionHelper";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is set on the caller's thread and read and cleared on the main thread.
     */
    private volatile ContactPermissionCallback callback;

    public ContactPermissionHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void requestPermission(ContactPermissionCallback cb) {
        callback = cb;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean readable = readContacts();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ContactPermissionCallback current = callback;
                        callback = null;
                        if (current != null) {
                            current.onResult(readable);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private boolean readContacts() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);
            // A cursor counts as readable even with no rows; the _ID-only projection keeps the
            // query small.
            return cursor != null;
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "read contacts failed: " + e.getMessage());
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void release() {
        callback = null;
        // Drops a result posted but not yet run; a query still in progress finishes and its post
        // then finds no callback.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
