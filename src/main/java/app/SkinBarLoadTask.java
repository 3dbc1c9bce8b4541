package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Loads one bar's data of the skin. Reads it with the skin's layout loader for the matched
 * resolution of the snapshot taken when it was asked for, resolves it against the theme, and posts
 * it (null when the skin has none) to the main thread.
 */
abstract class SkinBarLoadTask<T> implements Runnable {
    final SkinDataImpl owner;
    final SkinResourcesImpl snapshot;
    final boolean separate;
    final OnTypeFinishListener<? super T> listener;

    SkinBarLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super T> listener) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.separate = separate;
        this.listener = listener;
    }

    /** The bar's data from the loader, or null when the skin has none. */
    abstract T create(LayoutDataLoader loader, String matchedDir);

    /** Resolves the data against the theme. */
    abstract void init(T data);

    /** Hands the result to the main thread. */
    abstract void post(T data);

    @Override
    public void run() {
        T data = null;
        LayoutDataLoader loader = owner.businessEntity != null ? owner.businessEntity.get() : null;
        if (loader != null) {
            ResData resData = owner.resolveCurrentResData(false, null, separate);
            data = create(loader, resData.mMatched_dir);
            if (data != null) {
                init(data);
            }
        }
        post(data);
    }
}
