package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The skin's layout loader, handed to the skin as its business entity. A panel's layout is read
 * from layout/&lt;matchedDir&gt;/&lt;layoutSetId&gt;/&lt;layoutType&gt;.ini, first in the layout
 * folder of an installed language (when the language has one), then in the assets. A separated
 * variant (&lt;layoutType&gt;_&lt;extra&gt;.ini) and a landscape variant (..._land.ini) are taken
 * when present. Fixed layouts are read from layout/&lt;matchedDir&gt;/&lt;name&gt; in the assets.
 * The files are in the format LayoutFileData reads. The skin's layout files hold no balloon,
 * composing, new-line, search-candidate or widget data, so those answers are null.
 */
public class LayoutFileLoader implements LayoutDataLoader, IBusinessEntity<LayoutDataLoader> {

    static final String LAYOUT_DIR = "layout";
    private static final String SUFFIX = ".ini";
    private static final String LAND = "_land";

    private final Context context;
    /** Files read so far, by "a:" (assets) or "f:" (file system) and their path. */
    private final Map<String, IniFile> files = new HashMap<>();

    public LayoutFileLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public LayoutDataLoader get() {
        return this;
    }

    @Override
    public void recycle() {
        clear();
    }

    @Override
    public LayoutAreaFactory createLayoutArea(LanguageInfo languageInfo, int languageType, int keyboardType,
            int layoutSetId, int layoutType, int extra, boolean landscape, String matchedDir) {
        if (matchedDir == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        if (extra != 0) {
            if (landscape) {
                names.add(layoutType + "_" + extra + LAND + SUFFIX);
            }
            names.add(layoutType + "_" + extra + SUFFIX);
        }
        if (landscape) {
            names.add(layoutType + LAND + SUFFIX);
        }
        names.add(layoutType + SUFFIX);
        String dir = matchedDir + File.separator + layoutSetId + File.separator;
        if (languageInfo != null && languageInfo.getInstallDir() != null) {
            for (String name : names) {
                LayoutFileData data = read(languageInfo.getLayoutDir() + File.separator + dir + name, false);
                if (data != null) {
                    return data;
                }
            }
        }
        for (String name : names) {
            LayoutFileData data = read(LAYOUT_DIR + File.separator + dir + name, true);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /** Themes in this build carry no layout of their own, so the theme's panel is the skin's. */
    @Override
    public LayoutAreaFactory loadLayout(ThemeInfo themeInfo, int languageType, int keyboardType, int layoutSetId,
            int layoutType, int extra, boolean landscape, String matchedDir) {
        return createLayoutArea(null, languageType, keyboardType, layoutSetId, layoutType, extra, landscape, matchedDir);
    }

    @Override
    public LayoutAreaFactory createFixedLayout(String layoutFileName, boolean landscape, String matchedDir) {
        if (layoutFileName == null || matchedDir == null) {
            return null;
        }
        return read(LAYOUT_DIR + File.separator + matchedDir + File.separator + layoutFileName, true);
    }

    @Override
    public BalloonData createBalloon(int languageType, boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public ComposingData createComposing(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public ComposingData createPinyinCloud(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public DataFactory createNewLineData(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public ComposingData createNewLineComposing(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public ConfigFactory createSearchCandidate(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public SparseArray<DrawableFactory2> createWidgets(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public DrawableFactory2 getWidget(boolean separate, String matchedDir) {
        return null;
    }

    @Override
    public synchronized void clear() {
        files.clear();
    }

    /** The panel of the file, or null when the file is missing or holds no panel. */
    private LayoutFileData read(String path, boolean inAssets) {
        IniFile file;
        synchronized (this) {
            String key = (inAssets ? "a:" : "f:") + path;
            file = files.get(key);
            if (file == null) {
                if (!inAssets && !new File(path).isFile()) {
                    return null;
                }
                file = new IniFile(context, path, inAssets);
                files.put(key, file);
            }
        }
        return file.isExp() ? null : LayoutFileData.parse(file);
    }
}
