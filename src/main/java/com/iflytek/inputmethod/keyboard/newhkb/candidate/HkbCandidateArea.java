package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;

import com.iflytek.figi.FIGI;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

import app.CandidateGridView;
import app.FlagUtils;

/**
 * The candidate list of the floating hardware-keyboard popup: the decode result's candidates in
 * pages of PAGE_SIZE, one item grid (type 12) per candidate of the page, and a focus that the
 * hardware keys move. Focus indexes are the candidates' indexes in the whole result.
 */
public class HkbCandidateArea extends CandidateGridView {

    public static final int PAGE_SIZE = 5;
    /** The type of a candidate item grid. */
    public static final int TYPE_CANDIDATE = 12;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 2;

    private final List<String> words = new ArrayList<>();
    private InputData inputData;
    private OnItemFocusChangeListener itemFocusListener;
    private OnListGridScrollListener scrollListener;
    private Runnable changeListener;
    private int pageStart;
    private int focusIndex = -1;

    public HkbCandidateArea(Context context) {
        super(context);
    }

    void bindInput(InputData inputData) {
        this.inputData = inputData;
    }

    /** Told when the candidates, the page or the focus change, so the popup redraws. */
    void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        itemFocusListener = listener;
    }

    public void setOnListGridScrollListener(OnListGridScrollListener listener) {
        scrollListener = listener;
        reportEdges();
    }

    public void notifyInputModeChanged(long flags, InputMode inputMode) {
        onInputModeChanged(flags, inputMode);
    }

    /** New candidates (flag bit 1): the list starts over on its first page, focus on the first. */
    @Override
    public void notifyInputDataChanged(long flags, Object data) {
        if (!FlagUtils.isFlagSet(flags, 1)) {
            return;
        }
        words.clear();
        DecodeResult result = inputData == null ? null : inputData.getDecodeResult();
        int count = result == null ? 0 : result.getCandidateWordCount();
        for (int i = 0; i < count; i++) {
            String word = result.getCandidateWord(i) == null ? null : result.getCandidateWord(i).getWord();
            words.add(word == null ? "" : word);
        }
        pageStart = 0;
        focusIndex = words.isEmpty() ? -1 : 0;
        rebuildItems();
        notifyFocus();
    }

    public int getCandidateCount() {
        return words.size();
    }

    /** The focused candidate's index in the whole list, or -1. */
    public int getFocusIndex() {
        return focusIndex;
    }

    /** The focused candidate's place on the shown page, or -1. */
    public int getFocusPosition() {
        return focusIndex < 0 ? -1 : focusIndex - pageStart;
    }

    public int getPageStart() {
        return pageStart;
    }

    /** The words of the shown page. */
    public List<String> getPageWords() {
        return words.subList(pageStart, Math.min(words.size(), pageStart + PAGE_SIZE));
    }

    /** Moves the focus to the candidate at index, turning the page when needed. */
    public boolean setFocus(int index) {
        if (index < 0 || index >= words.size()) {
            return false;
        }
        focusIndex = index;
        int page = index / PAGE_SIZE * PAGE_SIZE;
        if (page != pageStart) {
            pageStart = page;
            rebuildItems();
        } else if (changeListener != null) {
            changeListener.run();
        }
        notifyFocus();
        return true;
    }

    /** The previous page, focus on its first candidate; false on the first page. */
    public boolean moveFocusUp() {
        return pageStart > 0 && setFocus(pageStart - PAGE_SIZE);
    }

    /** The next page, focus on its first candidate; false on the last page. */
    public boolean moveFocusDown() {
        return setFocus(pageStart + PAGE_SIZE);
    }

    public boolean isFocusInRange(int startIndex, int count) {
        return focusIndex >= startIndex && focusIndex < startIndex + count;
    }

    /** Chooses the candidate at index: the decoder chooses it, as a tap on the keyboard's row does. */
    public boolean selectCandidate(int index) {
        if (index < 0 || index >= words.size()) {
            return false;
        }
        SmartDecode smartDecode = (SmartDecode) FIGI.getBundleContext().getServiceSync(SmartDecode.class.getName());
        if (smartDecode == null) {
            return false;
        }
        smartDecode.chooseCandidateWord(index, 0);
        return true;
    }

    /** The item grid at the place on the shown page, or null. */
    public Grid getItem(int position) {
        return getChildAt(position);
    }

    private void rebuildItems() {
        while (getChildCount() > 0) {
            removeGrid(getChildAt(getChildCount() - 1));
        }
        int end = Math.min(words.size(), pageStart + PAGE_SIZE);
        for (int i = pageStart; i < end; i++) {
            Grid item = new Grid(getContext());
            item.setType(TYPE_CANDIDATE);
            item.setID(i);
            addGrid(item);
        }
        reportEdges();
        if (changeListener != null) {
            changeListener.run();
        }
    }

    private void reportEdges() {
        if (scrollListener != null) {
            scrollListener.onScrollEdgeChange(this, EDGE_LEFT, pageStart == 0);
            scrollListener.onScrollEdgeChange(this, EDGE_RIGHT, pageStart + PAGE_SIZE >= words.size());
        }
    }

    private void notifyFocus() {
        if (itemFocusListener != null && focusIndex >= 0) {
            itemFocusListener.onItemFocus(this, getItem(focusIndex - pageStart), focusIndex);
        }
    }
}
