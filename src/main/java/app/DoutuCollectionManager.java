/*
 * Keeps saved image collections and their images in two DAOs, with an in-memory list of
 * collections in front of them. Reads answer from that list when they can and query the collection
 * DAO otherwise. Each write, and the load in getAllCollections, runs as a background task given to
 * AsyncExecutor.executeSerial under the name "doutu_collection". Most writes set the list back to
 * null so the next getAllCollections reloads it, while sortCollections puts the sorted list in its
 * place. Results for remote listeners are posted through getHandler(), and a RemoteException from
 * a listener is logged or dropped.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuImageListener;
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuListener;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;
import com.iflytek.inputmethod.service.data.interfaces.IDoutuCollection;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 兜图收藏管理类
 */

public class DoutuCollectionManager extends BaseCollectionService implements IDoutuCollection {
    /**
     * Null means nothing is cached. It holds the last list loaded by getAllCollections or given to
     * sortCollections, and the writes that change stored collections or images set it back to
     * null.
     */
    private List<DoutuCollection> cachedCollections;
    private DoutuCollectionDao collectionDao;
    private DoutuImageDao imageDao;

    @Override
    public Object get() {
        // Hands out this same instance through getCollectionApi.
        return getCollectionApi();
    }

    DoutuCollectionManager(Context context, IImeData dataService,
                           DoutuCollectionDao collectionDao, DoutuImageDao imageDao) {
        // The collection DAO goes to the base class and is also kept here for direct queries.
        super(context, dataService, collectionDao);
        this.collectionDao = collectionDao;
        this.imageDao = imageDao;
    }

    /**
     * Entity change events are ignored, so the cache changes only through this class's own
     * methods.
     */
    @Override
    public void onEntityChanged(IBusinessEntity data) {
    }

    @Override
    public void clearCache() {
        cachedCollections = null;
    }

    @Override
    public DoutuCollection getFirstCollection() {
        // An empty cached list is treated like a missing one, so the DAO is asked instead.
        if (cachedCollections != null && !cachedCollections.isEmpty()) {
            return cachedCollections.get(0);
        }
        return collectionDao.findTopCollection();
    }

    @Override
    public DoutuCollection getCollectionFromId(String cid) {
        DoutuCollection doutuCollection;
        // Cached items are matched with equals on their cid. On a miss the DAO is still queried,
        // even when the cache is loaded, so any null result comes from the DAO.
        if (cachedCollections != null) {
            for (DoutuCollection collection : cachedCollections) {
                if (collection.getMCid().equals(cid)) {
                    return collection;
                }
            }
        }
        doutuCollection = collectionDao.findByCid(cid);
        return doutuCollection;
    }

    @Override
    public DoutuImage getFirstImageInCollection(String cid) {
        return imageDao.findLatestInCollection(cid);
    }

    @Override
    public void getAllCollections(final IRemoteDoutuListener listener) {
        // Copied to a local so the posted task delivers the list seen now, even if a write resets
        // the field before the post runs.
        final List<DoutuCollection> cached = cachedCollections;
        if (cached != null) {
            getHandler().post(() -> {
                try {
                    listener.onFinish(cached);
                } catch (RemoteException e) {
                    CrashHelper.log("doutu", "getAllCollections,mCacheList != null,mImeDataUiHandler,RemoteException");
                }
            });
        } else {
            AsyncExecutor.executeSerial(() -> {
                final List<DoutuCollection> list = collectionDao.findAll();
                if (list != null) {
                    for (DoutuCollection item : list) {
                        // Only collections whose source is 1 get their count rebuilt from stored
                        // images: three image rows give a count of 3. Other collections keep their
                        // stored count.
                        if (item.getMSource() == 1) {
                            List<DoutuImage> images = imageDao.findByCollection(item.getMCid());
                            if (images != null) {
                                item.setMCount(images.size());
                            }
                        }
                    }
                    // The cache is set only for a non-null result. A null list is still passed to
                    // the listener below.
                    cachedCollections = list;
                }
                getHandler().post(() -> {
                    try {
                        listener.onFinish(list);
                    } catch (RemoteException e) {
                        CrashHelper.log("doutu", "getAllCollections,mImeDataUiHandler,RemoteException");
                    }
                });
            }, "doutu_collection");
        }
    }

    @Override
    public void sortCollections(final List<DoutuCollection> list) {
        AsyncExecutor.executeSerial(() -> {
            if (list == null) {
                return;
            }
            // Positions count down from the list size, so a list of three gets 3, 2 and 1 and the
            // first item holds the highest value.
            int length = list.size();
            for (DoutuCollection item : list) {
                item.setMPosition(length);
                length--;
            }
            collectionDao.updatePositions(list);
            // The caller's list becomes the cache, so later reads return these same objects in
            // this order.
            cachedCollections = list;
        }, "doutu_collection");
    }

