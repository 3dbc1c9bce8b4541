/*
 * Holds the fixed DELETE that CollectionDaoImpl.deleteAll reuses; with no WHERE clause and no
 * placeholders, it empties quotation_collection.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CollectionDeleteAllStatement extends SharedSQLiteStatement {
    final CollectionDaoImpl dao;

    CollectionDeleteAllStatement(CollectionDaoImpl collectionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = collectionDaoImpl;
    }

    public String createQuery() {
        return "DELETE FROM quotation_collection";
    }
}
