/*
 * Room entity for one row of quotation_collection, keyed by the string id. The NonNull text fields
 * default to empty strings, so a fresh object can be inserted without setting them. The Nullable
 * fields (cloud id, cover, version, description) may be stored as SQL NULL.
 */
package app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quotation_collection")
public class QuotationCollectionEntity {
  @Nullable
  @ColumnInfo(name = "c_id")
  public String cloudId;
  @ColumnInfo(name = "type")
  public int type;
  @Nullable
  @ColumnInfo(name = "cover")
  public String cover;
  @NonNull
  @ColumnInfo(name = "content")
  public String content = "";
  /**
   * Must be unique in the table; the seeding callback fills it with a random UUID.
   */
  @NonNull
  @ColumnInfo(name = "id")
  @PrimaryKey
  public String id = "";
  @Nullable
  @ColumnInfo(name = "version")
  public String version;
  @NonNull
  @ColumnInfo(name = "author_name")
  public String authorName = "";
  @NonNull
  @ColumnInfo(name = "author_id")
  public String authorId = "";
  @NonNull
  @ColumnInfo(name = "user_id")
  public String userId = "";
  @ColumnInfo(name = "download_count")
  public int downloadCount = 0;
  @Nullable
  @ColumnInfo(name = "desc")
  public String description;
  @NonNull
  @ColumnInfo(name = "avatar")
  public String avatar = "";
  @ColumnInfo(name = "state")
  public int state = 0;
  /**
   * Milliseconds since the epoch, as written from System.currentTimeMillis when rows are seeded.
   */
  @ColumnInfo(name = "last_modified")
  public long lastModified;
  @ColumnInfo(name = "position")
  public int position;
  /**
   * Stored as INTEGER 0 or 1 in is_upvote; the seeding code writes 0 for false.
   */
  @ColumnInfo(name = "is_upvote")
  public boolean upvoted;
  @ColumnInfo(name = "praise_count")
  public int praiseCount;
}
