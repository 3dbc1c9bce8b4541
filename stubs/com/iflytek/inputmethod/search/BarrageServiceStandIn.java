/*
 * Stand-in for the search bundle's barrage service. The real one fetches each tab's barrage
 * phrases from the server, which can't be had; this one answers that no tab has any phrases, so
 * the barrage assistant opens its tabs and shows them empty.
 */
package com.iflytek.inputmethod.search;

import com.iflytek.inputmethod.depend.input.barrage.BarrageContent;
import com.iflytek.inputmethod.depend.input.barrage.IBarrageService;

final class BarrageServiceStandIn implements IBarrageService {

    @Override
    public BarrageContent getBarrageContent(String nameId) {
        return new BarrageContent(null);
    }
}
