package app;

import java.io.File;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.settingskindata.api.interfaces.OnSkinPathLoadListener;
import com.iflytek.inputmethod.settingskindata.api.interfaces.RemoteSkinService;

/**
 * The settingskindata bundle's skin service: answers the path of an installed skin package
 * (id.it or id.is in the theme skin folders), or null when the skin is not installed.
 */
public class RemoteSkinServiceImpl implements RemoteSkinService {

    @Override
    public void getSkinPackagePath(String pkgName, OnSkinPathLoadListener listener) {
        File file = SkinConstants.getExistThemePath(
                FIGI.getBundleContext().getApplicationContext(), pkgName);
        listener.onLoad(file == null ? null : file.getAbsolutePath());
    }
}
