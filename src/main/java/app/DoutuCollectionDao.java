package app;

import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

/**
 * The table of meme (doutu) collections, keyed by cid. Collections are read highest position
 * first, the order that the collection manager numbers them in.
 */
public class DoutuCollectionDao extends DataCache<DoutuCollection> {

    private static final String BY_CID = "cid = ?";
    private static final String ORDER = "position DESC";

    /** The collection with the highest position, or null when the table is empty. */
    public DoutuCollection findTopCollection() {
        return syncFindFirst(DoutuCollection.class, new ClusterQuery.Builder().order(ORDER).limit(1).build());
    }

    /** The collection with this cid, or null. */
    public DoutuCollection findByCid(String cid) {
        if (cid == null) {
            return null;
        }
        return syncFindFirst(DoutuCollection.class, new ClusterQuery.Builder().where(BY_CID, cid).build());
    }

    /** Every collection, highest position first. */
    public List<DoutuCollection> findAll() {
        return syncFind(DoutuCollection.class, new ClusterQuery.Builder().order(ORDER).build());
    }

    /** Writes the collection; one stored under the same cid is replaced. */
    public boolean save(DoutuCollection collection) {
        return collection != null && collection.getMCid() != null && syncSave(collection);
    }

    /** Writes the positions of the listed collections. */
    public void updatePositions(List<DoutuCollection> list) {
        if (list == null) {
            return;
        }
        for (DoutuCollection collection : list) {
            update(collection);
        }
    }

    /** Deletes the collection stored under the collection's cid. */
    public boolean delete(DoutuCollection collection) {
        return collection != null && deleteByCid(collection.getMCid());
    }

    /** Deletes the collection stored under this cid. */
    public boolean deleteByCid(String cid) {
        return cid != null && syncDelete(DoutuCollection.class, BY_CID, cid);
    }

    /** Updates the stored row of the collection's cid; true when a row changed. */
    public boolean update(DoutuCollection collection) {
        return collection != null && collection.getMCid() != null
                && syncUpdate(collection, BY_CID, collection.getMCid());
    }
}
