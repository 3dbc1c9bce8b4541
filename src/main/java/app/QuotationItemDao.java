/*
 * Declares Room queries over quotation_item, where each row belongs to a group through group_id
 * and has an integer position for ordering. Writes work by whole entity, by id or by group id.
 */
package app;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room DAO for quotation_item. Each item belongs to a group through group_id.
 */
@Dao
public interface QuotationItemDao {

    /**
     * The highest position among the items of one group.
     */
    @Query("SELECT MAX(position) FROM quotation_item WHERE group_id = :groupId")
    int getMaxPosition(String groupId);

    /**
     * A conflicting row is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QuotationItemEntity... items);

    @Update
    void update(QuotationItemEntity... items);

    @Query("UPDATE quotation_item SET position = :position WHERE  id = :itemId")
    void setPosition(String itemId, int position);

    @Delete
    void delete(List<QuotationItemEntity> items);

    /**
     * Highest position first.
     */
    @Query("SELECT * FROM quotation_item WHERE group_id = :groupId ORDER BY position DESC")
    List<QuotationItemEntity> getByGroupId(String groupId);

    @Query("SELECT * FROM quotation_item WHERE id = (:itemId)")
    QuotationItemEntity getById(String itemId);

    /**
     * Removes every item of the listed groups in one statement.
     */
    @Query("DELETE FROM quotation_item WHERE group_id IN (:groupIds)")
    void deleteByGroupIds(String... groupIds);

    @Query("DELETE FROM quotation_item WHERE id IN (:itemIds)")
    void deleteByIds(String... itemIds);

    @Query("SELECT COUNT(*) FROM quotation_item WHERE group_id = :groupId")
    int countByGroupId(String groupId);

    @Query("SELECT COUNT(*) FROM quotation_item")
    int count();
}
