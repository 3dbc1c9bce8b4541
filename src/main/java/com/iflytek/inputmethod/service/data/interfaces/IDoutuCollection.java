package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuImageListener;
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuListener;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage;

import java.util.List;

/**
 * The meme (doutu) collections the user keeps, with their pictures: read, created, sorted and
 * deleted. Reads that take a listener answer on the main thread.
 */
public interface IDoutuCollection {

    /** The collection at the top of the order, or null when there is none. */
    DoutuCollection getFirstCollection();

    DoutuCollection getCollectionFromId(String cid);

    /** The picture at the top of a collection's order, or null when it holds none. */
    DoutuImage getFirstImageInCollection(String cid);

    void getAllCollections(IRemoteDoutuListener listener);

    /** Stores the list's order: its first entry comes first. */
    void sortCollections(List<DoutuCollection> list);

    void delCollections(List<DoutuCollection> collections);

    void delCollection(String cid);

    void createCollection(DoutuCollection collection);

    void getCollectionImages(DoutuCollection collection, IRemoteDoutuImageListener listener);

    void addImageToCollection(DoutuImage image);

    void saveImageListAndCollection(DoutuCollection collection, List<DoutuImage> list, IRemoteDoutuListener listener);

    void delImagesFromCollection(List<DoutuImage> list);

    /** Stores the list's order: its first picture comes first. */
    void sortImagesFromCollection(List<DoutuImage> list);

    /** The stored pictures with this preview URL, one for each collection that holds it. */
    void queryImageCollections(String imageUrl, IRemoteDoutuImageListener listener);

    void updateSingleDoutuCollection(DoutuCollection collection);

    /** Drops the cached collection list, so the next read goes to the database. */
    void clearCache();
}
