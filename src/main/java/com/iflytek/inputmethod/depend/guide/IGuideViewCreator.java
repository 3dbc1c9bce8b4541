package com.iflytek.inputmethod.depend.guide;

import android.os.Bundle;

/**
 * Builds and shows the view of one guide type for the guide manager.
 */
public interface IGuideViewCreator {

    /** Builds the guide's view and shows it; false when it could not be shown. */
    boolean handleShowGuide(IGuideManager guideManager, Bundle bundle);

    int getGuideType();

    /** Guides of higher priority are shown over those of lower priority. */
    int getPriority();

    void dismiss();
}
