/*
 * The input view reaches all its shared state through this one interface: the edited app and
 * screen, the skin and theme services, the decode result and each data part behind its own getter.
 * Changes are broadcast through the listener registry, and each listener hears only the change
 * types in the mask it was added with. The search keyboard-view manager is the one part that is
 * set from outside rather than only read.
 */
package com.iflytek.inputmethod.input.data.interfaces;

import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.depend.input.emojinotsticker.INEmoji;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.newlayout.InputSkinService;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.service.data.interfaces.IMenu;
import com.iflytek.inputmethod.service.data.interfaces.ISearchHistory;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;

import app.InputDataChangeListener;
import app.ListenerRegistry;
import app.MainColorManager;

/**
 * The data the input view shows and the parts that change it: the edited app, the decode result,
 * the theme and its colours, fonts, emoji, symbols, custom candidates, the search services.
 * A listener registered with a type mask hears each change of those types.
 */
public interface InputData {

    /**
     * The type is a bit mask of change types; the custom candidates' refresh event, 1048576, is
     * the single bit 1L << 20.
     */
    void addOnInputDataChangeListener(long type, InputDataChangeListener listener);

    void removeOnInputDataChangeListener(InputDataChangeListener listener);

    /**
     * The registry through which a change is dispatched, by type, to the listeners added above.
     */
    ListenerRegistry getDispatcher();

    EditorInfo getCurrentEditInfo();

    String getCurrentEditPackageName();

    boolean isLandscape();

    int getSubMode(long mode);

    float getScaleX();

    float getScaleY();

    int[] getRealScreenSize();

    void updateLoc();

    void setAlpha(int alpha);

    View getInputView();

    ImeCoreService getImeCoreService();

    InputSkinService getInputSkinService();

    MainColorManager getPopupViewColorManager();

    /**
     * The flag picks the background of the landscape or the portrait layout.
     */
    String getBackgroundId(boolean landscape);

    Pair getThemeStyleFromSkin(int styleType, int defaultValue, boolean landscape);

    ITheme getTheme();

    IFont getFont();

    IMenu getMenu();

    DecodeResult getDecodeResult();

    ArrayList<ISearchSmartSugWord> getSmartSearchSugDatas();

    IInputSuperscript getSuperscriptData();

    IInputCustomCand getCustomCand();

    IInputEmoji getEmoji();

    INEmoji getEmojiNotSticker();

    IInputEmoticon getEmoticonData();

    IInputSymbol getSymbol();

    IUserPhrase getUserPhrase();

    ISpeechData getSpeechData();

    ISearchHistory getSearchHistory();

    IAdapter getAdapterData();

    ISmartAssistant getSmartAssistant();

    IBxManager getBxManager();

    IKbViewShow getBxKbViewShowManager();

    /**
     * Stores the manager that getBxKbViewShowManager returns; until it is set the getter has
     * nothing to return.
     */
    void setBxKbViewShowManager(IKbViewShow bxKbViewShowManager);

    /** The advertising notice on the keys, or null when there is none. */
    IInputKeyAdNotice getInputKeyAdNotice();
}
