/*
 * Gson model for a JSON object with two lists of page-jump entries, under the keys openpage and
 * backpage, plus a backtag string. Each entry can be turned into a SkipData by toSkipData.
 */
package com.iflytek.inputmethod.depend.search;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionParamsJsonEntity {

    @SerializedName("openpage")
    private List<OpenpageDTO> mOpenpage;

    @SerializedName("backtag")
    private String mBacktag;

    @SerializedName("backpage")
    private List<OpenpageDTO> mBackpage;

    public List<OpenpageDTO> getOpenpage() {
        return mOpenpage;
    }

    public void setOpenpage(List<OpenpageDTO> openpage) {
        mOpenpage = openpage;
    }

    public String getBacktag() {
        return mBacktag;
    }

    public void setBacktag(String backtag) {
        mBacktag = backtag;
    }

    public List<OpenpageDTO> getBackpage() {
        return mBackpage;
    }

    public void setBackpage(List<OpenpageDTO> backpage) {
        mBackpage = backpage;
    }

    public static class OpenpageDTO {
        @SerializedName("id")
        private String mId;

        @SerializedName("action")
        private String mAction = "137";

        @SerializedName("param")
        private String mParam;

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getAction() {
            return mAction;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public String getParam() {
            return mParam;
        }

        public void setParam(String param) {
            mParam = param;
        }

        @NonNull
        public SkipData toSkipData() {

            // Passes action, id and param in that order, with null as the fourth argument. A new
            // SkipData is built on every call.
            return new SkipData(mAction, mId, mParam, null);
        }
    }
}
