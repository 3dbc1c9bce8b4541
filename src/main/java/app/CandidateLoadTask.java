/*
 * Loads the drawable factory for one widget type and passes it, with the request's keyboard type,
 * to the owner's postWidgetResult. Widget factories are held as one shared set on the owner. An
 * existing set is reused as it is. Otherwise the layout data loader builds the set from the
 * current resource directory, every factory is initialized, and the set is stored before the
 * requested type is looked up.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

class CandidateLoadTask implements Runnable {
    final SkinDataImpl owner;
    final LayoutEnvironment request;
    final int loadType;
    final boolean forceReload;
    final OnTypeFinishListener onTypeFinishListener;

    CandidateLoadTask(SkinDataImpl owner, LayoutEnvironment layoutEnvironment, int loadType, boolean forceReload, OnTypeFinishListener onTypeFinishListener) {
        this.owner = owner;
        this.request = layoutEnvironment;
        this.loadType = loadType;
        this.forceReload = forceReload;
        this.onTypeFinishListener = onTypeFinishListener;
    }

    @Override
    public void run() {
        int currentKeyboardType = this.request.getKeyboardType();
        IDrawableLoader drawableLoader = this.request.getDrawableLoader();
        SparseArray widgets = owner.getWidgets();
        // An existing set is reused even when forceReload is true; the flag is only passed on to
        // postWidgetResult here.
        if (widgets != null) {
            DrawableFactory2 drawableFactory = (DrawableFactory2) widgets.get(this.loadType);
            owner.postWidgetResult(currentKeyboardType, this.loadType, this.forceReload, drawableFactory, this.onTypeFinishListener);
            return;
        }
        SparseArray<DrawableFactory2> createdWidgets = ((LayoutDataLoader) owner.businessEntity.get()).createWidgets(this.forceReload, owner.resolveCurrentResData(false, null, false).mMatched_dir);
        if (createdWidgets != null) {
            for (int i = 0; i < createdWidgets.size(); i++) {
                // Every factory is initialized, not just the requested one, because the stored set
                // is later served by the branch above without any further init.
                createdWidgets.valueAt(i).init(owner.mContext, drawableLoader, false, owner.themeManager, false, 1.0f);
            }
            owner.setWidgetData(createdWidgets);
            // If the requested type is not in the new set, get returns null and postWidgetResult
            // is still called with that null factory.
            DrawableFactory2 factory = createdWidgets.get(this.loadType);
            owner.postWidgetResult(currentKeyboardType, this.loadType, this.forceReload, factory, this.onTypeFinishListener);
        } else {
            // A null set is not stored, so the next task tries to build it again; this request is
            // still answered, with a null factory.
            owner.postWidgetResult(currentKeyboardType, this.loadType, this.forceReload, null, this.onTypeFinishListener);
        }
    }
}
