package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement2 extends SharedSQLiteStatement {
    final CollectionDaoImpl dao;

    DeleteAllStatement2(CollectionDaoImpl collectionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = collectionDaoImpl;
    }

    /**
     * There is no WHERE clause, so this clears the whole table.
     */
    public String createQuery() {
        return "DELETE FROM quotation_collection";
    }
}
