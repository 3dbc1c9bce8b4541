package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;

/**
 * Loads the layout of a fixed layout file for an orientation: a cached layout is posted again,
 * else the skin's layout loader reads it, it is resolved against the theme and cached. The result
 * (null when the file gives no layout) is posted to the main thread.
 */
class FixedLayoutLoadTask implements Runnable {
    final SkinDataImpl owner;
    final OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener;
    final String layoutFileName;
    final boolean land;

    FixedLayoutLoadTask(SkinDataImpl owner, OnFixedLayoutLoadFinishListener<? super LayoutAreaFactory> listener,
                        String layoutFileName, boolean land) {
        this.owner = owner;
        this.listener = listener;
        this.layoutFileName = layoutFileName;
        this.land = land;
    }

    @Override
    public void run() {
        ResData resData = owner.resolveCurrentResData(land, null, false);
        SkinDataImpl.CachedLayout cached = owner.getFixedCache(layoutFileName, land);
        if (cached != null) {
            owner.postFixedLayoutResult(layoutFileName, land, cached.layout, listener, resData);
            return;
        }
        LayoutAreaFactory layout = null;
        LayoutDataLoader loader = owner.businessEntity != null ? owner.businessEntity.get() : null;
        if (loader != null) {
            layout = loader.createFixedLayout(layoutFileName, land, resData.mMatched_dir);
        }
        if (layout != null && !layout.isEmpty()) {
            layout.init(owner.mContext, owner.getResources().getDrawableLoader(), land, owner.themeManager,
                    false, owner.themeManager.getThemeTextRatio());
            owner.putFixedCache(layoutFileName, land, new SkinDataImpl.CachedLayout(layout));
        }
        owner.postFixedLayoutResult(layoutFileName, land, layout, listener, resData);
    }
}
