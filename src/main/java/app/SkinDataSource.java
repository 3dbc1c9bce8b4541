package app;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

import java.io.File;

/**
 * The skin's resources as the input views use them: panels, grids and drawables built for the
 * current input mode, and the key and text scale. Loads report through the listener they are given.
 */
public interface SkinDataSource {

    int getSkinId();

    SkinResolution getDisplayConfiguration();

    ResData getMatchResData();

    AbsDrawable getDrawable(int id, boolean landscape);

    void loadSkinOptions(OnTypeFinishListener<int[]> listener);

    void loadLayout(LayoutDescriptor descriptor, OnLayoutLoadFinishListener<LayoutArea> listener);

    void loadFixedLayout(String layoutFileName, OnFixedLayoutLoadFinishListener<GridGroup> listener);

    void loadBackgrounds(OnTypeFinishListener<ComposingGrid> listener);

    void loadSkinStyle(OnTypeFinishListener<ComposingGrid> listener);

    void loadComposingStyle(OnTypeFinishListener<ComposingGrid> listener);

    void loadEffects(OnTypeFinishListener<DataLayout> listener);

    void loadTypeData(int keyboardType, OnTypeFinishListener<BalloonGrid> listener);

    void loadDrawable(int keyboardType, OnTypeFinishListener<AbsDrawable> listener);

    void loadConfigs(OnTypeFinishListener<DrawableGrid> listener);

    boolean isCustomSkin();

    ThemeInfo getThemeInfo();

    SkinEffectsConfig getEffectsConfig();

    /** Recomputes the positions and scale of every panel built so far. */
    void release();

    /** Applies the given background alpha to every panel built so far. */
    void setSkinId(int skinId);

    float getTextScale();

    float getKeyScale();

    void loadSkinFile(File file);
}
