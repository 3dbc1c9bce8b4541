package com.iflytek.inputmethod.depend.popup;

import com.iflytek.figi.FIGI;

/**
 * Finds the api of a popup of the popup container published in the main bundle.
 */
public final class PopupApiHelper {

    private PopupApiHelper() {
    }

    /** The doutu association popup's api while it is the popup shown; null otherwise. */
    public static DoutuLianXiangPopupApi getDoutuLianXiangPopupApi() {
        IPopupContainerService service = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync(IPopupContainerService.class.getName());
        if (service == null) {
            return null;
        }
        IPopupApi api = service.getPopupApi(service.getCurrentPopupType());
        return api instanceof DoutuLianXiangPopupApi ? (DoutuLianXiangPopupApi) api : null;
    }

    /** The smart clipboard popup's api while it is the popup shown; null otherwise. */
    public static SmartClipBoardApi getSmartClipBoardApi() {
        IPopupContainerService service = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync(IPopupContainerService.class.getName());
        if (service == null) {
            return null;
        }
        IPopupApi api = service.getPopupApi(service.getCurrentPopupType());
        return api instanceof SmartClipBoardApi ? (SmartClipBoardApi) api : null;
    }
}
