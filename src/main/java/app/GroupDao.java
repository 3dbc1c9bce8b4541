/*
 * Declares the queries on quotation_group, whose rows belong to a collection through collection_id
 * and carry a position. Room supplies the implementation from these annotations and binds each
 * :name to the parameter of that name.
 */
package app;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface GroupDao {

    @Query("SELECT MAX(position) FROM quotation_group WHERE collection_id = :collectionId")
    int getMaxPosition(String collectionId);

    /**
     * REPLACE overwrites any existing group whose row conflicts on a unique key, instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuotationGroupEntity... groups);

    /**
     * Each row is matched by its entity's primary key.
     */
    @Update
    void update(QuotationGroupEntity... groups);

    @Query("UPDATE quotation_group SET position = :position WHERE  id = :groupId")
    void updatePosition(String groupId, int position);

    @Delete
    void delete(List<QuotationGroupEntity> groups);

    /**
     * Highest position first, the same ordering as CollectionDaoImpl.getAll.
     */
    @Query("SELECT * FROM quotation_group WHERE collection_id = :collectionId ORDER BY position DESC")
    List<QuotationGroupEntity> getByCollectionId(String collectionId);

    /**
     * Varargs expand into one placeholder per element inside IN, so three ids give IN (?,?,?).
     */
    @Query("SELECT id FROM quotation_group WHERE collection_id IN (:collectionIds)")
    List<String> getIdsByCollectionIds(String... collectionIds);

    @Query("DELETE FROM quotation_group WHERE collection_id IN (:collectionIds)")
    void deleteByCollectionIds(String... collectionIds);

    @Query("DELETE FROM quotation_group WHERE id IN (:groupIds)")
    void deleteByIds(String... groupIds);

    @Query("SELECT COUNT(*) FROM quotation_group WHERE collection_id = :collectionId")
    int countByCollectionId(String collectionId);

    @Query("SELECT * FROM quotation_group WHERE id = (:groupId)")
    QuotationGroupEntity getById(String groupId);

    @Query("SELECT COUNT(*) FROM quotation_group")
    int countAll();
}
