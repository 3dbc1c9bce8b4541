package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.aitalk.services.IAitalkResInstall;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.OnAitalkSetListener;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkService;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;

import java.io.File;

/**
 * The main process's installer of the offline speech engine (aitalk): it copies the engine's
 * library into place, checks the library and resources, switches the engine on and off in the
 * stored configuration, and releases it from the speech decoder.
 */
public class AitalkResInstallerImpl implements IAitalkResInstall {

    /** The resources or the library are missing or damaged (the code SpeechAitalkEntity uses). */
    private static final int ERROR_INVALID_RES = 800016;
    /** The offline engine is not allowed by the server configuration. */
    private static final int ERROR_NOT_ALLOWED = 800017;
    /** The engine is not loaded, so it can take no lexicon. */
    private static final int ERROR_NOT_INITED = 800018;
    /** First engine type whose resources take a lexicon of the user's own words. */
    private static final int HOT_WORD_AITALK_TYPE = 14;

    private final Context context;
    private final SpeechDecode speechDecode;

    public AitalkResInstallerImpl(Context context, SpeechDecode speechDecode) {
        this.context = context;
        this.speechDecode = speechDecode;
    }

    /** Ready to use as built; returns itself so it can be published at once. */
    public IAitalkResInstall init() {
        return this;
    }

    /**
     * The engine type the installed resources were made for: resources that list their libraries
     * in a manifest are of the manifest type (14); older ones keep the type last set.
     */
    public int getAitalkType() {
        if (new File(SpeechHelper.getDirAitalkRes(context, HOT_WORD_AITALK_TYPE)[0]).isFile()) {
            return HOT_WORD_AITALK_TYPE;
        }
        return SpeechAitalkEntity.getAitalkType();
    }

    @Override
    public int installAitalkSo(Context context, String soPath) {
        if (soPath == null || !FileUtils.isExist(soPath)) {
            return ERROR_INVALID_RES;
        }
        String[] targets = SpeechAitalkEntity.getDirLibAitalkSo(context);
        if (targets == null || targets.length == 0) {
            return ERROR_INVALID_RES;
        }
        File target = new File(context.getFilesDir(), targets[0]);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return FileUtils.copyFile(soPath, target.getAbsolutePath(), true) ? 0 : ERROR_INVALID_RES;
    }

    @Override
    public int enableAitalk(Context context, boolean allowed) {
        if (!allowed) {
            return ERROR_NOT_ALLOWED;
        }
        int result = SpeechAitalkEntity.checkAitalkRes(context, true);
        if (result == 0) {
            RunConfig.setOfflineSpeechEnable(true);
        }
        return result;
    }

    @Override
    public boolean disableAitalk(Context context, OnAitalkSetListener listener) {
        disableAitalkNoDelete(listener);
        String[] res = SpeechAitalkEntity.getDirAitalkRes(context);
        if (res != null) {
            for (String path : res) {
                FileUtils.deleteFile(path);
            }
        }
        return true;
    }

    @Override
    public void disableAitalkNoDelete() {
        disableAitalkNoDelete(null);
    }

    private void disableAitalkNoDelete(final OnAitalkSetListener listener) {
        RunConfig.setOfflineSpeechEnable(false);
        IAitalkService service = speechDecode != null ? speechDecode.getAitalkService() : null;
        if (service != null && service.isAitalkInited()) {
            service.releaseAitalk(new IAitalkServiceListener() {
                @Override
                public void onComplete(int errorCode) {
                    if (listener != null) {
                        listener.onAitalkDestroy();
                    }
                }
            });
        } else if (listener != null) {
            listener.onAitalkDestroy();
        }
    }

    @Override
    public boolean isAitalkResAndSoExsits(Context context) {
        return SpeechAitalkEntity.checkAitalkRes(context, false) == 0;
    }

    @Override
    public boolean isAitalkSupportHotWord() {
        return getAitalkType() >= HOT_WORD_AITALK_TYPE;
    }

    @Override
    public void aitalkOptimizerContacts(String[] contactNames, OnAitalkSetListener listener) {
        if (listener != null) {
            listener.onAitalkAddLexicon(isInited() ? 0 : ERROR_NOT_INITED);
        }
    }

    @Override
    public void aitalkInstallInit(OnAitalkSetListener listener) {
        if (listener == null) {
            return;
        }
        if (isInited()) {
            listener.onAitalkInit(0);
        } else {
            listener.onAitalkInit(isAitalkResAndSoExsits(context) ? ERROR_NOT_INITED : ERROR_INVALID_RES);
        }
    }

    private boolean isInited() {
        IAitalkService service = speechDecode != null ? speechDecode.getAitalkService() : null;
        return service != null && service.isAitalkInited();
    }
}
