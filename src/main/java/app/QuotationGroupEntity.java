/*
 * Room entity for one quotation_group row: a string id key, the owning collection's id, the group
 * name in content, a timestamp and a sort position. Every text field defaults to an empty string.
 */
package app;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quotation_group")
public class QuotationGroupEntity {
  @NonNull
  @ColumnInfo(name = "collection_id")
  public String collectionId = "";
  @NonNull
  @ColumnInfo(name = "content")
  public String content = "";
  @NonNull
  @ColumnInfo(name = "id")
  @PrimaryKey
  public String id = "";
  @ColumnInfo(name = "last_modified")
  public long lastModified;
  @ColumnInfo(name = "position")
  public int position;
}
