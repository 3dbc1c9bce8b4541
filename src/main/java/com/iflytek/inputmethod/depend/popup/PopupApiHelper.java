package com.iflytek.inputmethod.depend.popup;

import com.iflytek.figi.FIGI;

/**
 * Finds the API of a popup of the popup container.
 */
public final class PopupApiHelper {

    private PopupApiHelper() {
    }

    /** The meme-association popup's API while that popup is the one shown, else null. */
    public static DoutuLianXiangPopupApi getDoutuLianXiangPopupApi() {
        IPopupContainerService service = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync(IPopupContainerService.class.getName());
        if (service == null) {
            return null;
        }
        IPopupApi api = service.getPopupApi(service.getCurrentPopupType());
        return api instanceof DoutuLianXiangPopupApi ? (DoutuLianXiangPopupApi) api : null;
    }
}
