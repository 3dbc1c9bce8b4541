package com.iflytek.inputmethod.input.data.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;

import app.AlphaUtils;
import app.CandidateDataReceiver;
import app.CustomCandHolder;
import app.ListenerRegistry;

/**
 * The custom candidates of the input view and the receiver of their data: the search service's
 * keyboard show data, the search plan and its icon mode, the icon notice of the candidate line and
 * the selected custom candidate. A change has the input data's listeners refresh the candidate
 * line (event 1048576) on the main thread.
 */
public class InputCustomCand implements IInputCustomCand, CandidateDataReceiver {

    /** The input data event that has the candidate line shown again. */
    private static final long EVENT_REFRESH_CANDIDATES = 1048576L;

    private final ListenerRegistry dispatcher;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CustomCandHolder holder = new CustomCandHolder();
    private volatile Bundle kbShowData;
    private volatile SearchPlanPublicData searchData;
    private volatile String candIconMode;
    private volatile NoticeItem notice;

    public InputCustomCand(ListenerRegistry dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public CandidateDataReceiver getCandidateDataReceiver() {
        return this;
    }

    @Override
    public CustomCandHolder getCustomCandHolder() {
        return holder;
    }

    @Override
    public float getScale() {
        return AlphaUtils.getScale();
    }

    /** Candidates marked for a refresh while hidden (the split keyboard changed) are refreshed now. */
    @Override
    public void onStartInputView() {
        if (holder.isNeedRefresh()) {
            holder.setNeedRefresh(false);
            refreshCandidates(true);
        }
    }

    @Override
    public void receive(Bundle kbShowData) {
        this.kbShowData = kbShowData;
    }

    @Override
    public void setSearchData(SearchPlanPublicData searchPlanPublicData) {
        this.searchData = searchPlanPublicData;
    }

    @Override
    public void setCandIconMode(String candIconMode) {
        this.candIconMode = candIconMode;
    }

    @Override
    public NoticeItem getNotice() {
        return notice;
    }

    @Override
    public void setNotice(NoticeItem notice) {
        this.notice = notice;
    }

    /** Drops the notice and the search data shown in the custom candidate area. */
    @Override
    public void clearCustomNotice() {
        notice = null;
        searchData = null;
        candIconMode = null;
    }

    /** Has the candidate line shown again. */
    @Override
    public void refreshCandidates(boolean force) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dispatcher != null) {
                    dispatcher.dispatch(EVENT_REFRESH_CANDIDATES, null);
                }
            }
        });
    }

    /** A custom candidate picked on the candidate line: the line is shown again. */
    @Override
    public void selectItem(int index, int score) {
        refreshCandidates(false);
    }
}
