/*
 * Sets up the cache library at construction with database ct.db, schema version 1, and
 * ContactCache registered with the argument 0.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

public class ContactCacheFramework extends CacheFrameWork {
    public ContactCacheFramework(Context context) {
        super();
        init(new CacheConfiguration.Builder().setCacheDbName("ct.db")
                .setDbCacheVersion(1)
                .registerCache(ContactCache.class, 0)
                .build(), context);
    }
}
