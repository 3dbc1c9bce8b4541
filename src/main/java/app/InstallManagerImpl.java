/*
 * The setters wire in services after construction. Of those services, install reads only the data
 * service, from which it resolves the language service. It then builds the target folder from the
 * language and the numeric version. The listener it passes turns the language service's two
 * callbacks into a single onImeInstallFinish that carries the caller's own version, language and
 * source file.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.install.LanguageInstallManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.io.File;

/**
 * Installs the language packages the assist process downloads: the package is handed to the
 * language service, which unpacks it into filesDir/language/<language>/<version>/, and the
 * requester hears the outcome (0 on success, the install error otherwise, 255 when no language
 * service is there).
 */
public class InstallManagerImpl {

    static final int RESULT_OK = 0;
    /**
     * 255 is reported, without any install attempt, when no data service is set or it yields no
     * language service.
     */
    static final int RESULT_NO_SERVICE = 255;

    private final Context context;
    private ImeDataService dataService;
    private SmartDecode smartDecode;
    private AssistProcessService assistService;
    private InputModeManager inputModeManager;
    private IImeShow imeShow;

    public InstallManagerImpl(Context context) {
        this.context = context;
    }

    public void setDataService(ImeDataService dataService) {
        this.dataService = dataService;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setInputModeManager(InputModeManager inputModeManager) {
        this.inputModeManager = inputModeManager;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void install(final String language, final int version, final String srcFile,
                        DownloadExtraBundle extraInfo, final ImeInstallResultListener listener) {
        ILanguage languageService = dataService != null ? dataService.getLanguage() : null;
        if (languageService == null) {
            listener.onImeInstallFinish(version, language, srcFile, RESULT_NO_SERVICE);
            return;
        }
        // For example, language ru and version 3 give filesDir + /<PKG_INSTALL_PREFIX>/ru/3/,
        // ending with a separator.
        String installPath = context.getFilesDir().getAbsolutePath() + File.separator
                + LanguageConstant.PKG_INSTALL_PREFIX + File.separator + language + File.separator
                + version + File.separator;
        // The version goes over as a string, and the install is marked with the network install
        // type.
        languageService.installLanguage(srcFile, installPath, String.valueOf(version),
                LanguageConstant.INSTALL_TYPE_NET, new LanguageInstallManager.LocalInstallResultListener() {
                    @Override
                    public void onLocalInstallError(int errorCode, String apkName) {
                        // The language service's error code becomes the result; the apkName it
                        // reports is not passed on.
                        listener.onImeInstallFinish(version, language, srcFile, errorCode);
                    }

                    @Override
                    public void onLocalInstallFinish(String resPath, int status, String versionName) {
                        // The reported status becomes the result. The resource path and version
                        // name from the service are dropped, so the requester gets back the
                        // version it asked for.
                        listener.onImeInstallFinish(version, language, srcFile, status);
                    }
                });
    }
}
