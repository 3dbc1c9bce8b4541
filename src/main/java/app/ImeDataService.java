package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.expression.ITemplateDbBeanGet;
import com.iflytek.inputmethod.depend.main.services.IContactImportEngine;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;

/**
 * The input method's data service, found through ServiceLocator under "data_service": it hands
 * out the skin, theme, menu and the other data modules, and saves or restores them as a whole.
 */
public interface ImeDataService {

    ISkin getSkin();

    ITheme getTheme();

    IMenu getMenu();

    IPrivacy getPrivacyData();

    IContactImportEngine getContactImportEngine();

    IFestivalMagicWordsData getFestivalMagicWordsData();

    ITemplateDbBeanGet getTemplateBeans();

    /** Writes every module's pending changes. */
    void save();

    void recoverUserSettings(Context context);

    /** Drops the references to the input method's context when it is destroyed. */
    void releaseContextReference();
}
