/*
 * Posted with a delay by SpeechGuideArea; when run, it makes that bubble invisible.
 */
package app;

import android.view.View;

class GuideHideTask implements Runnable {

    final SpeechGuideArea guideArea;

    GuideHideTask(SpeechGuideArea speechGuideArea) {
        guideArea = speechGuideArea;
    }

    @Override
    public void run() {
        guideArea.setVisibility(View.INVISIBLE);
    }
}
