/*
 * Room entity for one quotation_item row: a string id key, the parent group's id, the quotation
 * text, a timestamp and a sort position. Every text field defaults to an empty string.
 */
package app;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quotation_item")
public class QuotationItemEntity {
  @NonNull
  @ColumnInfo(name = "content")
  public String content = "";
  @NonNull
  @ColumnInfo(name = "group_id")
  public String groupId = "";
  @NonNull
  @ColumnInfo(name = "id")
  @PrimaryKey
  public String id = "";
  @ColumnInfo(name = "last_modified")
  public long lastModified;
  @ColumnInfo(name = "position")
  public int position;
}
