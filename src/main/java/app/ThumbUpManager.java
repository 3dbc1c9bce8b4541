package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;

/**
 * Follows the "give me praise" guide: the praise key opens the app market's grade page and sets
 * RunConfig's thumb-up flag (Back clears it). When an input view then starts in another app's
 * editor while the flag is set, the user has reached the market's comment box: the guide is done,
 * the flag is cleared and the market's package is recorded in the thumb-up content cache.
 * ImeManager2 builds it and hands it each input start.
 */
public class ThumbUpManager {

    /** The cache type under which the packages reached through the guide are kept. */
    public static final int TYPE_THUMB_UP_PACKAGE = 4;

    private final Context context;
    private IPrivacy contentCache;
    private ImeManager imeCoreService;
    private InputModeManager inputModeManager;
    private ImeDataHelper inputDataManager;
    private String currentPackage;

    public ThumbUpManager(Context context, IPrivacy contentCache) {
        this.context = context;
        this.contentCache = contentCache;
    }

    public void setImeCoreService(ImeManager imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setInputDataManager(ImeDataHelper inputDataManager) {
        this.inputDataManager = inputDataManager;
    }

    public void onStartInput(String packageName) {
        currentPackage = packageName;
    }

    public void onStartInputView(EditorInfo editorInfo) {
        if (!RunConfig.isFromThumbUpGuide()) {
            return;
        }
        String packageName = editorInfo != null && editorInfo.packageName != null
                ? editorInfo.packageName : currentPackage;
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(packageName, context.getPackageName())) {
            return;
        }
        RunConfig.setFromThumbUpGuide(false);
        if (contentCache != null) {
            contentCache.insertCacheContent(TYPE_THUMB_UP_PACKAGE, packageName, true);
        }
    }

    public void release() {
        currentPackage = null;
        contentCache = null;
        imeCoreService = null;
        inputModeManager = null;
        inputDataManager = null;
    }
}
