package com.iflytek.inputmethod.depend.input.expression;

import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * The user's own meme pictures: the saved (local) ones and the recently sent (history) ones, with
 * observers told when pictures are added or deleted.
 */
public interface IExpDataMgr {

    void loadLocalPictures(LoadCallback<List<ExpPictureData>> callback);

    void loadHistorylPictures(LoadCallback<List<ExpPictureData>> callback);

    void registerLocalPictureAddObserver(DataAddObserver<ExpPictureData> observer);

    void registerLocalPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer);

    void registerHistoryPictureAddObserver(DataAddObserver<ExpPictureData> observer);

    void registerHistoryPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer);

    void unregisterHistoryPictureAddObserver(DataAddObserver<ExpPictureData> observer);

    void unregisterHistoryPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer);
}
