/*
 * Decides whether and how to show an ad on the speech input panel, and keeps the ad's data for
 * other callers. showVoiceAd fetches SpeechAdData from the ISearchSugManager given to
 * setSearchSugManager, using the editor package from updateEditorInfo; type 0 or 2 is a background
 * image and type 1 a popup window. Background images come from drawableCache or are loaded through
 * ImageLoader with an AdImageLoadListener, which fills adDrawable and drawableCache and clears
 * loadingAd. showAdBackground swaps the layout and keyboard backgrounds, keeps the old ones for
 * the getters, and starts the timer that reportAdDuration reads. The other getters return fields
 * of the last fetched ad data, with fallbacks when none is held.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.data.SpeechAdData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.input.data.InputDataManager;

import java.util.HashMap;
import java.util.List;

public class SpeechPanelAdManager {

    private InputViewParams inputViewParams;
    private InputDataManager inputDataManager;
    private ISearchSugManager searchSugManager;
    private Context context;
    //背景图是否可操作
    private boolean backgroundVisible = true;

    private AbsDrawable speechBackground;

    private AbsDrawable panelBackground;

    private AbsDrawable keyboardBackground;

    private AbsDrawable layoutBackground;

    /**
     * Set either by a cache hit in showVoiceAd or by AdImageLoadListener after a load.
     */
    MyBitmapDrawable adDrawable;
    /**
     * Stays null until the first image load succeeds; while it is null, showVoiceAd asks for ad
     * data with the last argument set to true.
     */
    HashMap<String, MyBitmapDrawable> drawableCache;

    /**
     * True from the start of an image load until AdImageLoadListener reports back; while it is
     * true, showVoiceAd returns at once.
     */
    boolean loadingAd = false;

    /**
     * Replaced on every showVoiceAd call that gets past the early checks, even when the new value
     * is null.
     */
    SpeechAdData speechAdData;

    private String editorPackageName;

    //背景广告是否正在展示
    private boolean adShowing;

    /**
     * A value of 0 means there is no showing left to report.
     */
    private long adShowStartTime;
    private long adShowEndTime;

    public SpeechPanelAdManager(Context context, InputViewParams inputViewParams, InputDataManager inputDataManager) {
        this.context = context;
        this.inputViewParams = inputViewParams;
        this.inputDataManager = inputDataManager;
    }

    public interface AdCallback {
        void onShown();

        void onFailed();
    }

    public void showVoiceAd(final AdCallback callback) {
        if (!AssistSettings.isPrivacyAuthorized()) {
            //隐私政策没有授权不加载广告
            return;
        }
        //广告图片加载中时不重复请求
        if (searchSugManager == null || loadingAd) {
            return;
        }

        // A blocked ad reports onShown, not onFailed, to the callback.
        if (isAdBlocked()) {//表情等面板弹出时，不展示语音广告
            if (callback != null) {
                callback.onShown();
            }
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechPanelAdManager", "showVoiceAd");
        }
        //是否横屏
        boolean isLandscape = inputDataManager != null && inputDataManager.isLandscape();
        // Stays on the first-request branch for every call until an image load succeeds, not only
        // on the very first call.
        if (drawableCache == null) {//首次请求
            speechAdData = searchSugManager.getSpeechAdData(editorPackageName, Settings.isSpeechKeyboardMode(), isLandscape, true);
        } else {
            speechAdData = searchSugManager.getSpeechAdData(editorPackageName, Settings.isSpeechKeyboardMode(), isLandscape, false);
        }

        // A missing result or an mAdType of -1 is the only path here that reports onFailed
        // directly.
        if (speechAdData == null || speechAdData.mAdType == -1) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        if (speechAdData.mAdType == 0 || speechAdData.mAdType == 2) {
            // An empty picture path or an ad that is already showing ends the call without
            // notifying the callback.
            if (TextUtils.isEmpty(speechAdData.mPicturePath)) {
                return;
            }
            if (adShowing) {
                return;
            }
            //判断如果广告路径不为空并且是背景广告类型再弹出广告
            String adUrl = speechAdData.mPicturePath;
            //有本地缓存直接使用
            if (drawableCache != null && !TextUtils.isEmpty(adUrl) && drawableCache.get(adUrl) != null) {
                if (callback != null) {
                    callback.onShown();
                }
                adDrawable = drawableCache.get(adUrl);
                showAdBackground();
                HashMap<String, String> map = new HashMap<>();
                map.put("opcode", "FT10602");
                map.put("d_type", String.valueOf(0));
                map.put("d_planid", speechAdData != null ? speechAdData.mPlanID : "");
                map.put("d_btp", speechAdData != null ? speechAdData.mBusinessType : "");
                map.put("d_entry", speechAdData != null ? speechAdData.mSusMode : "");
                LogAgent.collectOpLog(map, "oplog_settle");
            } else {
                // On a miss the image is only fetched, not shown. The callback later hears
                // onFailed if the load fails, but gets no onShown if it succeeds.
                loadingAd = true;
                ImageUrl imageUrl = ImageLoader.forHttp(adUrl);
                ImageLoader.getWrapper().load(context, imageUrl, new AdImageLoadListener(this, adUrl, callback));
            }

        } else if (speechAdData.mAdType == 1) {
            // Type 1 shows a popup and leaves the callback uncalled; any other type does nothing.
            showPopupAd();
        }
    }


    @NonNull
    public String getBusinessType() {
        return speechAdData == null ? "" : speechAdData.mBusinessType;
    }

    public String getSusMode() {
        return speechAdData == null ? "" : speechAdData.mSusMode;
    }


    private boolean isAdBlocked() {
        return adShowing || ((IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName())).isDialogShowing();
    }

    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        this.searchSugManager = searchSugManager;
    }

    public void updateEditorInfo(EditorInfo info) {
        if (info != null) {
            this.editorPackageName = info.packageName;
        }
    }


    //悬浮窗广告的展示
    private void showPopupAd() {
        IPopupManager popupManager = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        if (!popupManager.isDialogShowing()) {
            // Popup 21 is shown, and the search manager notified, only while no dialog is showing.
            popupManager.showPopupWindow(21);
            if (searchSugManager != null) {
                searchSugManager.notifySpeechAdShowReally();
            }
        }
    }

    /**
     * 显示语音面板背景图
     */
    private void showAdBackground() {
        // Each early return leaves adShowing false and the start time unset, so no duration gets
        // reported.
        if (inputViewParams == null) {
            return;
        }
        if (inputViewParams.getInputView() == null) {
            return;
        }
        ScrollableGridGroup scrollableGridGroup = (ScrollableGridGroup) inputViewParams.getLayoutContainerGrid();
        if (scrollableGridGroup == null) {
            return;
        }
        // The interactive state is read before the container is forced to show its background.
        backgroundVisible = scrollableGridGroup.isInteractive();
        scrollableGridGroup.setBackgroundVisible(true);

        // The old backgrounds are kept before being replaced, so the getters can return them. The
        // keyboard grid then gets a transparent fill so it paints no colour of its own over the
        // ad.
        layoutBackground = scrollableGridGroup.getBackground();//之前的背景记录下
        inputViewParams.setLayoutBackground(adDrawable);

        final Grid speechGrid = inputViewParams.getKeyboardGrid();
        if (speechGrid != null) {
            keyboardBackground = speechGrid.getBackground();
            speechGrid.setBackground(new SingleColorDrawable(Color.TRANSPARENT));
        }
        inputViewParams.hideBackgroundAnimationView();
        adShowing = true;
        adShowStartTime = System.currentTimeMillis();
        if (searchSugManager != null) {
            searchSugManager.notifySpeechAdShowReally();
        }
    }

    public boolean hasAdPicture() {
        return speechAdData != null && !TextUtils.isEmpty(speechAdData.mPicturePath);
    }

    public void setSpeechBackground(AbsDrawable drawable) {
        this.speechBackground = drawable;
    }

    public AbsDrawable getSpeechBackground() {
        return speechBackground;
    }

    public AbsDrawable getLayoutBackground() {
        return layoutBackground;
    }

    public AbsDrawable getKeyboardBackground() {
        return keyboardBackground;
    }

    public List<String> getPrompts() {
        if (speechAdData != null) {
            // Returns null when there is no ad data, or when neither the background ad nor the
            // popup window is showing.
            if (isAdShowing() || isWindowShowing()) {//广告展示的时候、取消条显示的时候才展示广告的提示语
                return speechAdData.mPrompt;
            }
        }
        return null;
    }

    public String getActionParam() {
        if (speechAdData != null) {
            return speechAdData.mActionParam;
        }
        return "";
    }

    public int getAction() {
        if (speechAdData != null) {
            return speechAdData.mAction;
        }
        return -1;
    }

    public String getPlanId() {
        if (speechAdData != null) {
            return speechAdData.mPlanID;
        }
        return null;
    }

    /**
     * 悬浮窗是否可见
     */
    private boolean isWindowShowing() {
        return ((IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName())).isWindowShowing();
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean isAdShowing) {
        // Nothing in this class clears the flag. Until a caller passes false here, showVoiceAd
        // treats a background ad as still showing.
        this.adShowing = isAdShowing;
    }

    /**
     * 添加广告日志
     */
    public void reportAdDuration() {
        if (adShowStartTime == 0) {
            return;
        }
        adShowEndTime = System.currentTimeMillis();
        //时间精确到秒
        int dur = (int) Math.ceil((adShowEndTime - adShowStartTime) / 1000);
        if (dur > 0) {
            LogAgent.collectStatLog("1459", dur);
            // The start time is reset only when a duration is reported. A showing under one second
            // keeps its start, so the next call measures from that same point.
            adShowStartTime = 0;
            LogAgent.collectAdBackLog(buildAdBackLogParams(dur));
        }
    }

    private HashMap<String, String> buildAdBackLogParams(int dur) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The record carries the view type, the duration in seconds, the landing parameter when ad
        // data exists, and the fixed slot name.
        paramsMap.put("type", "" + "view");
        paramsMap.put("dur", "" + dur);
        if (speechAdData != null) {
            paramsMap.put("landing", speechAdData.mActionParam);
        }
        paramsMap.put("adSlot", "speech_panel_ad");
        return paramsMap;
    }

    public void openAdAction() {
        if (speechAdData == null) {
            return;
        }
        // Both the action parameter and the package name must be present. The deep link opens when
        // an activity resolves the intent; otherwise the backup URL opens when it is not empty,
        // and nothing happens when it is.
        if (!TextUtils.isEmpty(speechAdData.mActionParam) && !TextUtils.isEmpty(speechAdData.mPackageName)) {
            //打开相应应用
            Intent intent = IntentUtils.getUriIntent(speechAdData.mActionParam, speechAdData.mPackageName);
            if (intent == null) {
                return;
            }

            if (IntentUtils.isExistIntent(context, intent)) {
                CommonSettingUtils.launchOutDeepLinkActivity(context, speechAdData.mPackageName, speechAdData.mActionParam);
            } else {
                String backUrl = speechAdData.mBackupurl;
                if (!TextUtils.isEmpty(backUrl)) {
                    CommonSettingUtils.launchMmpActivity(context, backUrl, false, -1);
                }
            }
        }
    }

    public String getYuyinAdConvertColor() {
        if (speechAdData == null) {
            return null;
        }
        return speechAdData.mYuyinAdConvertColorl;
    }

    public String getTitle() {
        if (speechAdData != null) {
            return speechAdData.mTitle;
        }
        return "";
    }

    public boolean isBackgroundVisible() {
        return backgroundVisible;
    }

    public void setPanelBackground(AbsDrawable drawable) {
        panelBackground = drawable;
    }

    public AbsDrawable getPanelBackground() {
        return panelBackground;
    }

    /**
     * 关闭广告
     */
    public void reportAdClose(int type) {
        //日志打印
        if (speechAdData != null) {
            // Logs FT10606 with the caller's type and then tells the search manager which plan was
            // closed; when there is no ad data, nothing is logged.
            String planId = speechAdData.mPlanID;
            HashMap<String, String> map = new HashMap<>();
            map.put("opcode", "FT10606");
            map.put("d_type", String.valueOf(type));
            map.put("d_planid", planId);
            map.put("d_btp", speechAdData.mBusinessType);
            map.put("d_entry", speechAdData.mSusMode);
            LogAgent.collectOpLog(map, "oplog_settle");

            if (searchSugManager != null) {
                searchSugManager.notifyClickCloseSpeechAd(planId);
            }
        }
    }

    @MainThread
    @WorkerThread
    public void handleAdCaidan() {
        if (inputDataManager == null) {
            return;
        }
        if (isAdShowing()) {
            // Uses the search manager from inputDataManager rather than the one set through
            // setSearchSugManager, and forwards only while an ad background is showing.
            ISearchSugManager manager = inputDataManager.getSearchSugManager();
            if (manager != null) {
                manager.handleSpeechPannelAdCaidan();
            }
        }
    }
}
