package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

import app.FeiFeiAssistantContract;
import app.FeiFeiAssistantView;
import app.Refreshable;

import java.util.HashMap;
import java.util.Map;

/**
 * The smart line above the keyboard. Its top row is the composing line: a left view (the
 * composing text) and a right view (an assistant or tool), with a split line under it. Views
 * shown below the line (search suggestions, custom panels) stack in the down area, and a guide
 * or a full-line cover sits over the composing line until it is closed.
 */
public class SmartLineLayout extends RelativeLayout {

    private static final int SPLIT_LINE_COLOR = 0x1F000000;

    private final RelativeLayout composingContainer;
    private final View splitLine;
    private final LinearLayout downContainer;
    private final FrameLayout coverContainer;

    /** Views hidden by hideChildView, with the visibility they had. */
    private final Map<View, Integer> hiddenViews = new HashMap<>();

    private View leftView;
    private View rightView;
    private View aiBirdCoverView;
    private DisplayCallback displayCallback;
    private InputViewParams inputViewParams;

    private int composingCenterX = -1;
    private int composingBgColor = Color.TRANSPARENT;
    /** A forced colour is drawn as given; an adapted one takes the composing alpha. */
    private boolean composingBgForced;
    private int composingBgAlpha = 0xff;
    private final FeiFeiAssistantView assistantView;

    public SmartLineLayout(Context context) {
        super(context);
        composingContainer = new RelativeLayout(context);
        composingContainer.setId(View.generateViewId());
        addView(composingContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        splitLine = new View(context);
        splitLine.setId(View.generateViewId());
        splitLine.setBackgroundColor(SPLIT_LINE_COLOR);
        splitLine.setVisibility(View.GONE);
        LayoutParams splitParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        splitParams.addRule(RelativeLayout.BELOW, composingContainer.getId());
        addView(splitLine, splitParams);

        downContainer = new LinearLayout(context);
        downContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams downParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downParams.addRule(RelativeLayout.BELOW, splitLine.getId());
        addView(downContainer, downParams);

        coverContainer = new FrameLayout(context);
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        coverParams.addRule(RelativeLayout.ALIGN_TOP, composingContainer.getId());
        coverParams.addRule(RelativeLayout.ALIGN_BOTTOM, composingContainer.getId());
        addView(coverContainer, coverParams);

        assistantView = new FeiFeiAssistantView(context);
        LayoutParams assistantParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        assistantParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        assistantParams.addRule(RelativeLayout.ALIGN_TOP, composingContainer.getId());
        assistantParams.addRule(RelativeLayout.ALIGN_BOTTOM, composingContainer.getId());
        addView(assistantView, assistantParams);
    }

    public FeiFeiAssistantContract.AssistantView getFeiFeiAssistantView() {
        return assistantView;
    }

    /** Loads the assistant's animations for the input (state 1 reloads the theme's frames). */
    public void updateState(InputData inputData, int state) {
        assistantView.showAssistant(inputData, state);
    }

    public void setNewLineFeiFeiAssistantViewClickListener(Refreshable listener) {
        assistantView.setNewLineFeiFeiAssistantViewClickListener(listener);
    }

    public void setDisplayCallback(DisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
    }

    public void setInputViewParams(InputViewParams inputViewParams) {
        this.inputViewParams = inputViewParams;
    }

    /** The composing line, which the left and right views and the edit window align to. */
    public ViewGroup getComposingContainer() {
        return composingContainer;
    }

    public int getComposingHeight() {
        return composingContainer.getHeight();
    }

    /** The composing line's width as laid out, or the input width before the first layout. */
    public int getSmartLineRealWidth() {
        int width = composingContainer.getWidth();
        if (width <= 0 && inputViewParams != null) {
            width = inputViewParams.getInputWidth();
        }
        return width;
    }

    /** Where the left view starts inside the line. */
    public int getSmartLineMarginLeft() {
        if (leftView == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = leftView.getLayoutParams();
        return params instanceof MarginLayoutParams ? ((MarginLayoutParams) params).leftMargin : 0;
    }

    /** The height the composing line needs when it may be widthLimit pixels wide. */
    public int measureLineHeight(int widthLimit) {
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(widthLimit, 0), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        composingContainer.measure(widthSpec, heightSpec);
        return composingContainer.getMeasuredHeight();
    }

    public void addLeftView(View view) {
        if (leftView != null && leftView != view) {
            removeSmartLineView(leftView);
        }
        leftView = view;
        attach(composingContainer, view, -1);
        applyComposingCenter();
    }

    public void addRightView(View view, int marginRight) {
        if (rightView != null && rightView != view) {
            removeSmartLineView(rightView);
        }
        rightView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).rightMargin = marginRight;
        }
        attach(composingContainer, view, -1);
    }

