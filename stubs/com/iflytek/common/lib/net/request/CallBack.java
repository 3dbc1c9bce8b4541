// Stand-in for the maker's network library: the callback a NetRequest reports its result to.
package com.iflytek.common.lib.net.request;

import com.iflytek.common.lib.net.exception.FlyNetException;

import okhttp3.Call;

public interface CallBack {

    void onFailure(Call call, FlyNetException e);

    void onSuccess(Call call, byte[] responseData);
}
