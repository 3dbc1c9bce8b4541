/*
 * Defines one row of the contact cache table, holding a name, a byte payload and a time, each
 * mapped to a column by annotations.
 */
package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "ci", maxCount = 16000)
public class ContactCacheEntry extends CacheSupport {
    /**
     * c_n is declared non-null and unique, and ContactCache matches rows by this column in every
     * lookup, update and delete.
     */
    @Column(name = "c_n",
            nullable = false,
            unique = true)
    private String name;

    @Column(name = "c_i")
    private byte[] data;

    @Column(name = "c_t")
    private long time;

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