    /** Takes a left, right or down view off the smart line. */
    public void removeSmartLineView(View view) {
        if (view == null) {
            return;
        }
        if (view == leftView) {
            leftView = null;
        }
        if (view == rightView) {
            rightView = null;
        }
        hiddenViews.remove(view);
        detach(view);
    }

    public void addDownView(View view) {
        attach(downContainer, view, -1);
    }

    public void removeDownView(View view) {
        if (view != null && view.getParent() == downContainer) {
            downContainer.removeView(view);
        }
    }

    public void hideChildView(View view) {
        if (view.getParent() == null || hiddenViews.containsKey(view)) {
            return;
        }
        hiddenViews.put(view, view.getVisibility());
        view.setVisibility(View.GONE);
    }

    public void restoreChildView(View view) {
        Integer visibility = hiddenViews.remove(view);
        if (visibility != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows a guide over the composing line; false when it could not be added. */
    public boolean showGuideView(View view) {
        return attach(coverContainer, view, -1);
    }

    public boolean showAIBirdCoverView(View view) {
        if (aiBirdCoverView != null && aiBirdCoverView != view) {
            detach(aiBirdCoverView);
        }
        aiBirdCoverView = view;
        return attach(coverContainer, view, -1);
    }

    public void dismissAIBirdCoverView() {
        if (aiBirdCoverView != null) {
            detach(aiBirdCoverView);
            aiBirdCoverView = null;
        }
    }

    /** Closes one view laid over the line; false when it was not there. */
    public boolean closeCoverView(View view) {
        if (view == null || view.getParent() != coverContainer) {
            return false;
        }
        if (view == aiBirdCoverView) {
            aiBirdCoverView = null;
        }
        coverContainer.removeView(view);
        return true;
    }

    /** Empties the line, the down area and the covers. */
    public void clearViews() {
        leftView = null;
        rightView = null;
        aiBirdCoverView = null;
        hiddenViews.clear();
        composingContainer.removeAllViews();
        downContainer.removeAllViews();
        coverContainer.removeAllViews();
    }

    public void setSplitLineVisibility(int visibility) {
        splitLine.setVisibility(visibility);
    }

    /** Centres the composing text on this x (within the line); -1 leaves it where its rules put it. */
    public void setComposingCenterX(int centerX) {
        composingCenterX = centerX;
        applyComposingCenter();
    }

    /** A background colour that follows the composing alpha. */
    public void setComposingAdapterBgColor(int color) {
        composingBgColor = color;
        composingBgForced = false;
        applyComposingBackground();
    }

    /** A background colour drawn as given, whatever the composing alpha. */
    public void setComposingForceBgColor(int color) {
        composingBgColor = color;
        composingBgForced = true;
        applyComposingBackground();
    }

    public void setComposingBgAlpha(int alpha) {
        composingBgAlpha = Math.max(0, Math.min(0xff, alpha));
        applyComposingBackground();
    }

    /** Draws the line again with the colours it was given, after the skin changed. */
    public void refreshSkin() {
        applyComposingBackground();
        applyComposingCenter();
        invalidate();
    }

    private void applyComposingBackground() {
        int color = composingBgColor;
        if (!composingBgForced) {
            int alpha = Color.alpha(color) * composingBgAlpha / 0xff;
            color = (color & 0x00ffffff) | (alpha << 24);
        }
        composingContainer.setBackgroundColor(color);
    }

    private void applyComposingCenter() {
        View view = leftView;
        if (view == null || composingCenterX < 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof MarginLayoutParams)) {
            return;
        }
        int width = view.getMeasuredWidth();
        if (width <= 0) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }
        ((MarginLayoutParams) params).leftMargin = Math.max(0, composingCenterX - width / 2);
        view.setLayoutParams(params);
    }

    private static boolean attach(ViewGroup parent, View view, int index) {
        if (view == null) {
            return false;
        }
        ViewParent current = view.getParent();
        if (current == parent) {
            return true;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(view);
        }
        if (index < 0) {
            parent.addView(view);
        } else {
            parent.addView(view, index);
        }
        return true;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
