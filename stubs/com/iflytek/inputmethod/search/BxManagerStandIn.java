/*
 * Stand-in for the search bundle's search and business service (IBxManager). It takes its search
 * plans (what each position may offer, and the files they need) from the maker's plan server,
 * through its replacement (search/server/PlanServer, server key "searchplan"): the valid plans of a
 * position are the ones that server answers for its sus mode, asked each time, none when it can't
 * be reached. A plan has no show limits here but one: a plan clicked is not shown again; shows are
 * not recorded, no keyboard data is offered, no input event is consumed, and a file asked for is
 * reported as not loaded.
 */
package com.iflytek.inputmethod.search;

import android.os.Bundle;

import android.os.Parcel;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.api.search.interfaces.OnFileLoadListener;
import com.iflytek.inputmethod.depend.search.RemoteSearchPlanUpdateListener;
import com.iflytek.inputmethod.blc.pb.nano.GetSplashAd;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class BxManagerStandIn implements IBxManager {

    private final Set<String> clickedPlans = ConcurrentHashMap.newKeySet();

    @Override
    public boolean handle(int event, int arg, Bundle extra, IKbViewShow kbViewShow) {
        return false;
    }

    @Override
    public void loadFile(String url, String md5, long expireTime, OnFileLoadListener listener,
            Map<String, Object> extras) {
        if (listener != null) {
            listener.onLoadFailure(url, 0, null, extras);
        }
    }

    @Override
    public Bundle getKbShowData(int type) {
        return null;
    }

    @Override
    public SearchPlanPublicData getCurValidPlanBySusMode(String susMode) {
        List<SearchPlanPublicData> plans = getValidPlansBySusMode(susMode);
        return plans.isEmpty() ? null : plans.get(0);
    }

    @Override
    public List<SearchPlanPublicData> getValidPlansBySusMode(String susMode) {
        List<SearchPlanPublicData> plans = new ArrayList<>();
        String url = UrlAddresses.getUrlNonblocking("searchplan");
        if (url == null || susMode == null) {
            return plans;
        }
        GetSplashAd.AdvertisementRequest request = new GetSplashAd.AdvertisementRequest();
        request.planContent = susMode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(MessageNano.toByteArray(request));
            }
            GetSplashAd.AdvertisementResponse response;
            try (InputStream in = connection.getInputStream()) {
                response = GetSplashAd.AdvertisementResponse.parseFrom(in.readAllBytes());
            }
            for (GetSplashAd.AdvertisementInfo info : response.adInfoList) {
                plans.add(plan(info));
            }
        } catch (IOException e) {
            plans.clear();
        }
        return plans;
    }

    /** The plan's public data, built as it crosses processes (from a parcel). */
    private static SearchPlanPublicData plan(GetSplashAd.AdvertisementInfo info) {
        Bundle extras = new Bundle();
        for (String extra : info.matContent) {
            int split = extra.indexOf('=');
            if (split > 0) {
                extras.putString(extra.substring(0, split), extra.substring(split + 1));
            }
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(info.id);
            parcel.writeString(info.type);
            parcel.writeString(info.icon);
            parcel.writeString(info.actionParam);
            parcel.writeString(info.desc);
            parcel.writeBundle(extras);
            parcel.setDataPosition(0);
            return new SearchPlanPublicData(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void startSearchSkip(SearchPlanPublicData planData) {
    }

    @Override
    public boolean canShow(String planId) {
        return planId != null && !clickedPlans.contains(planId);
    }

    @Override
    public void recordShow(String planId) {
    }

    @Override
    public void recordClick(String planId) {
        if (planId != null) {
            clickedPlans.add(planId);
        }
    }

    @Override
    public void registerSearchPlanUpdateObserver(RemoteSearchPlanUpdateListener listener) {
    }
}
