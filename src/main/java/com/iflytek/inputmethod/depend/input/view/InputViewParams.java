/*
 * Gives overlay code the shown input view's root views, Grid containers and measured sizes, plus a
 * few controls over background drawing and popups, so they can be placed over the keyboard without
 * holding the views themselves. Observers added through addInputViewObserver hear when these views
 * are replaced or resized. Sizes are plain ints read on each call, so a value read before such a
 * change may no longer match the views.
 */
package com.iflytek.inputmethod.depend.input.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * The views of the shown input view and their sizes, for the parts that place popups, guides and
 * animations over the keyboard.
 */
public interface InputViewParams {

    View getSystemInputView();

    View getInputView();

    View getDispatchView();

    View getInputGridRootView();

    View getInputGridRootViewEnd();

    /**
     * Grid is the project's own view container type, so these getters hand back Grid objects
     * rather than Android views.
     */
    Grid getCandidateGrid();

    Grid getKeyboardGrid();

    Grid getLayoutContainerGrid();

    Grid getLayoutContainerGridEnd();

    Grid getDisplayContainerGrid();

    View getCandidateView();

    int getCandidateHeight();

    int getKeyboardHeight();

    int getDisplayHeightForBx();

    int[] getInputViewAndSmartAssistantLocation();

    int getHeightForPopupWindow();

    int getPopupViewHeight();

    int getDisplayHeight();

    int getDisplayWidth();

    int getDisplayHeight2();

    int getTotalWidth();

    int getInputWidth();

    int getInputHeight();

    int getSmartLineContainerHeight();

    int getSmartLineComposingHeight();

    Grid getExpLayoutArea();

    /**
     * The observer is told through the InputViewObserver calls, whose defaults do nothing;
     * removeInputViewObserver is the matching call to stop hearing them.
     */
    void addInputViewObserver(InputViewObserver observer);

    void removeInputViewObserver(InputViewObserver observer);

    boolean isSeparateKeyboard();

    boolean hasHardKeyboard();

    int getMenuOffsetX();

    int getMenuOffsetY();

    boolean isFakeInputTextVisible();

    float getInputScale();

    float getInputScaleX();

    float getInputScaleY();

    boolean checkViewAlive();

    boolean checkViewAliveOnly();

    int getCurrentPannel();

    boolean isSupportBigBgStretch();

    void closePreventMistakePopupWindow();

    View getAnimBgView();

    View getTopAnimConatinerView();

    View getSmartLineLayout();

    ViewGroup getBxShowAnimationContainerView();

    void setDrawBackground(boolean draw);

    void setDrawBackgroundWithJudge(boolean drawBackground);

    boolean getOriginDrawBackground();

    Drawable getLayoutBackground();

    void setLayoutBackground(Drawable drawable);

    void addBackgroundYuyinSurfaceView(View view);

    void hideBackgroundAnimationView();

    boolean isSupportSingHand();

    void addHeight(float scaleX, float scaleY, int height);

    Grid findVisibleViewById(int viewId);

    Grid findViewById(int viewId);
}
