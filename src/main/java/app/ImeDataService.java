package app;

import android.content.Context;

import java.util.Map;

import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.expression.ITemplateDbBeanGet;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.main.services.IContactImportEngine;
import com.iflytek.inputmethod.depend.main.services.IImeBaseData;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;
import com.iflytek.inputmethod.service.data.interfaces.IEmoji;
import com.iflytek.inputmethod.service.data.interfaces.IEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.IPrivacy;
import com.iflytek.inputmethod.service.data.interfaces.ISkin;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * The input method's data service, found through ServiceLocator under "data_service": it hands
 * out the skin, theme, language, menu and the other data modules, and saves or restores them as a
 * whole. The main bundle publishes it as IImeData and IImeBaseData.
 */
public interface ImeDataService extends IImeData, IImeBaseData {

    ISkin getSkin();

    ITheme getTheme();

    IMenu getMenu();

    /** The font service, or null when there is none. */
    IFont getFont();

    IPrivacy getPrivacyData();

    /** The content cache the thumb-up guide records into: the same cache as the private content. */
    IPrivacy getThumbUpContentCache();

    IContactImportEngine getContactImportEngine();

    ICustomCand getCustomCand();

    ICustomSymbol getCustomSymbol();

    IEmoji getEmoji();

    IEmoticon getEmoticon();

    INEmoji getEmojiNotSticker();

    IPluginWrapper getPlugin();

    IUserPhrase getUserPhrase();

    IFestivalMagicWordsData getFestivalMagicWordsData();

    ITemplateDbBeanGet getTemplateBeans();

    /** Hands the data modules the assist process service once the input method has it. */
    void setAssistService(AssistProcessService assistService);

    /** Writes every module's pending changes. */
    void save();

    void recoverUserSettings(Context context);

    /** Writes one user settings item (a restored backup); the listener hears whether it was written. */
    void updateUserSettings(String item, OnSimpleFinishListener<Boolean> listener);

    /**
     * Writes a batch of user settings; the listener hears whether they were written. With
     * threadLock the write runs on the caller's thread.
     */
    void updateUserSettings(Map<String, ?> items, OnSimpleFinishListener<Boolean> listener, boolean threadLock);

    /** Drops the references to the input method's context when it is destroyed. */
    void releaseContextReference();

    /** Work the device maker's build asks for; null on other builds. */
    IOemOperation getOemOperation();

    /** The scene names of apps, for personalized speech; null when none are loaded. */
    SceneNameChecker getSceneNameRes();
}
