/*
 * Handles a tap on the guide mask's region: it sends one key action through the guide's processor,
 * recycles the action, then dismisses the guide.
 */
package app;

import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

class DoutuRegionClickListener implements GuideMaskView.RegionClickListener {
    final DoutuSwitchGuide guide;

    DoutuRegionClickListener(DoutuSwitchGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onRegionClick(int id) {
        KeyAction action = KeyAction.obtain(3, -1500, 0, null);

        guide.keyActionProcessor.process(action);
        action.recycle();

        guide.dismiss();
    }
}