    @Override
    public void delCollections(List<DoutuCollection> collections) {
        AsyncExecutor.executeSerial(() -> {
            if (collections == null) {
                return;
            }
            // Each collection is removed together with the images stored under its cid.
            for (DoutuCollection item : collections) {
                collectionDao.delete(item);
                imageDao.deleteByCollection(item.getMCid());
            }
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void delCollection(String cid) {
        AsyncExecutor.executeSerial(() -> {
            if (cid == null) {
                return;
            }
            collectionDao.deleteByCid(cid);
            imageDao.deleteByCollection(cid);
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void createCollection(DoutuCollection collection) {
        AsyncExecutor.executeSerial(() -> {
            DoutuCollection firstCollection = collectionDao.findTopCollection();
            // A new collection takes a position one above the collection that collectionDao.findTopCollection()
            // returns, so 5 becomes 6. When that returns none, the position is 0.
            if (firstCollection != null) {
                collection.setMPosition(firstCollection.getMPosition() + 1);
            } else {
                collection.setMPosition(0);
            }
            // The timestamp is taken when the task runs, not when the method is called.
            collection.setMCreationTime(System.currentTimeMillis());
            collectionDao.save(collection);
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void getCollectionImages(DoutuCollection collection, IRemoteDoutuImageListener listener) {
        AsyncExecutor.executeSerial(() -> {
            final List<DoutuImage> images = imageDao.findByCollection(collection.getMCid());
            getHandler().post(() -> {
                try {
                    listener.onFinish(images);
                } catch (RemoteException ignore) {
                }
            });
        }, "doutu_collection");
    }

    @Override
    public void addImageToCollection(DoutuImage image) {
        AsyncExecutor.executeSerial(() -> {
            DoutuCollection collection = collectionDao.findByCid(image.getCollectionId());
            if (collection != null) {
                // The preview URL is filled from the added image only when the collection has
                // none, and an existing preview is kept.
                if (TextUtils.isEmpty(collection.getMPreviewUrl())) {
                    collection.setMPreviewUrl(image.getMPreviewUrl());
                    collectionDao.update(collection);
                }
                // The new image takes an index one above the one findLatestInCollection returns,
                // so 4 gives 5. A collection with no images gives 0. An unknown collection id
                // saves nothing, but the cache is still cleared.
                DoutuImage firstImage = imageDao.findLatestInCollection(image.getCollectionId());
                if (firstImage != null) {
                    image.setMIndex(firstImage.getMIndex() + 1);
                } else {
                    image.setMIndex(0);
                }
                imageDao.save(image);
            }
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void saveImageListAndCollection(DoutuCollection collection, List<DoutuImage> list, IRemoteDoutuListener listener) {
        AsyncExecutor.executeSerial(() -> {
            // With no collection, a null list or an empty list, nothing is stored and a non-null
            // listener gets null.
            if (collection == null || list == null || list.size() == 0) {
                if (listener != null) {
                    try {
                        listener.onFinish(null);
                    } catch (RemoteException e) {
                    }
                }
                return;
            }
            try {
                if (TextUtils.isEmpty(collection.getMPreviewUrl())) {
                    collection.setMPreviewUrl(list.get(0).getMPreviewUrl());
                    // The collection is saved here only when its preview URL was empty. The count
                    // set below goes on the object handed to the listener.
                    collectionDao.save(collection);
                }
                // Images are numbered from the list size downward, so three images get 3, 2 and 1.
                int index = list.size();
                collection.setMCount(index);
                for (DoutuImage image : list) {
                    image.setMIndex(index);
                    imageDao.save(image);
                    index--;
                }
                if (listener != null) {
                    List<DoutuCollection> resultList = new ArrayList<>();
                    resultList.add(collection);
                    listener.onFinish(resultList);
                }
            } catch (RemoteException e) {
                if (listener != null) {
                    try {
                        listener.onFinish(null);
                    } catch (RemoteException ignore) {
                    }
                }
            }
            // Reached after success or a caught RemoteException, but not after the early return
            // above.
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void delImagesFromCollection(List<DoutuImage> list) {
        AsyncExecutor.executeSerial(() -> {
            // The list goes to the DAO as given, with no null check here.
            imageDao.deleteImages(list);
            cachedCollections = null;
        }, "doutu_collection");
    }

    @Override
    public void sortImagesFromCollection(List<DoutuImage> list) {
        AsyncExecutor.executeSerial(() -> {
            // A null list skips numbering but is still passed to updateIndexes. The collection
            // cache is left as it is.
            if (list != null) {
                int length = list.size();
                for (DoutuImage image : list) {
                    image.setMIndex(length);
                    length--;
                }
            }
            imageDao.updateIndexes(list);
        }, "doutu_collection");
    }

    @Override
    public void queryImageCollections(String imageUrl, IRemoteDoutuImageListener listener) {
        AsyncExecutor.executeSerial(() -> {
            // Gets every image record with this preview URL. Each record carries a collection id,
            // so the listener can see which collections hold the image.
            final List<DoutuImage> images = imageDao.findByPreviewUrl(imageUrl);
            getHandler().post(() -> {
                try {
                    listener.onFinish(images);
                } catch (RemoteException ignore) {
                }
            });
        }, "doutu_collection");
    }

    @Override
    public void updateSingleDoutuCollection(final DoutuCollection collection) {
        AsyncExecutor.executeSerial(() -> {
            // The cache is cleared only when the DAO reports that the update succeeded.
            boolean success = collectionDao.update(collection);
            if (success) {
                cachedCollections = null;
            }
        }, "doutu_collection");
    }

    /**
     * Messages sent to this service are ignored.
     */
    @Override
    protected void handleMessage(int message, Message msg) {
    }

    public IDoutuCollection getCollectionApi() {
        return this;
    }
}
