package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * These are shared services for assist components. appConfig, doutuData, smartAssistantDisplay,
 * sessionId and gridView are nullable, so callers check them before use.
 * (Kept as a Java interface: its Kotlin callers read its members both as properties and as
 * getX() calls.)
 */
public interface AssistContext {
    BundleContext getBundleContext();

    Context getContext();

    /** The bundle's application context, which getContext returns. */
    default Context getBundleAppContext() {
        return getContext();
    }

    MainThreadExecutor getExecutor();

    InputGate getInputGate();

    AppConfig getAppConfig();

    InputMode getInputMode();

    IDoutuDataAblity getDoutuData();

    IBxManager getBxManager();

    IPopupContainerService getPopupService();

    ISmartAssistantDisplay getSmartAssistantDisplay();

    ImeInput getImeInput();

    AssistState getResources();

    AssistServiceManager getPreferences();

    AssistDataStore getDataStore();

    StatLogger getStatLogger();

    OpLogger getOpLogger();

    AssistStyle getStyle();

    String getSessionId();

    GridGroup getGridView();

    Drawable getDrawable(int resId);

    Drawable getDrawableWithState(int resId, boolean selected);

    Drawable getTintedDrawable(int resId);

    Drawable getDrawableRes(int resId);

    void release();
}
