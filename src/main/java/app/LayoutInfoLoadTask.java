package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

/**
 * Reads the layout info from the assets, keeps it in the skin and tells the skin's listeners which
 * layouts the current set supports. The layout id stored in the run config picks the current set when the info has it.
 */
class LayoutInfoLoadTask implements Runnable {
    final SkinDataImpl owner;

    LayoutInfoLoadTask(SkinDataImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LayoutInfo info = new LayoutInfoParser(owner.mContext).parse();
        if (info == null) {
            return;
        }
        int layoutId = RunConfig.getLayoutID();
        if (layoutId >= 0) {
            LayoutInfo.LayoutSet current = info.getCurrentLayoutSet();
            info.setCurrentLayoutSetID(layoutId);
            if (info.getCurrentLayoutSet() == null && current != null) {
                info.setCurrentLayoutSetID(current.getId());
            }
        }
        owner.setLayoutInfo(info);
        owner.postLayoutInfoUpdate(info);
    }
}
