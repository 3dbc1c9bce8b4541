package com.iflytek.inputmethod.depend.input.customcand.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom candidate bar as it passes between processes: the key ids of the selected items, in
 * their order on the bar.
 */
public class CustomCandData {

    private final List<Integer> selectKeyIds;

    public CustomCandData(List<Integer> selectKeyIds) {
        this.selectKeyIds = selectKeyIds != null ? new ArrayList<Integer>(selectKeyIds) : new ArrayList<Integer>();
    }

    public List<Integer> getSelectKeyIds() {
        return selectKeyIds;
    }
}
