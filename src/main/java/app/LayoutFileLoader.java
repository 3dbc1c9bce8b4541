package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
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
 * The files are in the format LayoutFileData reads. The balloon, composing, pinyin-cloud,
 * new-line, new-line composing and search-candidate bars are read from balloon.ini,
 * composing.ini, pinyin_cloud.ini, newline.ini, newline_composing.ini and search_candidate.ini,
 * and the widgets from widgets.ini, all in layout/&lt;matchedDir&gt;/ of the assets (a separated
 * variant &lt;name&gt;_separate.ini first when asked for), in the formats LayoutFileParts reads.
 * A request whose file is missing is answered with null.
 */
public class LayoutFileLoader implements LayoutDataLoader, IBusinessEntity<LayoutDataLoader> {

    static final String LAYOUT_DIR = "layout";
    private static final String SUFFIX = ".ini";
    private static final String LAND = "_land";
    private static final String SEPARATE = "_separate";
    private static final String WIDGETS = "widgets";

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
                    data.digitPanel = LayoutType.isDigitPanel(layoutType);
                    return data;
                }
            }
        }
        for (String name : names) {
            LayoutFileData data = read(LAYOUT_DIR + File.separator + dir + name, true);
            if (data != null) {
                data.digitPanel = LayoutType.isDigitPanel(layoutType);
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
        LayoutFileParts.BarStyle style = readBar("balloon", separate, matchedDir);
        return style == null ? null : new LayoutFileParts.Balloon(style);
    }

    @Override
    public ComposingData createComposing(boolean separate, String matchedDir) {
        return composing("composing", separate, matchedDir);
    }

    @Override
    public ComposingData createPinyinCloud(boolean separate, String matchedDir) {
        return composing("pinyin_cloud", separate, matchedDir);
    }

    @Override
    public DataFactory createNewLineData(boolean separate, String matchedDir) {
        LayoutFileParts.BarStyle style = readBar("newline", separate, matchedDir);
        return style == null ? null : new LayoutFileParts.NewLine(style);
    }

    @Override
    public ComposingData createNewLineComposing(boolean separate, String matchedDir) {
        return composing("newline_composing", separate, matchedDir);
    }

    @Override
    public ConfigFactory createSearchCandidate(boolean separate, String matchedDir) {
        LayoutFileParts.BarStyle style = readBar("search_candidate", separate, matchedDir);
        return style == null ? null : new LayoutFileParts.SearchCandidate(style);
    }

    @Override
    public SparseArray<DrawableFactory2> createWidgets(boolean separate, String matchedDir) {
        IniFile file = readVariant(WIDGETS, separate, matchedDir);
        return file == null ? null : LayoutFileParts.parseWidgets(file);
    }

    @Override
    public DrawableFactory2 getWidget(boolean separate, String matchedDir) {
        IniFile file = readVariant(WIDGETS, separate, matchedDir);
        return file == null ? null : LayoutFileParts.parseMainWidget(file);
    }

    private ComposingData composing(String name, boolean separate, String matchedDir) {
        LayoutFileParts.BarStyle style = readBar(name, separate, matchedDir);
        return style == null ? null : new LayoutFileParts.Composing(style);
    }

    private LayoutFileParts.BarStyle readBar(String name, boolean separate, String matchedDir) {
        IniFile file = readVariant(name, separate, matchedDir);
        return file == null ? null : LayoutFileParts.BarStyle.parse(file);
    }

    /**
     * The file layout/&lt;matchedDir&gt;/&lt;name&gt;.ini in the assets, its separated variant
     * (&lt;name&gt;_separate.ini) first when separate; null when neither can be read.
     */
    private IniFile readVariant(String name, boolean separate, String matchedDir) {
        if (matchedDir == null) {
            return null;
        }
        String dir = LAYOUT_DIR + File.separator + matchedDir + File.separator;
        IniFile file = separate ? readFile(dir + name + SEPARATE + SUFFIX, true) : null;
        return file != null ? file : readFile(dir + name + SUFFIX, true);
    }

    @Override
    public synchronized void clear() {
        files.clear();
    }

    /** The panel of the file, or null when the file is missing or holds no panel. */
    private LayoutFileData read(String path, boolean inAssets) {
        IniFile file = readFile(path, inAssets);
        return file == null ? null : LayoutFileData.parse(file);
    }

    /** The file, read once until clear; null when it is missing or can't be read. */
    private synchronized IniFile readFile(String path, boolean inAssets) {
        String key = (inAssets ? "a:" : "f:") + path;
        IniFile file = files.get(key);
        if (file == null) {
            if (!inAssets && !new File(path).isFile()) {
                return null;
            }
            file = new IniFile(context, path, inAssets);
            files.put(key, file);
        }
        return file.isExp() ? null : file;
    }
}
