/*
 * Seeds a newly created quotation database with the collection parsed from the bundled ini. It
 * writes one collection row, then each group row and that group's item rows. Rows are linked by
 * freshly generated UUIDs, and everything is written with raw ContentValues, because this runs
 * inside creation, before any DAO is available.
 */
package app;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;

import java.util.List;
import java.util.UUID;

class QuotationDatabaseCallback extends RoomDatabase.Callback {
  final QuotationDatabaseHolder holder;

  QuotationDatabaseCallback(QuotationDatabaseHolder holder) {
    this.holder = holder;
  }

  /**
   * A new database starts with the built-in collection from the bundled ini, stored as
   * QuotationService stores a collection: first group and first item get the highest position.
   */
  @Override
  public void onCreate(@NonNull SupportSQLiteDatabase db) {
    super.onCreate(db);
    // Parsing uses the application context of the bundle context; a null result means there is
    // nothing to seed, and the new database stays empty.
    QuotationCollection featured =
        new QuotationIniParser(FIGI.getBundleContext().getApplicationContext()).loadFeaturedQuotation();
    if (featured == null) {
      return;
    }
    long now = System.currentTimeMillis();
    // Groups refer to this id through collection_id, so it must be fixed before any group is
    // inserted.
    String collectionId = UUID.randomUUID().toString();
    ContentValues collection = new ContentValues();
    collection.put("id", collectionId);
    // The NOT NULL text columns get empty strings; leaving them out would make the insert fail
    // against the table's constraints.
    collection.put("user_id", "");
    collection.put("author_name", "");
    collection.put("author_id", "");
    collection.put("avatar", "");
    collection.put("type", featured.getType());
    collection.put("content", featured.getName());
    collection.put("last_modified", now);
    collection.put("download_count", 0);
    collection.put("state", 0);
    collection.put("position", 0);
    collection.put("is_upvote", 0);
    collection.put("praise_count", 0);
    // CONFLICT_REPLACE overwrites any row with the same id instead of failing; with random UUIDs a
    // clash is not expected.
    db.insert("quotation_collection", SQLiteDatabase.CONFLICT_REPLACE, collection);
    List<QuotationGroup> groups = featured.getGroupList();
    for (int i = 0; i < groups.size(); i++) {
      String groupId = UUID.randomUUID().toString();
      ContentValues group = new ContentValues();
      group.put("id", groupId);
      group.put("collection_id", collectionId);
      group.put("content", groups.get(i).getName());
      group.put("last_modified", now);
      // Positions count down. With three groups, indexes 0, 1 and 2 get positions 2, 1 and 0, so
      // the first group holds the highest value.
      group.put("position", groups.size() - 1 - i);
      db.insert("quotation_group", SQLiteDatabase.CONFLICT_REPLACE, group);
      List<QuotationItem> items = groups.get(i).getItemList();
      // A group whose item list is null still gets its group row, with no items under it.
      for (int j = 0; items != null && j < items.size(); j++) {
        ContentValues item = new ContentValues();
        item.put("id", UUID.randomUUID().toString());
        item.put("group_id", groupId);
        item.put("content", items.get(j).getContent());
        item.put("last_modified", now);
        // Same reversal as for groups: two items get positions 1 and 0.
        item.put("position", items.size() - 1 - j);
        db.insert("quotation_item", SQLiteDatabase.CONFLICT_REPLACE, item);
      }
    }
  }

  /**
   * Adds nothing beyond the base behavior; seeding happens only in onCreate.
   */
  public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
    super.onDestructiveMigration(db);
  }
}
