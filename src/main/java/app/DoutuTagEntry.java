package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * A meme tag as it is kept in the tag cache, to show the tag tabs before the server answers and
 * to tell whether the server's tags changed.
 */
@Table(name = "doutu_tag_table", maxCount = 999)
public class DoutuTagEntry extends CacheSupport {

    @Column(name = "tag_id")
    private String id;

    @Column(name = "tag_name")
    private String name;

    @Column(name = "tag_source")
    private String source;

    @Column(name = "tag_mark_position")
    private String markPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMarkPosition() {
        return markPosition;
    }

    public void setMarkPosition(String markPosition) {
        this.markPosition = markPosition;
    }
}
