/*
 * Forwards each InputDataManager call to whatever manager setInputDataManager last stored in the
 * volatile delegate field, checking that field for null first. Without a delegate, registration
 * calls and setters do nothing, and getters fall back to null, false, 0 or 0f. Nothing is
 * buffered, so a listener added or a value set before the delegate arrives is never passed on
 * later and must be given again once the manager is set.
 */
package app;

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
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.interfaces.IUserPhrase;
import com.iflytek.inputmethod.service.data.interfaces.font.IFont;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import java.util.ArrayList;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.service.data.interfaces.IPluginWrapper;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoji;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon;
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

/**
 * The input data the main bundle publishes (as InputData and InputDataManager) before the
 * keyboard exists: once the input method has built its InputDataManager it is set here as the
 * delegate, and every call goes to it. Until then listeners are not kept and the answers are
 * false / 0 / null.
 */
public class InputDataImpl implements InputDataManager {

    /**
     * Volatile, so a thread calling any method sees a manager set on another thread. Public, so
     * code elsewhere may also write it directly instead of going through setInputDataManager.
     */
    public volatile InputDataManager delegate;

    /**
     * May be called again to swap managers, or with null to return to the default answers; this
     * class carries no listeners or values over from the old manager to the new one.
     */
    public void setInputDataManager(InputDataManager manager) {
        delegate = manager;
    }

    @Override
    public void addOnInputDataChangeListener(long type, InputDataChangeListener listener) {
        // Dropped, not queued, while no delegate is set: a listener must register after
        // setInputDataManager to receive any changes.
        if (delegate != null) {
            delegate.addOnInputDataChangeListener(type, listener);
        }
    }

    @Override
    public void removeOnInputDataChangeListener(InputDataChangeListener listener) {
        // Without a delegate there is nothing to remove the listener from, so the call does
        // nothing.
        if (delegate != null) {
            delegate.removeOnInputDataChangeListener(listener);
        }
    }

    @Override
    public ListenerRegistry getDispatcher() {
        // Callers get null rather than an empty registry before the delegate exists, so they must
        // check the result.
        return delegate != null ? delegate.getDispatcher() : null;
    }

    @Override
    public EditorInfo getCurrentEditInfo() {
        return delegate != null ? delegate.getCurrentEditInfo() : null;
    }

    @Override
    public String getCurrentEditPackageName() {
        return delegate != null ? delegate.getCurrentEditPackageName() : null;
    }

    @Override
    public boolean isLandscape() {
        // Reports portrait (false) until a delegate exists.
        return delegate != null ? delegate.isLandscape() : false;
    }

    @Override
    public int getSubMode(long mode) {
        // 0 for every mode until the delegate exists.
        return delegate != null ? delegate.getSubMode(mode) : 0;
    }

    @Override
    public float getScaleX() {
        // 0f before the delegate is set, so a size scaled by it then comes out as zero: a 40-pixel
        // key times 0f is 0.
        return delegate != null ? delegate.getScaleX() : 0f;
    }

    @Override
    public float getScaleY() {
        return delegate != null ? delegate.getScaleY() : 0f;
    }

    @Override
    public int[] getRealScreenSize() {
        // Null rather than an empty array before the delegate is set, so indexing the result needs
        // a null check first.
        return delegate != null ? delegate.getRealScreenSize() : null;
    }

