/*
 * Binds one QuotationCollectionEntity into an UPDATE of the quotation_collection row with the same
 * id, for CollectionDaoImpl.update. Room's EntityDeletionOrUpdateAdapter takes the SQL from
 * createQuery and, in handleMultiple, binds and runs it once per entity.
 */
package app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CollectionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    final CollectionDaoImpl dao;

    CollectionUpdateAdapter(CollectionDaoImpl collectionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = collectionDaoImpl;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT: a constraint violation fails the statement with an exception and undoes its
        // own changes; in CollectionDaoImpl.update that exception also skips
        // setTransactionSuccessful, so the whole batch is rolled back.
        return "UPDATE OR ABORT `quotation_collection` SET `id` = ?,`c_id` = ?,`user_id` = ?,`author_name` = ?,`author_id` = ?,`avatar` = ?,`type` = ?,`content` = ?,`cover` = ?,`desc` = ?,`last_modified` = ?,`download_count` = ?,`state` = ?,`version` = ?,`position` = ?,`is_upvote` = ?,`praise_count` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        bindEntity(supportSQLiteStatement, (QuotationCollectionEntity) entity);
    }

    /**
     * Placeholders 1 to 17 follow the SET list in createQuery, in the same order as in the
     * insertion adapter; placeholder 18 is the id in the WHERE clause.
     */
    public void bindEntity(SupportSQLiteStatement supportSQLiteStatement, QuotationCollectionEntity quotationCollectionEntity) {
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
        // int fields widen to long for bindLong.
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
        // The boolean is stored as 1 or 0, as in the insertion adapter.
        supportSQLiteStatement.bindLong(16, (long) (quotationCollectionEntity.upvoted ? 1 : 0));
        supportSQLiteStatement.bindLong(17, quotationCollectionEntity.praiseCount);
        // The id is bound twice, so SET id = ? writes back the same value. A row's id therefore
        // cannot change through this update, and a null id matches no row.
        if (quotationCollectionEntity.id == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, quotationCollectionEntity.id);
        }
    }
}
