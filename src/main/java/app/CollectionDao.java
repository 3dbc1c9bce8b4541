/*
 * Room turns these queries on the quotation_collection table into code; each row's position gives
 * its display order. The table is keyed by id, but rows can also be found by c_id.
 */
package app;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room DAO for quotation_collection; CollectionDaoImpl runs these queries.
 */
@Dao
public interface CollectionDao {

    /**
     * A row whose key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuotationCollectionEntity collection);

    @Update
    void update(QuotationCollectionEntity... collection);

    @Query("UPDATE quotation_collection SET position = :position WHERE  id = :collectionId")
    void updatePosition(String collectionId, int position);

    @Query("DELETE FROM quotation_collection")
    void deleteAll();

    @Query("SELECT * FROM quotation_collection WHERE id = :collectionId")
    QuotationCollectionEntity getById(String collectionId);

    @Query("SELECT * FROM quotation_collection WHERE c_id = :collectionId")
    QuotationCollectionEntity getByCollectionId(String collectionId);

    /**
     * Rows come back with the highest position first.
     */
    @Query("SELECT * FROM quotation_collection ORDER BY position DESC")
    List<QuotationCollectionEntity> getAll();

    /**
     * This returns null when the table is empty, so the result is Integer and not int.
     */
    @Query("SELECT MAX(position) FROM quotation_collection")
    Integer getMaxPosition();

    @Query("SELECT COUNT(*) FROM quotation_collection")
    int count();

    @Query("SELECT id FROM quotation_collection")
    List<String> getIds();

    @Query("DELETE FROM quotation_collection WHERE id IN (:ids)")
    void deleteByIds(String... ids);
}