    @Override
    public void updateLoc() {
        // Skipped while no delegate exists, and not replayed once one is set.
        if (delegate != null) {
            delegate.updateLoc();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is not stored here, so a value set before the delegate arrives is lost.
        if (delegate != null) {
            delegate.setAlpha(alpha);
        }
    }

    @Override
    public View getInputView() {
        // Null until the delegate exists, so no view can be reached through this object during
        // early setup.
        return delegate != null ? delegate.getInputView() : null;
    }

    @Override
    public ImeCoreService getImeCoreService() {
        return delegate != null ? delegate.getImeCoreService() : null;
    }

    @Override
    public InputSkinService getInputSkinService() {
        return delegate != null ? delegate.getInputSkinService() : null;
    }

    @Override
    public MainColorManager getPopupViewColorManager() {
        return delegate != null ? delegate.getPopupViewColorManager() : null;
    }

    @Override
    public String getBackgroundId(boolean landscape) {
        return delegate != null ? delegate.getBackgroundId(landscape) : null;
    }

    @Override
    public Pair getThemeStyleFromSkin(int styleType, int defaultValue, boolean landscape) {
        return delegate != null ? delegate.getThemeStyleFromSkin(styleType, defaultValue, landscape) : null;
    }

    @Override
    public ITheme getTheme() {
        return delegate != null ? delegate.getTheme() : null;
    }

    @Override
    public IFont getFont() {
        return delegate != null ? delegate.getFont() : null;
    }

    @Override
    public IMenu getMenu() {
        return delegate != null ? delegate.getMenu() : null;
    }

    @Override
    public DecodeResult getDecodeResult() {
        return delegate != null ? delegate.getDecodeResult() : null;
    }

    @Override
    public ArrayList<ISearchSmartSugWord> getSmartSearchSugDatas() {
        return delegate != null ? delegate.getSmartSearchSugDatas() : null;
    }

    @Override
    public IInputSuperscript getSuperscriptData() {
        return delegate != null ? delegate.getSuperscriptData() : null;
    }

    @Override
    public IInputCustomCand getCustomCand() {
        return delegate != null ? delegate.getCustomCand() : null;
    }

    @Override
    public IInputEmoji getEmoji() {
        return delegate != null ? delegate.getEmoji() : null;
    }

    @Override
    public INEmoji getEmojiNotSticker() {
        return delegate != null ? delegate.getEmojiNotSticker() : null;
    }

    @Override
    public IInputEmoticon getEmoticonData() {
        return delegate != null ? delegate.getEmoticonData() : null;
    }

    @Override
    public IInputSymbol getSymbol() {
        return delegate != null ? delegate.getSymbol() : null;
    }

    @Override
    public IUserPhrase getUserPhrase() {
        return delegate != null ? delegate.getUserPhrase() : null;
    }

    @Override
    public ISearchHistory getSearchHistory() {
        return delegate != null ? delegate.getSearchHistory() : null;
    }

    @Override
    public IAdapter getAdapterData() {
        return delegate != null ? delegate.getAdapterData() : null;
    }

    @Override
    public ISmartAssistant getSmartAssistant() {
        return delegate != null ? delegate.getSmartAssistant() : null;
    }

    @Override
    public IBxManager getBxManager() {
        return delegate != null ? delegate.getBxManager() : null;
    }

    @Override
    public IKbViewShow getBxKbViewShowManager() {
        return delegate != null ? delegate.getBxKbViewShowManager() : null;
    }

    @Override
    public void setBxKbViewShowManager(IKbViewShow bxKbViewShowManager) {
        // Without a delegate the manager passed in is discarded, and getBxKbViewShowManager keeps
        // returning null until it is set again after the delegate arrives.
        if (delegate != null) {
            delegate.setBxKbViewShowManager(bxKbViewShowManager);
        }
    }

    @Override
    public void setSpeechData(long type, ISpeechData speechData) {
        // The speech data is not kept here, so before the delegate exists getSpeechData still
        // returns null right after this call.
        if (delegate != null) {
            delegate.setSpeechData(type, speechData);
        }
    }

    @Override
    public ISpeechData getSpeechData() {
        return delegate != null ? delegate.getSpeechData() : null;
    }

    @Override
    public void setSmartSearchResult(ArrayList<ISearchSmartSugWord> sugWords) {
        // The list is dropped without a delegate, so getSmartSearchSugDatas returns null rather
        // than these words.
        if (delegate != null) {
            delegate.setSmartSearchResult(sugWords);
        }
    }

    @Override
    public IPluginWrapper getPlugin() {
        return delegate != null ? delegate.getPlugin() : null;
    }

    @Override
    public int getThemeAlpah() {
        // Falls back to 0, like the other int getters here.
        return delegate != null ? delegate.getThemeAlpah() : 0;
    }

    @Override
    public ISearchSugManager getSearchSugManager() {
        return delegate != null ? delegate.getSearchSugManager() : null;
    }


    @Override
    public com.iflytek.inputmethod.input.data.interfaces.IInputKeyAdNotice getInputKeyAdNotice() {
        // The return type is written out in full because it is not among the imports; the result
        // is null until the delegate exists.
        return delegate != null ? delegate.getInputKeyAdNotice() : null;
    }
}
