package com.iflytek.inputmethod.depend.privacypolicy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.lang.ref.WeakReference;

import app.PrivacyUpdateDialogRunnable;
import app.PrivacyUpdaterServiceListener;
import app.SearchPlanUpdateHandler;

/**
 * Watches for a new privacy scheme: the search service's plan for sus mode "161" carries the
 * scheme's id and the text of the update dialog. When the plan's id differs from the scheme the
 * user last answered, the update dialog is shown; updatePrivacySchemeVersion records the answered
 * scheme.
 */
public final class PrivacyUpdaterImpl {

    private static final String KEY_PRIVACY_SCHEME_VERSION = "privacy_scheme_version";

    private static volatile PrivacyUpdaterImpl sInstance;

    public boolean mIsBinding;
    public ISearchSugProcess mSearchSugProcess;
    public final SearchPlanUpdateHandler mSearchPlanUpdateListener = new SearchPlanUpdateHandler(this);
    public SearchPlanPublicData mSearchPlan;
    public WeakReference<Context> mContextWeakReference;
    public boolean mIsInApp;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PrivacyUpdaterImpl() {
    }

    public static PrivacyUpdaterImpl getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyUpdaterImpl.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyUpdaterImpl();
                }
            }
        }
        return sInstance;
    }

    /** Checks now when the search service is bound; else binds it and checks once it connects. */
    public void checkUpdate(Context context, boolean isInApp) {
        mContextWeakReference = new WeakReference<>(context);
        mIsInApp = isInApp;
        if (mSearchSugProcess != null) {
            performCheckUpdate(context, isInApp);
            return;
        }
        if (!mIsBinding) {
            mIsBinding = true;
            FIGI.getBundleContext().bindService(ISearchSugProcess.class.getName(),
                    new PrivacyUpdaterServiceListener(this));
        }
    }

    public void performCheckUpdate(Context context, boolean isInApp) {
        SearchPlanPublicData plan = mSearchPlan;
        if (plan == null || TextUtils.isEmpty(plan.mPlanId) || TextUtils.isEmpty(plan.mContent)) {
            return;
        }
        if (TextUtils.equals(plan.mPlanId, AssistSettings.getString(KEY_PRIVACY_SCHEME_VERSION))) {
            return;
        }
        PrivacyDialogContentInfo contentInfo = new PrivacyDialogContentInfo();
        contentInfo.setContent(plan.mContent);
        contentInfo.setVersion(AssistSettings.getPrivacyReviewVesion());
        mMainHandler.post(new PrivacyUpdateDialogRunnable(this, context, isInApp, contentInfo));
    }

    /** Records the current plan's scheme as answered, so its dialog is not shown again. */
    public void updatePrivacySchemeVersion() {
        SearchPlanPublicData plan = mSearchPlan;
        if (plan != null && !TextUtils.isEmpty(plan.mPlanId)) {
            AssistSettings.setString(KEY_PRIVACY_SCHEME_VERSION, plan.mPlanId);
        }
    }
}
