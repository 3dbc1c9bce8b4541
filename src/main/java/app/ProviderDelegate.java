/*
 * Defines the content-provider operations one handler serves, plus attachContext for receiving a
 * context and getAuthority, which ProviderRouter compares with the first path segment of each
 * request Uri to choose the handler.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ProviderDelegate {

    void attachContext(Context context);

    @NonNull
    String getAuthority();

    String getType(@NonNull Uri uri);

    Uri insert(@NonNull Uri uri, @Nullable ContentValues values);

    int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs);

    int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
               @Nullable String[] selectionArgs);

    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                 @Nullable String[] selectionArgs, @Nullable String sortOrder);
}
