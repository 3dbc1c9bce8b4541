/*
 * Holds the fixed UPDATE that CollectionDaoImpl.updatePosition reuses; placeholder 1 takes the new
 * position and placeholder 2 takes the row's id.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdatePositionStatement extends SharedSQLiteStatement {
    final CollectionDaoImpl dao;

    UpdatePositionStatement(CollectionDaoImpl collectionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = collectionDaoImpl;
    }

    public String createQuery() {
        return "UPDATE quotation_collection SET position = ? WHERE  id = ?";
    }
}
