package app;

import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

/**
 * The table of the pictures in meme (doutu) collections. A picture row is one preview URL in one
 * collection; a collection's pictures are read highest index first.
 */
public class DoutuImageDao extends DataCache<DoutuImage> {

    private static final String BY_COLLECTION = "collection_id = ?";
    private static final String BY_PICTURE = "collection_id = ? AND preview_url = ?";
    private static final String ORDER = "m_index DESC";

    /** The picture with the highest index in the collection, or null when it holds none. */
    public DoutuImage findLatestInCollection(String collectionId) {
        if (collectionId == null) {
            return null;
        }
        return syncFindFirst(DoutuImage.class,
                new ClusterQuery.Builder().where(BY_COLLECTION, collectionId).order(ORDER).limit(1).build());
    }

    /** The collection's pictures, highest index first. */
    public List<DoutuImage> findByCollection(String collectionId) {
        if (collectionId == null) {
            return null;
        }
        return syncFind(DoutuImage.class,
                new ClusterQuery.Builder().where(BY_COLLECTION, collectionId).order(ORDER).build());
    }

    /** The stored pictures with this preview URL, in any collection. */
    public List<DoutuImage> findByPreviewUrl(String previewUrl) {
        if (previewUrl == null) {
            return null;
        }
        return syncFind(DoutuImage.class, new ClusterQuery.Builder().where("preview_url = ?", previewUrl).build());
    }

    /** Stores the picture; the same URL already in its collection is stored once. */
    public boolean save(DoutuImage image) {
        if (image == null) {
            return false;
        }
        syncDelete(DoutuImage.class, BY_PICTURE, String.valueOf(image.getCollectionId()),
                String.valueOf(image.getMPreviewUrl()));
        return syncSave(image);
    }

    /** Deletes every picture of the collection. */
    public boolean deleteByCollection(String collectionId) {
        return collectionId != null && syncDelete(DoutuImage.class, BY_COLLECTION, collectionId);
    }

    /** Deletes the listed pictures from their collections. */
    public void deleteImages(List<DoutuImage> list) {
        if (list == null) {
            return;
        }
        for (DoutuImage image : list) {
            syncDelete(DoutuImage.class, BY_PICTURE, String.valueOf(image.getCollectionId()),
                    String.valueOf(image.getMPreviewUrl()));
        }
    }

    /** Writes the indexes of the listed pictures. */
    public void updateIndexes(List<DoutuImage> list) {
        if (list == null) {
            return;
        }
        for (DoutuImage image : list) {
            syncUpdate(image, BY_PICTURE, String.valueOf(image.getCollectionId()),
                    String.valueOf(image.getMPreviewUrl()));
        }
    }
}
