/*
 * The search bundle's own search and business service (IBxManager). It takes its search
 * plans (what each position may offer, and the files they need) from the maker's plan server,
 * through its replacement (search/server/PlanServer, server key "searchplan"): the valid plans of a
 * position are the last answer that server gave for its sus mode, none when it can't be reached.
 * The first ask of a sus mode waits for the answer (its callers use the plans at once); a later ask
 * gets the last answer at once and asks the server again in the background, and the plan update
 * listeners hear each answer that differs from the one before. A plan has no show limits here but
 * one: a plan clicked is not shown again; shows are not recorded, no keyboard data is offered, no
 * input event is consumed, and a file asked for is reported as not loaded.
 */
package com.iflytek.inputmethod.search;

import android.os.Bundle;

import android.os.Parcel;
import android.os.RemoteException;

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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class BxManagerImpl implements IBxManager {

    /** The server's last answer (an AdvertisementResponse) per sus mode. */
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Set<String> clickedPlans = ConcurrentHashMap.newKeySet();
    private final List<RemoteSearchPlanUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService fetcher = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "search-plans");
        thread.setDaemon(true);
        return thread;
    });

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
        String url = UrlAddresses.getUrlNonblocking("searchplan");
        if (url == null || susMode == null) {
            return new ArrayList<>();
        }
        byte[] last = answers.get(susMode);
        if (last == null) {
            return plans(fetch(url, susMode));
        }
        fetcher.execute(() -> fetch(url, susMode));
        return plans(last);
    }

    /** Asks the server for the plans of a sus mode, keeps the answer and tells a new one. */
    private byte[] fetch(String url, String susMode) {
        byte[] answer = MessageNano.toByteArray(new GetSplashAd.AdvertisementResponse());
        GetSplashAd.AdvertisementRequest request = new GetSplashAd.AdvertisementRequest();
        request.planContent = susMode;
        try {
            byte[] read = post(url, request);
            // throws when what answered is not the plan server
            GetSplashAd.AdvertisementResponse.parseFrom(read);
            answer = read;
        } catch (IOException e) {
            // none when the server can't be reached, or another server answers
        }
        byte[] before = answers.put(susMode, answer);
        if (before != null && !Arrays.equals(before, answer)) {
            for (RemoteSearchPlanUpdateListener listener : updateListeners) {
                try {
                    listener.onSearchPlanUpdate(susMode, plans(answer));
                } catch (RemoteException e) {
                    // a failing listener must not stop the others
                }
            }
        }
        return answer;
    }

    /** Posts a request message to a server of the search bundle and gives back its answer. */
    static byte[] post(String url, MessageNano request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(MessageNano.toByteArray(request));
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static List<SearchPlanPublicData> plans(byte[] answer) {
        List<SearchPlanPublicData> plans = new ArrayList<>();
        for (GetSplashAd.AdvertisementInfo info : GetSplashAd.AdvertisementResponse.parseFrom(answer).adInfoList) {
            plans.add(plan(info));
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
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    @Override
    public void unregisterSearchPlanUpdateObserver(RemoteSearchPlanUpdateListener listener) {
        updateListeners.remove(listener);
    }
}
