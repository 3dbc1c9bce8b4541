/*
 * Turns one QuotationCollectionEntity into the seventeen parameters of an INSERT OR REPLACE into
 * quotation_collection, for CollectionDaoImpl.insert. Room's EntityInsertionAdapter takes the SQL
 * from createQuery and calls bind with the entity before running the statement.
 */
package app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CollectionInsertionAdapter extends EntityInsertionAdapter {
    final CollectionDaoImpl dao;

    CollectionInsertionAdapter(CollectionDaoImpl collectionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = collectionDaoImpl;
    }

    /**
     * OR REPLACE: when the new row breaks a uniqueness constraint held by an existing row, SQLite
     * deletes the old row and inserts this one, so the insert overwrites instead of failing.
     */
    public String createQuery() {
        return "INSERT OR REPLACE INTO `quotation_collection` (`id`,`c_id`,`user_id`,`author_name`,`author_id`,`avatar`,`type`,`content`,`cover`,`desc`,`last_modified`,`download_count`,`state`,`version`,`position`,`is_upvote`,`praise_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        bindEntity(supportSQLiteStatement, (QuotationCollectionEntity) entity);
    }

    /**
     * Placeholder numbers follow the column list in createQuery: 1 is id, 10 is desc and 17 is
     * praise_count. Reordering either side without the other silently writes values into the wrong
     * columns.
     */
    public void bindEntity(SupportSQLiteStatement supportSQLiteStatement, QuotationCollectionEntity quotationCollectionEntity) {
        // A null String field binds SQL NULL, because bindString does not accept null.
        if (quotationCollectionEntity.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, quotationCollectionEntity.id);
        }
        if (quotationCollectionEntity.cloudId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, quotationCollectionEntity.cloudId);
        }
        if (quotationCollectionEntity.userId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, quotationCollectionEntity.userId);
        }
        if (quotationCollectionEntity.authorName == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, quotationCollectionEntity.authorName);
        }
        if (quotationCollectionEntity.authorId == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, quotationCollectionEntity.authorId);
        }
        if (quotationCollectionEntity.avatar == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, quotationCollectionEntity.avatar);
        }
        // int fields widen to long for bindLong; a type of 3 is stored as 3.
        supportSQLiteStatement.bindLong(7, quotationCollectionEntity.type);
        if (quotationCollectionEntity.content == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, quotationCollectionEntity.content);
        }
        if (quotationCollectionEntity.cover == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, quotationCollectionEntity.cover);
        }
        if (quotationCollectionEntity.description == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, quotationCollectionEntity.description);
        }
        supportSQLiteStatement.bindLong(11, quotationCollectionEntity.lastModified);
        supportSQLiteStatement.bindLong(12, quotationCollectionEntity.downloadCount);
        supportSQLiteStatement.bindLong(13, quotationCollectionEntity.state);
        if (quotationCollectionEntity.version == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, quotationCollectionEntity.version);
        }
        supportSQLiteStatement.bindLong(15, quotationCollectionEntity.position);
        // The boolean is stored as 1 or 0, and CollectionDaoImpl's reads turn any nonzero value
        // back into true.
        supportSQLiteStatement.bindLong(16, (long) (quotationCollectionEntity.upvoted ? 1 : 0));
        supportSQLiteStatement.bindLong(17, quotationCollectionEntity.praiseCount);
    }
}
