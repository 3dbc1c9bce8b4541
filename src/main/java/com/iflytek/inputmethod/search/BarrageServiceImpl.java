/*
 * The search bundle's own barrage service (IBarrageService). It fetches each tab's barrage phrases
 * from the maker's barrage server, through its replacement (search/server/BarrageServer, server key
 * "barrage"); a tab has no phrases when that server can't be reached.
 */
package com.iflytek.inputmethod.search;

import com.iflytek.inputmethod.blc.pb.search.nano.AssisTalkingProto;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.barrage.BarrageContent;
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService;

import java.io.IOException;
import java.util.Arrays;

final class BarrageServiceImpl implements IBarrageService {

    @Override
    public BarrageContent getBarrageContent(String nameId) {
        String url = UrlAddresses.getUrlNonblocking("barrage");
        if (url == null || nameId == null) {
            return new BarrageContent(null);
        }
        AssisTalkingProto.GetAssitWordReq request = new AssisTalkingProto.GetAssitWordReq();
        request.hanzi = nameId;
        try {
            return new BarrageContent(Arrays.asList(AssisTalkingProto.AssitWordResp.parseFrom(
                    BxManagerImpl.post(url, request)).sentence));
        } catch (IOException e) {
            return new BarrageContent(null);
        }
    }
}
