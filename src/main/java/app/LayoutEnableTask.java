/*
 * Switches the keyboard to the layout set layoutId. It clears the owner's panel caches, then
 * rebuilds and caches the portrait area, keyboard type 0, for the current language under that set.
 * If an area was built, it persists the new set id, turns the English dictionary setting off,
 * updates the owner's layout info, asks the owner to reload the theme and reports true with the
 * new id. Otherwise it reports false with the previously configured id.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.service.data.entity.ResData;

class LayoutEnableTask implements Runnable {
    final SkinDataImpl owner;
    final int layoutId;
    final SkinResourcesImpl skinData;
    final OnSkinOperationListener listener;

    LayoutEnableTask(SkinDataImpl owner, int layoutId, SkinResourcesImpl skinResources, OnSkinOperationListener onSkinOperationListener) {
        this.owner = owner;
        this.layoutId = layoutId;
        this.skinData = skinResources;
        this.listener = onSkinOperationListener;
    }

    @Override
    public void run() {
        int layoutID = RunConfig.getLayoutID();
        int id = owner.languageData.getCurrentLanguage().getId();
        int layoutType = owner.resolveLayoutType(id);
        int separateFlag = SkinDataImpl.getSeparateFlag(layoutType);
        // switching to or from layout set 2 maps the layout type to its counterpart
        if (layoutID != this.layoutId) {
            // For example, switching from set 1 to set 2 with type 16 builds type 18, and
            // switching back turns 18 into 16. Other types keep their value, and so does any
            // switch between two sets other than 2.
            if (this.layoutId == 2) {
                if (layoutType == 16) {
                    layoutType = 18;
                } else if (layoutType == 0) {
                    layoutType = 2;
                }
            } else if (layoutID == 2) {
                if (layoutType == 18) {
                    layoutType = 16;
                } else if (layoutType == 2) {
                    layoutType = 0;
                }
            }
        }
        owner.clearPanelCaches();
        ResData defaultResData = owner.resolveCurrentResData(false, null, false);
        LayoutAreaFactory layoutArea = ((LayoutDataLoader) owner.businessEntity.get()).createLayoutArea(owner.languageData.getCurrentLanguage(), id, 0, this.layoutId, layoutType, separateFlag, false, defaultResData.mMatched_dir);
        if (!(layoutArea == null || layoutArea.isEmpty())) {
            layoutArea.init(owner.mContext, this.skinData.getDrawableLoader(), false, owner.themeManager, owner.isLowerCaseChineseInput(owner.themeManager, layoutType), owner.themeManager.getThemeTextRatio());
            owner.putLayoutCache(id, 0, layoutType, separateFlag, false, new SkinDataImpl.CachedLayout(layoutArea));
        }
        // Success depends only on a non-null area. An empty area is not cached, but it still
        // counts as enabled and updates the stored set.
        if (layoutArea != null) {
            RunConfig.setLayoutID(this.layoutId);
            Settings.setEnglishDictOn(false);
            owner.getLayoutInfo().setCurrentLayoutSetID(this.layoutId);
            owner.setLayoutInfo(owner.getLayoutInfo());
            owner.postThemeReload(this.layoutId, this.skinData);
            this.listener.onLayoutEnabled(true, this.layoutId);
        } else {
            this.listener.onLayoutEnabled(false, layoutID);
        }
    }
}
